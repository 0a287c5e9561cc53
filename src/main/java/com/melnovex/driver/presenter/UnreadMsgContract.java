/*
 * Declares the callback that receives the unread message count result.
 */
package com.melnovex.driver.presenter;

import com.melnovex.driver.model.UnreadMsgCount;

public class UnreadMsgContract {

    public interface UnreadMsgView {

        void onUnreadCount(UnreadMsgCount unreadMsgCount);
    }
}
