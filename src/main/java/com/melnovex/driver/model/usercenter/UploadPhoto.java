package com.melnovex.driver.model.usercenter;

import com.melnovex.driver.model.BaseModel;

/**
 * Reply of the image upload: data.url is where the image now lives.
 */
public class UploadPhoto extends BaseModel {
    private data data;

    public data getData() {
        return data;
    }

    public void setData(data data) {
        this.data = data;
    }

    public static class data {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
