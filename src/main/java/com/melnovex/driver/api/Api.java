/*
 * Declares a paged record-list call taking attrs, page size and current page.
 */
package com.melnovex.driver.api;

public interface Api {
    interface ApiRecord {
        void getRecordList(int[] attrs, int pageSize, int currentPage);
    }
}
