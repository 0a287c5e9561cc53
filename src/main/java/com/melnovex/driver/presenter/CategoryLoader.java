/*
 * Builds a message-center query for categories and sends it asynchronously, handing the parsed
 * MessageCategoryList to the CategoryCallback. The query carries the logged-in user's id and an
 * app filter chosen by which app variant is running. No code field is inspected, and the body goes
 * to the callback as received.
 */
package com.melnovex.driver.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnovex.driver.activity.login.AccountManager;
import com.melnovex.driver.activity.message.api.MessageApi;
import com.melnovex.driver.api.RequestManager;
import com.melnovex.driver.model.message.MessageCategoryList;
import com.melnovex.driver.utils.AppUtils;
import com.melnovex.jumacommon.host.HostManager;
import com.melnovex.jumaid_version2.model.response.LoginEcoUser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryLoader {

    private Context context;
    private CategoryCallbacks.CategoryCallback callback;

    public CategoryLoader(Context context, CategoryCallbacks.CategoryCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void loadCategories() {

        JSONObject paramsJson = new JSONObject();

        JSONObject filtersJson = new JSONObject();

        JSONArray appsArray = new JSONArray();

        LoginEcoUser user = AccountManager.getUser();

        // With no logged-in user, receiveUserId is left out and the query carries only the
        // filters.
        if (user != null) {

            paramsJson.put("receiveUserId", Integer.valueOf(user.getUserId()));
        }

        // At most one branch runs. Each adds its own variant's app code first, then WT_TD, WT and
        // NOTICE. If no variant matches, includeApps is absent and filters stays an empty object.
        if (AppUtils.isXdVersion()) {
            appsArray.add("LDP_SJ");
            appsArray.add("WT_TD");
            appsArray.add("WT");
            appsArray.add("NOTICE");
            filtersJson.put("includeApps", appsArray);
        } else if (AppUtils.isYhVersion()) {
            appsArray.add("YH_SJ");
            appsArray.add("WT_TD");
            appsArray.add("WT");
            appsArray.add("NOTICE");
            filtersJson.put("includeApps", appsArray);
        } else if (AppUtils.isPsVersion()) {
            appsArray.add("PS_SJ");
            appsArray.add("WT_TD");
            appsArray.add("WT");
            appsArray.add("NOTICE");
            filtersJson.put("includeApps", appsArray);
        }

        // Added in every case, even when empty.
        paramsJson.put("filters", filtersJson);

        RequestManager.setUrl(HostManager.getManager().getHost("MESSAGE_CENTER"))
                .getService(MessageApi.class).getCategories(paramsJson).enqueue(new Callback<MessageCategoryList>() {
            @Override
            public void onResponse(Call<MessageCategoryList> call, Response<MessageCategoryList> response) {

                // The callback is reached only for a 2xx reply, and the body is passed on even if
                // it is null.
                if (response.raw().isSuccessful()) {

                    try {

                        MessageCategoryList categories = response.body();

                        // An exception thrown inside the callback is caught and printed by the
                        // catch below.
                        callback.onCategories(categories);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<MessageCategoryList> call, Throwable e) {

            }
        });
    }
}
