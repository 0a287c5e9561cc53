/*
 * Asynchronously fetches one message from the message center by id and passes the body to the
 * SingleMessageCallback.
 */
package com.melnovex.driver.presenter;

import android.content.Context;

import com.melnovex.driver.activity.message.api.MessageApi;
import com.melnovex.driver.api.RequestManager;
import com.melnovex.driver.model.BaseModel;
import com.melnovex.jumacommon.host.HostManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageDetailLoader {

    private Context context;
    private MessageCallbacks.SingleMessageCallback callback;

    public MessageDetailLoader(Context context, MessageCallbacks.SingleMessageCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * The messageId goes straight into the getMessageDetail call.
     */
    public void loadMessage(int messageId) {

        RequestManager.setUrl(HostManager.getManager().getHost("MESSAGE_CENTER"))
                .getService(MessageApi.class).getMessageDetail(messageId).enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {

                // Only a 2xx reply reaches the callback; no code field is checked.
                if (response.raw().isSuccessful()) {

                    try {

                        BaseModel baseModel = response.body();

                        // The body is passed as is and may be null.
                        callback.onMessage(baseModel);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable e) {

            }
        });
    }
}
