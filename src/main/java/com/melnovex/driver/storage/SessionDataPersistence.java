/*
 * Persists the logged-in session user and the user profile as serialized objects in two private
 * app files, "SessionData" and "UserInfo", using PersistenceUtil and the application context from
 * Global. Each save either writes the object or, when given null, deletes that file, and each
 * getter restores and casts whatever PersistenceUtil returns.
 */
package com.melnovex.driver.storage;

import com.melnovex.driver.http.storage.Global;
import com.melnovex.driver.model.login.SessionUser;
import com.melnovex.driver.model.usercenter.UserInfo;
import com.tortazo.basetools.persistence.PersistenceUtil;

import java.io.File;

/**
 * 描述：保存Session中的用户信息
 */

public class SessionDataPersistence {

    private static final String SESSION_DATA = "SessionData";
    private static final String USER_INFO = "UserInfo";

    /**
     * Passing null clears the saved session: the file is deleted at once.
     */
    public static void saveSessionUser(SessionUser sessionUser) {
        if (sessionUser != null) {
            PersistenceUtil.saveObject(Global.getContext(), sessionUser, SESSION_DATA);
        } else {
            // getFileStreamPath resolves the name inside the app's private files directory;
            // deleting a file that does not exist just returns false.
            File file = Global.getContext().getFileStreamPath(SESSION_DATA);
            if (file != null) file.delete();
        }
    }

    public static SessionUser getSessionUser() {
        // The cast assumes the file holds a SessionUser; whatever restoreObject yields for a
        // missing file is returned as is.
        return (SessionUser) PersistenceUtil.restoreObject(Global.getContext(), SESSION_DATA);
    }

    /**
     * Same rule as saveSessionUser: null deletes the file.
     */
    public static void saveUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            PersistenceUtil.saveObject(Global.getContext(), userInfo, USER_INFO);
        } else {
            File file = Global.getContext().getFileStreamPath(USER_INFO);
            if (file != null) file.delete();
        }
    }

    public static UserInfo getUserInfo() {
        return (UserInfo) PersistenceUtil.restoreObject(Global.getContext(), USER_INFO);
    }
}
