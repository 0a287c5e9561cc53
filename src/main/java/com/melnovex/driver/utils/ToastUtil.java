/*
 * Shows toasts from any thread by posting the work to the main looper. A single Toast is reused,
 * so a new message replaces the text on screen and does not queue behind the previous one.
 */
package com.melnovex.driver.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.melnovex.driver.JumaAppApplication;

public class ToastUtil {
	/**
	 * The handler is bound to the main looper, so the Runnable runs on the UI thread whatever
	 * thread calls showMessage.
	 */
	private static Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * This is created on the first message; after that only its text and duration change. synObj
	 * guards it.
	 */
	private static Toast toast = null;
	private static Object synObj = new Object();

	public static void showMessage(String msg) {
		showMessage(msg, Toast.LENGTH_SHORT);
	}

	public static void showMessage(int resId) {
		showMessage(resId, Toast.LENGTH_SHORT);
	}

	public static void showMessage(final CharSequence msg, final int len) {
		// Null or empty text is only logged and nothing is posted.
		if (msg == null || msg.equals("")) {
			LogUtil.w("[ToastUtil] response message is null.");
		} else {
			handler.post(new Runnable() {
				@Override
				public void run() {
					synchronized (synObj) {
						if (toast != null) {
							toast.setText(msg);
							toast.setDuration(len);
						} else {
							toast = Toast.makeText(JumaAppApplication.getInstance().getApplicationContext(), msg, len);
						}
						toast.show();
					}
				}

			});
		}
	}

	/**
	 * Unlike the text variant, this one has no empty check: the resource id is passed straight
	 * through.
	 */
	public static void showMessage(final int resId, final int len) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (synObj) {
					if (toast != null) {
						toast.setText(resId);
						toast.setDuration(len);
					} else {
						toast = Toast.makeText(JumaAppApplication.getInstance().getApplicationContext(), resId, len);
					}
					toast.show();
				}
			}

		});
	}
}
