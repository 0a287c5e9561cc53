/*
 * Asynchronously fetches the notices for a user from the message center and reports the list,
 * null, or an expired login.
 */
package com.melnovex.driver.presenter;

import com.melnovex.driver.activity.message.api.MessageApi;
import com.melnovex.driver.api.RequestManager;
import com.melnovex.driver.model.notice.NoticeList;
import com.melnovex.jumacommon.host.HostManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoticeListLoader {

    private NoticeListCallbacks.NoticeListCallback callback;

    private LoginExpiredCallback fallback;

    public NoticeListLoader(NoticeListCallbacks.NoticeListCallback callback, LoginExpiredCallback fallback) {
        this.callback = callback;
        this.fallback = fallback;
    }

    public void loadNotices(String userId) {

        RequestManager.setUrl(HostManager.getManager().getHost("MESSAGE_CENTER"))
                .getService(MessageApi.class).getNotices(userId).enqueue(new Callback<NoticeList>() {
            @Override
            public void onResponse(Call<NoticeList> call, Response<NoticeList> response) {

                if (response.raw().isSuccessful()) {

                    try {

                        NoticeList noticeList = response.body();

                        // Only code 1 counts as an expired login here, so code 3, like any other
                        // non-zero code, yields onNoticeList(null).
                        if (noticeList.getCode() == 0) {
                            callback.onNoticeList(noticeList);
                        } else if (noticeList.getCode() == 1) {
                            fallback.onLoginExpired();
                        } else {
                            callback.onNoticeList(null);
                        }
                    } catch (Exception e) {
                        // A null body throws at getCode and is caught here, so no callback runs.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<NoticeList> call, Throwable e) {
                e.printStackTrace();

                // A transport failure is reported as a null list.
                callback.onNoticeList(null);
            }
        });
    }
}
