/*
 * BaseModel response for a user's summary. A lowercase inner class named data holds employee
 * class, verify, balance, yesterday's income, flow, coupon, avatar, name and driver type.
 */
package com.melnovex.driver.model.usercenter;

import com.melnovex.driver.model.BaseModel;

public class UserCenterInfo extends BaseModel {

    private data data;    //数据

    public data getData() {
        return data;
    }

    /**
     * UserCenterInfo.data and data name the same inner class, so this setter pairs with getData.
     */
    public void setData(UserCenterInfo.data data) {
        this.data = data;
    }

    /**
     * Non-static inner class with the same name as the field above. Java resolves the name by
     * context, as the type in declarations and as the field in expressions.
     */
    public class data {
        /**
         * int codes default to 0 when unset, so a 0 cannot be told apart from a missing value.
         */
        private int employeeClass;
        private int verify;
        /**
         * balance and yestodayIncome are doubles and round in binary, for example 0.1 + 0.2 gives
         * 0.30000000000000004.
         */
        private double balance;
        private double yestodayIncome;
        private int flow;
        private int coupon;
        private String avatar;
        private String name;
        private int driverType;

        public int getEmployeeClass() {
            return employeeClass;
        }

        public void setEmployeeClass(int employeeClass) {
            this.employeeClass = employeeClass;
        }

        public int getVerify() {
            return verify;
        }

        public void setVerify(int verify) {
            this.verify = verify;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public double getYestodayIncome() {
            return yestodayIncome;
        }

        public void setYestodayIncome(double yestodayIncome) {
            this.yestodayIncome = yestodayIncome;
        }

        public int getFlow() {
            return flow;
        }

        public void setFlow(int flow) {
            this.flow = flow;
        }

        public int getCoupon() {
            return coupon;
        }

        public void setCoupon(int coupon) {
            this.coupon = coupon;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getDriverType() {
            return driverType;
        }

        public void setDriverType(int driverType) {
            this.driverType = driverType;
        }
    }
}
