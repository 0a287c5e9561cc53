/*
 * Loads launcher-style icons of resolved activities through the generic drawable loader, keyed by
 * the MD5 of package and activity name. One instance is created lazily and reused.
 */
package com.tortazo.basetools.imageloader;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

public class AppIconDrawableLoader extends LiteDrawableLoader<ResolveInfo>{
    /**
     * The Context from the first getInstance call is kept for every later icon load.
     */
    private static AppIconDrawableLoader sImageLoader;
    private Context context;

    public static AppIconDrawableLoader getInstance(Context context) {
        // The outer check avoids locking once created; the inner one stops two threads that both
        // saw null from building two instances.
        if(sImageLoader == null){
            synchronized(AppIconDrawableLoader.class){
                if(sImageLoader==null){
                    sImageLoader = new AppIconDrawableLoader(context);
                }
            }
        }
        return sImageLoader;
    }

    private AppIconDrawableLoader(Context context){
        this.context=context;
    }

    @Override
    Drawable loadImage(ResolveInfo item) {
        return item.loadIcon(context.getPackageManager());
    }

    @Override
    String getKey(ResolveInfo item) {
        // Names are joined with no separator: "a.b" and "a.b.Main" hash "a.ba.b.Main".
        return MessageDigestHelper.getMD5(item.activityInfo.packageName+item.activityInfo.name);
    }
}
