/*
 * Serializable carrier for one push notification: display text, sound and popup flags, optional
 * buttons, and waybill details. setScene keeps scene and orderType in step.
 */
package com.melnovex.driver.model.jpush;

import com.melnovex.driver.receiver.PushOrderType;

import java.io.Serializable;
import java.util.List;

public class PushMessage implements Serializable {
    public String action;//逻辑处理
    public String app;
    public String body;
    public String title;
    public String msgTitle;//标题
    public int playsound;
    public String voiceText;
    public boolean show;        //是否弹窗
    public List<Button> buttons;
    public boolean updateBanner;
    public int priority;

    public int statusView;
    public String deliveryAddressStr;//详细地址
    public String truckRequireStr;//车
    public String googsInfoStr;
    public String detailLink;
    public String link;//运单详情
    public String planDeliveryTime;
    public String estimateDistance;
    public String show4DriverFreight;
    /**
     * Starts false for every new instance and changes only when something assigns it.
     */
    public boolean isNetworkError = false;

    public PushOrderType orderType;
    public String scene;

    public boolean isAssignOrder;
    public int waybillId;

    public String getScene() {
        return scene;
    }

    /**
     * Also recomputes orderType from the new code through PushOrderType.fromCode, so writing the
     * public scene field directly leaves orderType as it was.
     */
    public void setScene(String scene) {
        this.scene = scene;
        this.orderType = PushOrderType.fromCode(scene);
    }
}
