package com.tortazo.basetools.spbase;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;

/**
 * SharedPreferences存储基类
 */
public abstract class SpStorageBase {
	/** SharedPreferences句柄*/
	private SharedPreferences preferences = null;
	
	/**
	 * Get context
	 * If the component is a service, then it can get a context by SERVICE_NAME.this
	 * If the component is a activity, then it can get a context by ACTIVITY_NAME.this
	 * @return
	 */
	protected abstract Context getContext();
	/**
	 * Get preference file name
	 * @return
	 */
	protected abstract String getPreferenceName();
	
	/**
	 * getContext and getPreferenceName are called before subclass fields are initialised, so they
	 * must return values that do not depend on them.
	 */
	public SpStorageBase() {
		preferences = getContext().getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
	}
	
	/**
	 * 存储String量
	 * @param key
	 * @param value
	 */
	public void putString(String key, String value) {
		Editor editor = preferences.edit();
		editor.putString(key, value);
		// On 2.3 and later the write reaches disk asynchronously; reads in this process see it
		// immediately.
		this.commitOrApply(editor);
	}
	
	/**
	 * 存储bool量
	 * @param key
	 * @param value
	 */
	public void putBoolean(String key, boolean value) {
		Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		this.commitOrApply(editor);
	}
	
	/**
	 * 存储float量
	 * @param key
	 * @param value
	 */
	public void putFloat(String key, float value) {
		Editor editor = preferences.edit();
		editor.putFloat(key, value);
		this.commitOrApply(editor);
	}
	
	public void putLong(String key, long value) {
		Editor editor = preferences.edit();
		editor.putLong(key, value);
		this.commitOrApply(editor);
	}
	
	/**
	 * 存储int量
	 * @param key
	 * @param value
	 */
	public void putInt(String key, int value) {
		Editor editor = preferences.edit();
		editor.putInt(key, value);
		this.commitOrApply(editor);
	}
	
	/**
	 * 获取保存的String量
	 * @param key
	 * @param defValue
	 * @return
	 */
	public String getString(String key,String defValue) {
		// Returns defValue when the key is absent. SharedPreferences throws ClassCastException if
		// the key holds another type.
		return preferences.getString(key, defValue);
	}
	
	/**
	 * 获取保存的bool量
	 * @param key
	 * @param defValue
	 * @return
	 */
	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}
	
	/**
	 * 获取保存的float量
	 * @param key
	 * @param defValue
	 * @return
	 */
	public float getFloat(String key, float defValue) {
		return preferences.getFloat(key, defValue);
	}
	
	public long getLong(String key, long defValue) {
		return preferences.getLong(key, defValue);
	}
	
	/**
	 * 获取保存的int类型
	 * @param key
	 * @param defValue
	 * @return
	 */
	public int getInt(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}
	
	/**
	 * 删除指定的量
	 * @param key
	 */
	public void removeValue(String key) {
		// Removing a key that does not exist is harmless.
		Editor editor = preferences.edit();
		editor.remove(key);
		this.commitOrApply(editor);
	}
	
	/**
	 * 清除所有量
	 */
	public void clear(){
		Editor editor = preferences.edit();
		editor.clear();
		this.commitOrApply(editor);
	}
	
	/**
	 * 2.3 系统之前使用Editor提供的commit
	 * 2.3开始使用Editor提供的apply替代commit方法
	 *     Unlike commit(), which writes its preferences out to persistent storage synchronously, apply() 
     *     commits its changes to the in-memory SharedPreferences immediately but starts an asynchronous 
     *     commit to disk and you won't be notified of any failures. If another editor on this 
     *     SharedPreferences does a regular commit() while a apply() is still outstanding, the commit() 
     *     will block until all async commits are completed as well as the commit itself.
	 * @param editor
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void commitOrApply(Editor editor) {
		// A null editor is silently ignored.
		if (editor != null) {
			// On 2.3 and later this uses apply(), so callers get no success flag. Earlier versions
			// use a blocking commit().
			if (this.hasGingerbread()) {
				editor.apply();
			} else {
				editor.commit();
			}
		}
	}
	
	public boolean hasGingerbread() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}
}
