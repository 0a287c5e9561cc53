/*
 * Holds one page of cashbook entries in a nested data object inside a BaseModel reply. Bean-style
 * getters and setters on both levels expose the page number, the page count and the entry list.
 */
package com.melnovex.driver.model.usercenter;

import com.melnovex.driver.model.BaseModel;

import java.util.List;

/**
 * One page of the wallet cashbook: data {pageNo, totalPage, results}.
 */
public class WalletCurrent extends BaseModel {
    private data data;

    public data getData() {
        return data;
    }

    public void setData(data data) {
        this.data = data;
    }

    /**
     * The nested class keeps the lowercase name data, and the outer field, getter and setter all
     * use it as their type.
     */
    public static class data {
        private int pageNo;
        private int totalPage;
        /**
         * Holds only this page's entries and is null until set, because no list is created up
         * front.
         */
        private List<WalletCashbook> results;

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<WalletCashbook> getResults() {
            return results;
        }

        public void setResults(List<WalletCashbook> results) {
            this.results = results;
        }
    }
}
