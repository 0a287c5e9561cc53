/*
 * Event names that Tracker sends for its predefined events; the app launch event is named "launch"
 * rather than following the "_event" pattern.
 */
package com.melnovex.jumatracker.track;

/**
 * 预置的常用埋点
 */
public interface Events {
    String PAGE_IN_EVENT = "page_in_event";
    String PAGE_OUT_EVENT = "page_out_event";
    String SOFT_SHARE_EVENT = "soft_share_event";
    String USER_LOGIN_EVENT = "user_login_event";
    String USER_LOGOUT_EVENT = "user_logout_event";
    String APP_ACTIVE_EVENT = "app_active_event";
    String APP_BACKGROUND_EVENT = "app_background_event";
    String APP_LAUNCH_EVENT = "launch";

    String USER_LOGOUT_TIMEOUT_EVENT = "user_logout_timeout_event";
}
