/*
 * Reply bean for one page of a message-centre category. BaseModel supplies code and message, and
 * data holds the paging numbers and the rows. A caller can compare pageNo with totalPage to tell
 * whether more pages remain: page 2 of 3 leaves one more, while 3 of 3 leaves none.
 */
package com.melnovex.driver.model.message;

import com.melnovex.driver.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a message-centre category: data {pageNo, totalPage, results}.
 */
public class MessageList extends BaseModel {
    private data data;

    public data getData() {
        return data;
    }

    public void setData(data data) {
        this.data = data;
    }

    /**
     * The field and the nested class share the name data; Java tells them apart by context in
     * getData and setData.
     */
    public static class data implements Serializable {
        private int pageNo;
        private int totalPage;
        /**
         * Null until set, so callers check for null before iterating.
         */
        private List<Message> results;

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<Message> getResults() {
            return results;
        }

        public void setResults(List<Message> results) {
            this.results = results;
        }

        /**
         * One message (also a notice): recordId, title, content, createTime, read flag and the
         * link opened on a tap.
         */
        public static class Message implements Serializable {
            /**
             * The fields are public as well as exposed through getters, so a parser or caller can
             * reach them either way.
             */
            public int recordId;
            public String title;
            public String content;
            public String createTime;
            public boolean read;
            /**
             * The only member without a getter; callers read the public field directly.
             */
            public String clickLink;

            public int getRecordId() {
                return recordId;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public boolean isRead() {
                return read;
            }
        }
    }
}
