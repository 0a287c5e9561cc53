/*
 * Base for login presenters: it holds the context, the callback that receives login results, and
 * an executor that stays null until a subclass creates one.
 */
package com.melnovex.jumaid_version2.presenter;

import android.content.Context;

import com.melnovex.jumaid_version2.SessionExcutor;
import com.melnovex.jumaid_version2.request.callback.LoginResponseCallBack;

public abstract class AbstractLoginPresenter {
    public SessionExcutor excutor;
    public Context mContext;
    public LoginResponseCallBack mView;

    public AbstractLoginPresenter(Context context, LoginResponseCallBack loginResponseCallBack) {
        mContext = context;
        mView = loginResponseCallBack;
    }
}
