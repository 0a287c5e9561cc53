/*
 * Asks the MESSAGE_CENTER host for a user's unread message count, limited to a list of app codes
 * chosen by which app variant is running. A 2xx response passes the body through unchecked, and a
 * network failure passes a synthesized count of zero. A non-2xx status produces no callback.
 */
package com.melnovex.driver.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnovex.driver.activity.message.api.MessageApi;
import com.melnovex.driver.api.RequestManager;
import com.melnovex.driver.model.UnreadMsgCount;
import com.melnovex.driver.utils.AppUtils;
import com.melnovex.jumacommon.host.HostManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnreadMsgPresenter {

    private UnreadMsgContract.UnreadMsgView view;

    private Context context;

    public UnreadMsgPresenter(Context context, UnreadMsgContract.UnreadMsgView view) {
        this.context = context;
        this.view = view;
    }

    public void loadUnreadCount(String userId) {
        JSONObject msgParam = new JSONObject();
        msgParam.put("userId", userId);      //参数1:用户id
        JSONArray arr = new JSONArray();

        // The variant checks run in order and the first match wins. Each variant sends its own
        // first code followed by the same three shared codes, and if no variant matches,
        // includeApps goes out as an empty array.
        if (AppUtils.isXdVersion()) {
            arr.add("LDP_SJ");
            arr.add("WT_TD");
            arr.add("WT");
            arr.add("NOTICE");
        } else if (AppUtils.isYhVersion()) {
            arr.add("YH_SJ");
            arr.add("WT_TD");
            arr.add("WT");
            arr.add("NOTICE");
        } else if (AppUtils.isPsVersion()) {
            arr.add("PS_SJ");
            arr.add("WT_TD");
            arr.add("WT");
            arr.add("NOTICE");
        }
        msgParam.put("includeApps", arr);      //参数2:包含的应用
        RequestManager.setUrl(
                HostManager.getManager().getHost("MESSAGE_CENTER"))
                .getService(MessageApi.class)
                .getUnreadMsgCount(msgParam).enqueue(new Callback<UnreadMsgCount>() {
            @Override
            public void onResponse(Call<UnreadMsgCount> call, Response<UnreadMsgCount> response) {
                if (response.raw().isSuccessful()) {
                    try {
                        UnreadMsgCount msgCount = response.body();
                        // There is no code check, so a server-side error code still reaches the
                        // view.
                        view.onUnreadCount(msgCount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<UnreadMsgCount> call, Throwable t) {
                //请求失败时按未读数0回调
                UnreadMsgCount msgCount = new UnreadMsgCount();
                // The nested data object is set before getData is called, so setTotal has an
                // object to act on.
                msgCount.setData(new UnreadMsgCount.data());
                msgCount.getData().setTotal(0);
                view.onUnreadCount(msgCount);
            }
        });
    }
}
