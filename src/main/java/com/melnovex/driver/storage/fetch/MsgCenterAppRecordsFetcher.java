/*
 * Loads one user's message records for one app from the message center service, with a persisted
 * local copy and page-by-page loading. getLocal reads the saved list into appRecordses, getRemote
 * requests page 1 with 100 items and replaces that list, and getMore requests the page after the
 * last one loaded and appends to the same list. Each response updates hasMore and pageNo from the
 * server's paging fields, so getMore relies on getRemote having run first. Network failures and
 * non-2xx responses are dropped without calling the receiver.
 */
package com.melnovex.driver.storage.fetch;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.melnovex.driver.activity.message.api.MessageApi;
import com.melnovex.driver.api.RequestManager;
import com.melnovex.driver.model.message.MessageList;
import com.melnovex.driver.storage.message.AppRecordsPersistence;
import com.melnovex.jumacommon.host.HostManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MsgCenterAppRecordsFetcher extends BaseDataFetcher<MessageList.data.Message> {
    private static final String TAG = MsgCenterAppRecordsFetcher.class.getSimpleName();
    private static final int DEFAULT_PAGE_NO = 1;
    private static final int DEFAULT_PAGE_SIZE = 100;
    /**
     * The same list instance is handed to receivers and later appended to by getMore, so a
     * receiver holding it sees it grow.
     */
    private List<MessageList.data.Message> appRecordses;
    /**
     * Page last reported by the server; getMore asks for pageNo + 1.
     */
    private int pageNo = DEFAULT_PAGE_NO;
    /**
     * Stays false until a response reports further pages, so getMore before any remote load just
     * returns the current list.
     */
    private boolean hasMore = false;
    private int appId;
    private int userId;

    public MsgCenterAppRecordsFetcher(int appId, int userId) {
        this.appId = appId;
        this.userId = userId;
    }

    @Override
    public List<MessageList.data.Message> getLocal() {
        appRecordses = AppRecordsPersistence.getAppRecords(appId, userId);
        return appRecordses;
    }

    @Override
    public void getRemote(final DataReceiver<MessageList.data.Message> receiver) {
        JSONObject body = new JSONObject();
        body.put("pageNo", DEFAULT_PAGE_NO);
        body.put("pageSize", DEFAULT_PAGE_SIZE);
        JSONObject filter = new JSONObject();
        filter.put("userId", userId);
        body.put("filters", filter);
        RequestManager.setUrl(HostManager.getManager().getHost("MESSAGE_CENTER")).getService(MessageApi.class).getAppRecords(appId, body).enqueue(new Callback<MessageList>() {
            @Override
            public void onResponse(Call<MessageList> call, Response<MessageList> response) {
                if (response.raw().isSuccessful()) {
                    try {
                        MessageList appRecords = response.body();
                        // With a null receiver the response is not stored at all, so the list,
                        // hasMore and pageNo stay unchanged.
                        if (receiver != null) {
                            if (appRecords != null) {
                                appRecordses = appRecords.getData().getResults();
                                // Example: page 1 of totalPage 3 gives hasMore true and pageNo 1;
                                // page 3 of 3 makes hasMore false.
                                hasMore = appRecords.getData().getPageNo() < appRecords.getData().getTotalPage();
                                pageNo = appRecords.getData().getPageNo();
                                Log.d("GetAppRecordsRequest", "pageNo: " + appRecords.getData().getPageNo() + " | totalPage: " + appRecords.getData().getTotalPage());
                            }
                            // When the body is null the receiver gets the earlier list unchanged,
                            // which may be the local copy or null.
                            receiver.onReceive(appRecordses);
                        }
                    } catch (Exception e) {
                        // Exceptions such as a null data section are printed and swallowed, and
                        // the receiver is then not called.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<MessageList> call, Throwable t) {

            }
        });

    }

    public void getMore(final DataReceiver<MessageList.data.Message> receiver) {
        // Without further pages the receiver is answered at once, synchronously, with the current
        // list and no request is made.
        if (!hasMore) {
            if (receiver != null)
                receiver.onReceive(appRecordses);
            return;
        }
        JSONObject body = new JSONObject();
        body.put("pageNo", pageNo + 1);
        body.put("pageSize", DEFAULT_PAGE_SIZE);
        JSONObject filter = new JSONObject();
        filter.put("userId", userId);
        body.put("filters", filter);
        RequestManager.setUrl(HostManager.getManager().getHost("MESSAGE_CENTER")).getService(MessageApi.class).getAppRecords(appId, body).enqueue(new Callback<MessageList>() {
            @Override
            public void onResponse(Call<MessageList> call, Response<MessageList> response) {
                if (response.raw().isSuccessful()) {
                    try {
                        MessageList appRecords = response.body();
                        if (receiver != null) {
                            // Creates the list when neither the local copy nor the first page
                            // produced one.
                            if (appRecordses == null)
                                appRecordses = new ArrayList<>();
                            if (appRecords != null) {
                                // A null results list makes addAll throw, which the catch below
                                // swallows, leaving hasMore and pageNo unchanged.
                                appRecordses.addAll(appRecords.getData().getResults());
                                hasMore = appRecords.getData().getPageNo() < appRecords.getData().getTotalPage();
                                pageNo = appRecords.getData().getPageNo();
                                Log.d("GetAppRecordsRequest", "pageNo: " + appRecords.getData().getPageNo() + " | totalPage: " + appRecords.getData().getTotalPage());
                            }
                            receiver.onReceive(appRecordses);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<MessageList> call, Throwable t) {

            }
        });
    }


    @Override
    public void save(List<MessageList.data.Message> datas) {
        AppRecordsPersistence.saveAppRecords(datas, appId, userId);
    }

    /**
     * Does the same as save: both pass the list to AppRecordsPersistence.saveAppRecords under this
     * fetcher's appId and userId.
     */
    public void update(List<MessageList.data.Message> datas) {
        AppRecordsPersistence.saveAppRecords(datas, appId, userId);
    }

    public boolean hasMore() {
        return hasMore;
    }
}
