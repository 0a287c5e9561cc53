/*
 * Holds the callback interface through which MessageDetailLoader delivers a single message.
 */
package com.melnovex.driver.presenter;

import com.melnovex.driver.model.BaseModel;

public class MessageCallbacks {

    public interface SingleMessageCallback {
        void onMessage(BaseModel baseModel);
    }
}
