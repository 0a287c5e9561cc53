/*
 * BaseModel response with a Data payload that holds a balance flag, a checkout string and two
 * MonthIncomeInfo records, one for the previous month and one for the current month. All three
 * classes are Serializable.
 */
package com.melnovex.driver.model.usercenter;

import com.melnovex.driver.model.BaseModel;

import java.io.Serializable;

public class DriverIncomeInfo extends BaseModel implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each Data carries a reference to its enclosing DriverIncomeInfo,
     * and serializing a Data also writes that outer object.
     */
    public class Data implements Serializable {

        private boolean allowBalance;
        private String checkoutStr;
        private MonthIncomeInfo preMonthIncomeInfo;//上月收益

        /**
         * Returns false until setAllowBalance(true) is called.
         */
        public boolean isAllowBalance() {
            return allowBalance;
        }

        public void setAllowBalance(boolean allowBalance) {
            this.allowBalance = allowBalance;
        }

        public String getCheckoutStr() {
            return checkoutStr;
        }

        public void setCheckoutStr(String checkoutStr) {
            this.checkoutStr = checkoutStr;
        }

        private MonthIncomeInfo theMonthIncomeInfo;//本月收益


        public MonthIncomeInfo getPreMonthIncomeInfo() {
            return preMonthIncomeInfo;
        }

        public void setPreMonthIncomeInfo(MonthIncomeInfo preMonthIncomeInfo) {
            this.preMonthIncomeInfo = preMonthIncomeInfo;
        }

        public MonthIncomeInfo getTheMonthIncomeInfo() {
            return theMonthIncomeInfo;
        }

        public void setTheMonthIncomeInfo(MonthIncomeInfo theMonthIncomeInfo) {
            this.theMonthIncomeInfo = theMonthIncomeInfo;
        }


        /**
         * Inner class of Data, so a MonthIncomeInfo can only be created against an existing Data,
         * for example data.new MonthIncomeInfo().
         */
        public class MonthIncomeInfo implements Serializable {

            /**
             * Amounts are doubles and add in binary floating point: 0.1 + 0.2 gives
             * 0.30000000000000004, which shows if totals are compared exactly or printed
             * unrounded.
             */
            private double preTaxIncome;
            private double afterTaxIncome;
            private double driverHandlingCost;
            private double laborerHandlingCost;
            /**
             * int count that reads 0 until setWaybillNumber is called, which looks the same as a
             * month with no waybills.
             */
            private int waybillNumber;

            public double getPreTaxIncome() {
                return preTaxIncome;
            }

            public void setPreTaxIncome(double preTaxIncome) {
                this.preTaxIncome = preTaxIncome;
            }

            public double getAfterTaxIncome() {
                return afterTaxIncome;
            }

            public void setAfterTaxIncome(double afterTaxIncome) {
                this.afterTaxIncome = afterTaxIncome;
            }

            public double getDriverHandlingCost() {
                return driverHandlingCost;
            }

            public void setDriverHandlingCost(double driverHandlingCost) {
                this.driverHandlingCost = driverHandlingCost;
            }

            public double getLaborerHandlingCost() {
                return laborerHandlingCost;
            }

            public void setLaborerHandlingCost(double laborerHandlingCost) {
                this.laborerHandlingCost = laborerHandlingCost;
            }

            public int getWaybillNumber() {
                return waybillNumber;
            }

            public void setWaybillNumber(int waybillNumber) {
                this.waybillNumber = waybillNumber;
            }
        }
    }
}
