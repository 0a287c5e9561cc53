/*
 * Serializable waybill summary from a push, with a toString that dumps its fields for logs.
 */
package com.melnovex.driver.model.jpush;

import java.io.Serializable;

public class PushWayBillInfo implements Serializable {
    public int waybillId;
    public String title;
    public String planDeliveryTime;
    public String addressName;
    public String googsInfoStr;
    public String useCarInfo;
    public String useCarCost;
    public String link;
    public boolean isAssignOrder;
    public int statusView;

    /**
     * Builds text like PushWayBillInfo{waybillId=7, title='A', ...}. Strings other than useCarCost
     * are single-quoted, null strings print as null, and statusView is not included.
     */
    @Override
    public String toString() {
        return "PushWayBillInfo{" +
                "waybillId=" + waybillId +
                ", title='" + title + '\'' +
                ", planDeliveryTime='" + planDeliveryTime + '\'' +
                ", addressName='" + addressName + '\'' +
                ", googsInfoStr='" + googsInfoStr + '\'' +
                ", useCarInfo='" + useCarInfo + '\'' +
                ", useCarCost=" + useCarCost +
                ", link='" + link + '\'' +
                ", isAssignOrder=" + isAssignOrder +
                '}';
    }
}
