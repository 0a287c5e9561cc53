package com.melnovex.driver.model.chat;

/**
 * One picture of the device's media store.
 */
public class Photo {
    private String path;

    public Photo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
