package com.melnovex.driver.model.usercenter;

/**
 * A compressed photo waiting for upload, with the row it belongs to.
 */
public class SubmittingInfo {
    private int position;
    private String filePath;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
