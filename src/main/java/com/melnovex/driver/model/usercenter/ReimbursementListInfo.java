/*
 * BaseModel response whose Data holds a list of ReimbursementInfo rows, each with a reimbursement
 * number, declare time, waybill number and amount.
 */
package com.melnovex.driver.model.usercenter;

import com.melnovex.driver.model.BaseModel;

import java.util.List;

public class ReimbursementListInfo extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so creating one outside the response needs an instance, as in
     * info.new Data().
     */
    public class Data {
        private List<ReimbursementInfo> results;

        /**
         * Returns the stored list itself, so changes made through it show in this object. It is
         * null when never set.
         */
        public List<ReimbursementInfo> getResults() {
            return results;
        }

        public void setResults(List<ReimbursementInfo> results) {
            this.results = results;
        }

        /**
         * Nested two levels deep, so a row has to be built against a Data, for example data.new
         * ReimbursementInfo().
         */
        public class ReimbursementInfo {
            private String costReimbursedNo;
            private String declareTime;
            private String waybillNo;
            /**
             * double, so amounts are subject to binary rounding; it reads 0 until set.
             */
            private double reimbursedAmount;

            public String getCostReimbursedNo() {
                return costReimbursedNo;
            }

            public void setCostReimbursedNo(String costReimbursedNo) {
                this.costReimbursedNo = costReimbursedNo;
            }

            public String getDeclareTime() {
                return declareTime;
            }

            public void setDeclareTime(String declareTime) {
                this.declareTime = declareTime;
            }

            public String getWaybillNo() {
                return waybillNo;
            }

            public void setWaybillNo(String waybillNo) {
                this.waybillNo = waybillNo;
            }

            public double getReimbursedAmount() {
                return reimbursedAmount;
            }

            public void setReimbursedAmount(double reimbursedAmount) {
                this.reimbursedAmount = reimbursedAmount;
            }
        }
    }
}
