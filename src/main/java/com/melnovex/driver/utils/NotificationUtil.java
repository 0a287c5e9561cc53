/*
 * Builds Android notifications in two ways. One is a general builder whose caller supplies the
 * icon, texts, default flags and intent. The other turns a PushMessage into a notification that
 * opens MainActivity with the message's link and type. The push variant either plays a packaged
 * sound chosen through NotificationSoundResolver with a fixed vibration pattern, or uses all
 * system defaults.
 */
package com.melnovex.driver.utils;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.melnovex.driver.R;
import com.melnovex.driver.activity.MainActivity;
import com.melnovex.driver.countdown.NotificationSoundResolver;
import com.melnovex.driver.model.jpush.PushMessage;

public class NotificationUtil {
	public static final String TAG = LogUtil.getLogUtilsTag(Notification.class);
	/**
	 * Android vibration timing in milliseconds: start at once, buzz 300, pause 200, buzz 300.
	 */
	private static long[] pattern = {0, 300, 200, 300};
	
	@SuppressWarnings("deprecation")
	public static Notification buildNotification(Context context, int small_icon,int defaults, boolean vibrate,
			String ticker, String contentTitle, String contentText,
			Bitmap largeIcon, PendingIntent intent) {
		Notification.Builder builder = new Notification.Builder(context);
		builder.setAutoCancel(true).setSmallIcon(small_icon).setTicker(ticker).setContentTitle(contentTitle)
				.setContentText(contentText).setContentIntent(intent);
		if (vibrate) {
			// This ORs the vibrate flag into whatever defaults the caller chose, so it adds to
			// them and never replaces them.
			defaults = defaults | Notification.DEFAULT_VIBRATE;
		}
        LogUtil.d(TAG, "defaults flag " + defaults);
		builder.setDefaults(defaults);
		if (largeIcon != null) {
			builder.setLargeIcon(largeIcon);
		}
		// getNotification is the deprecated Builder method, which is why the deprecation warning
		// is suppressed on both builders.
		return builder.getNotification();
	}
	
	/**
	 * Every push uses this one request code with the same MainActivity component.
	 * FLAG_UPDATE_CURRENT therefore makes a new push overwrite the extras of any pending intent
	 * still held by an earlier notification.
	 */
	private static int NOTIFY_ID_OTHER_PUSHCONTENT = 0;
	
	@SuppressWarnings("deprecation")
	public static Notification buildJpushNotification(Context context, PushMessage pushMessage) {
        Intent it = new Intent(context, MainActivity.class);
        it.putExtra("link", pushMessage.link);
        if (pushMessage.orderType != null) {
        	it.putExtra("type", pushMessage.orderType.getValue()); 
        }
        // SINGLE_TOP plus CLEAR_TOP reuses an existing MainActivity and removes activities above
        // it, instead of stacking a new copy.
        it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFY_ID_OTHER_PUSHCONTENT, it, PendingIntent.FLAG_UPDATE_CURRENT);  
        Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(R.drawable.ic_notificaition)
	        .setAutoCancel(true)    
	        .setWhen(System.currentTimeMillis())
	        .setTicker(context.getString(R.string.home_push_ticker_text))     
	        .setContentTitle(pushMessage.title)
	        .setContentText(pushMessage.body)
	        .setContentIntent(pendingIntent);   
        // A non-negative playsound selects a packaged sound through the resolver at index
        // playsound - 1, plus the custom pattern. A negative value falls back to all system
        // defaults.
        if (pushMessage.playsound >= 0) {
            Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" 
            		+ NotificationSoundResolver.getInstance(context).getSoundFileName(pushMessage.playsound - 1));
            builder.setSound(uri);
            builder.setVibrate(pattern);
        } else {
            builder.setDefaults(Notification.DEFAULT_ALL);
        }

        return builder.getNotification();
    } 

}
