/*
 * Presenter contract over a BaseView: start it, trigger a load, and read an integer load state.
 */
package com.melnovex.driver.presenter;

import com.melnovex.driver.fragment.car.view.BaseView;

public interface LoadablePresenter<V extends BaseView> {

    /**
     * 触发加载
     */
    void load();

    /**
     * 获取加载状态
     */
    int getState();

    /**
     * 启动
     */
    void start();
}
