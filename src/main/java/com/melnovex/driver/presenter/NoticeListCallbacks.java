/*
 * Holds the callback interface through which NoticeListLoader delivers a notice list, or null.
 */
package com.melnovex.driver.presenter;

import com.melnovex.driver.model.notice.NoticeList;

public class NoticeListCallbacks {

    public interface NoticeListCallback {
        void onNoticeList(NoticeList noticeList);
    }
}
