package com.tortazo.basetools.spbase;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * Stores values of any type by building the Editor or SharedPreferences method name from the class
 * name through reflection.
 */
public abstract class SharedPreferencesBase {
	private SharedPreferences preferences = null;
	protected abstract Context getContext();
	protected abstract String getPreferenceName();

	
	/**
	 * getContext and getPreferenceName run here, before the subclass's own field initialisers, so
	 * they must not rely on subclass fields.
	 */
	public SharedPreferencesBase() {
		super();
		preferences = this.getContext().getSharedPreferences(this.getPreferenceName(), Context.MODE_PRIVATE);
	}
	
	/**
	 * Put a value in SharePreferences
	 * (According to the object type to determine the anonymous method which to put a value)
	 * @param key
	 * @param value
	 * @param clazz 存储值所对应的类型class
	 * @return
	 */
	public <T> boolean putValue(String key, T value, Class<T> clazz) {
		// 取得基础变量类型的class对象
		if(clazz == Integer.class || clazz == Integer.TYPE) {
			// Integer is handled separately because its simple name would give "putInteger", and
			// Editor has no such method.
			this.putValueInt(key, (Integer)value);
			return true;
		}
		boolean flag = true;
		Editor editor = preferences.edit();
		try {
			// For example, Long.class gives putLong(String, long), because the wrapper is swapped
			// for its primitive class. String has no TYPE field, so it stays String.
			Method method = Editor.class.getDeclaredMethod(
							"put" + clazz.getSimpleName(), 
							new Class<?>[]{
										String.class, 
										this.processBasicVariableClass(clazz)
									});
			method.invoke(editor, key, value);
			this.commitOrApply(editor);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			flag = false;
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		// Returns false when no matching method exists or the call throws. The value is then not
		// stored.
		return flag;
	}
	
	/**
	 * Get a specified value from SharePreferences
	 * (According to the object type to determine the anonymous method which to get a value)
	 * @param key
	 * @param defaultValue
	 * @param clazz 获取值所对应的类型class
	 * @return
	 */
	public <T> T getValue(String key, T defaultValue, Class<T> clazz) {
		// 取得基础变量类型的class对象
		if(clazz == Integer.class || clazz == Integer.TYPE) {
			// defaultValue must not be null here, because it is unboxed to int.
			return (T) this.getValueInt(key, (Integer)defaultValue);
		}
		Object result = null;
		try {
			Method method = SharedPreferences.class.getDeclaredMethod(
								"get" + clazz.getSimpleName(), 
								new Class<?>[]{
											String.class,
											 this.processBasicVariableClass(clazz)
										 });
			// A null defaultValue for a primitive parameter makes invoke throw. That is caught,
			// and the method returns null.
			result = method.invoke(preferences, key, defaultValue);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			// e.g. a value stored under another type: the caller's default stands
			result = defaultValue;
		}
		return (T) result;
	}
	
	/**
	 * Int 型存取方式使用系统预留方法
	 * @param key
	 * @param value
	 */
	private void putValueInt(String key, int value) {
		Editor editor = preferences.edit();
		editor.putInt(key, value);
		this.commitOrApply(editor);
	}
	
	private Integer getValueInt(String key, int defaultValue) {
		return preferences.getInt(key, defaultValue);
	}
	
	public void removeValue(String key) {
		Editor editor = preferences.edit();
		editor.remove(key);
		this.commitOrApply(editor);
	}
	
	/**
	 * Remove all
	 */
	public void clear(){
		Editor editor = preferences.edit();
		editor.clear();
		this.commitOrApply(editor);
	}
	
	/**
	 * 将包装类型的class转换为对应的基础数据类型class（无TYPE字段时原样返回）
	 * @param clazz
	 * @return
	 */
	private Class processBasicVariableClass(Class clazz) {
		try {
			// Reads the static TYPE field, such as Boolean.TYPE for boolean.class.
			clazz = (Class) clazz.getDeclaredField("TYPE").get(null);
		} catch (NoSuchFieldException e) {
			// Do nothing
		} catch (Exception e) {
			// Do nothing
		}
		return clazz;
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
		if (editor != null) {
			// apply() applies the change in memory at once but writes to disk asynchronously, so
			// failures are not reported.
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
