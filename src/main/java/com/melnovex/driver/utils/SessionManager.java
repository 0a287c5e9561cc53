/*
 * Keeps the logged-in session user and user profile in one shared instance. It loads both from
 * SessionDataPersistence when first created. Each setter updates the in-memory copy and then
 * persists it, while getters read only memory.
 */
package com.melnovex.driver.utils;

import com.melnovex.driver.model.login.SessionUser;
import com.melnovex.driver.model.usercenter.UserInfo;
import com.melnovex.driver.storage.SessionDataPersistence;

public class SessionManager {
	private static SessionManager manager;
	private SessionUser sessionUser;
	private UserInfo userInfo;

	public static SessionManager getManager(){
		if (manager == null) {
			synchronized (SessionManager.class) {
				if (manager == null) {
					manager = new SessionManager();
				}
			}
		}
		return manager;
	}
	
	/**
	 * Persisted data is read only here, so later changes made straight to SessionDataPersistence
	 * are not seen.
	 */
	private SessionManager(){
		initSessionData();
	}
	
	private void initSessionData(){
		sessionUser = SessionDataPersistence.getSessionUser();
		userInfo = SessionDataPersistence.getUserInfo();
	}
	
	public SessionUser getSessionUser(){
		return sessionUser;
	}
	
	public void setSessionUser(SessionUser sessionUser){
		this.sessionUser = sessionUser;
		SessionDataPersistence.saveSessionUser(sessionUser);
	}
	
	public UserInfo getUserInfo(){
		return this.userInfo;
	}
	
	public void setUserInfo(UserInfo userInfo){
		this.userInfo = userInfo;
		SessionDataPersistence.saveUserInfo(userInfo);
	}
	
	/**
	 * Any failure while walking getData() yields null, the same result as having no profile.
	 */
	public String getAvatar(){
		try{
			if(userInfo != null ){
				return this.userInfo.getData().getAvatar();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	public String getWtSessionId(){
		return sessionUser != null ? sessionUser.wtSession : null;
	}
	
	/**
	 * Returns "" when sessionUser or loginUser is null (the exception is swallowed), otherwise the
	 * id as text, e.g. 42 becomes "42".
	 */
	public String getUserId(){
		String userId = "";
		try{
			userId = "" + sessionUser.loginUser.userId;
		}catch(Exception e){
		}
		return userId;
	}
}
