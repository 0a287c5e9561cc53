/*
 * BaseModel response carrying a notice list and one alert message, both typed as
 * MessageList.data.Message.
 */
package com.melnovex.driver.model.notice;

import com.melnovex.driver.model.BaseModel;
import com.melnovex.driver.model.message.MessageList;

import java.io.Serializable;
import java.util.List;

public class NoticeList extends BaseModel {
    private data data;

    public NoticeList.data getData() {
        return data;
    }

    public void setData(NoticeList.data data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each instance is bound to an enclosing NoticeList, and code
     * outside it needs the form list.new data() to create one.
     */
    public class data implements Serializable {
        private List<MessageList.data.Message> listData;
        private MessageList.data.Message alertData;

        public List<MessageList.data.Message> getListData() {
            return listData;
        }

        public void setListData(List<MessageList.data.Message> listData) {
            this.listData = listData;
        }

        public MessageList.data.Message getAlertData() {
            return alertData;
        }

        public void setAlertData(MessageList.data.Message alertData) {
            this.alertData = alertData;
        }

        /**
         * Output starts with NoticeList{ even though it prints only this inner object's listData
         * and alertData.
         */
        @Override
        public String toString() {
            return "NoticeList{" +
                    "listData=" + listData +
                    ", alertData=" + alertData +
                    '}';
        }
    }
}
