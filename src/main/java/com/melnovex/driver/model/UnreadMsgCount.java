/*
 * Reply bean for the unread message count. The total sits in the nested data object, so until data
 * is set, getData returns null rather than a zero count.
 */
package com.melnovex.driver.model;

import java.io.Serializable;

/**
 * Reply of the message centre's unread count: data.total.
 */
public class UnreadMsgCount extends BaseModel implements Serializable {
    private data data;

    public data getData() {
        return data;
    }

    public void setData(data data) {
        this.data = data;
    }

    public static class data implements Serializable {
        private int total;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
