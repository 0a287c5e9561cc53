/*
 * BaseModel response that exposes the logged-in driver through public fields on static nested
 * types. Data holds ids and flags plus a LoginUser, whose Source repeats a session id and a
 * SystemAuthKey.
 */
package com.melnovex.driver.model.usercenter;

import com.melnovex.driver.model.BaseModel;

public class GetLoginUserInfo extends BaseModel {

    public Data data;

    public static class Data {

        public String cdate;
        public int driverStatus;
        /**
         * int ids start at 0, so an unset waybill id and a real 0 read the same.
         */
        public int deliveryingWaybillId;
        public int willDeliveryWaybillId;
        public int driverId;
        public LoginUser loginUser;
        public String regionCode;
        public int waybillIdNeedConfirmCeivedFreight;
        public int waybillIdNeedToEvaluate;
        public String versionCheck;
        public String authSessionId;
        public int isAcceptAllocateOrders;


    }

    public static class LoginUser {

        public String sessionId;
        public String loginName;
        public int userId;
        public String stationKey;
        public SystemAuthKey systemAuthKey;
        public String stationName;
        public boolean sysUser;
        public Source source;


    }

    public static class SystemAuthKey {

        public boolean roleLevel;
        public String authKey;
    }

    /**
     * A second session id and key pair, separate from the ones held directly on LoginUser.
     */
    public static class Source {

        public String sessionId;
        public SystemAuthKey systemAuthKey;


    }
}
