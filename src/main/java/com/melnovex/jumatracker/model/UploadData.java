/*
 * One upload record that pairs the shared app and user info with one event. Tracker serializes a
 * list of these with fastjson, which reads the fields through the getters.
 */
package com.melnovex.jumatracker.model;

/**
 * 需要上传的格式，包括整体的公有信息commoninfo和用户事件信息eventinfo
 * 对后台使用fastjson解析，需要get set方法
 */
public class UploadData {
    private EventInfo eventInfo;
    private CommonInfo commonInfo;

    public UploadData() {

    }

    public UploadData(CommonInfo commonInfo, EventInfo eventInfo) {
        this.eventInfo = eventInfo;
        this.commonInfo = commonInfo;
    }

    public EventInfo getEventInfo() {
        return eventInfo;
    }

    public void setEventInfo(EventInfo eventInfo) {
        this.eventInfo = eventInfo;
    }

    public CommonInfo getCommonInfo() {
        return commonInfo;
    }

    public void setCommonInfo(CommonInfo commonInfo) {
        this.commonInfo = commonInfo;
    }
}
