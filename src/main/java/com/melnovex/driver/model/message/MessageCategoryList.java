package com.melnovex.driver.model.message;

import com.melnovex.driver.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The message-centre categories of the user: data is the list.
 */
public class MessageCategoryList extends BaseModel {
    private List<MessageCategory> data;

    public List<MessageCategory> getData() {
        return data;
    }

    public void setData(List<MessageCategory> data) {
        this.data = data;
    }

    /**
     * One category: its id (appConfId), its sign (appSign), its name and its unread count.
     */
    public static class MessageCategory implements Serializable {
        public int appConfId;
        public String appSign;
        public String appName;
        public int unreadCount;
    }
}
