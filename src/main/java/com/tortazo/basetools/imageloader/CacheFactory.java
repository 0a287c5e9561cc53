/*
 * Creates the caches used by the image loaders: in-memory LRU caches for Bitmaps and for
 * Drawables, each capped at one eighth of the heap limit in bytes, and a disk LRU cache in a
 * subfolder of the app's cache directory, tied to the app's version code. Each call builds a new
 * cache.
 */
package com.tortazo.basetools.imageloader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;
import android.util.LruCache;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

public class CacheFactory {
    /**
     * 新建一个内存缓存{@link android.util.LruCache}
     */
    public static LruCache<String,Bitmap> newLruCache(){
        final int maxMemory=(int) Runtime.getRuntime().maxMemory();
        //内存缓存空间为整个应用内存的1/8
        final int cacheSize=maxMemory/8;
        return new LruCache<String,Bitmap>(cacheSize){
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Entries are weighed by their pixel bytes, matching the byte-based limit.
                return value.getByteCount();
            }
        };
    }

    public static LruCache<String,Drawable> newDrawableLruCache(){
        final int maxMemory=(int) Runtime.getRuntime().maxMemory();
        //内存缓存空间为整个应用内存的1/8
        final int cacheSize=maxMemory/8;
        return new LruCache<String,Drawable>(cacheSize){
            @Override
            protected int sizeOf(String key, Drawable value) {
                if(value instanceof BitmapDrawable){
                    return ((BitmapDrawable)value).getBitmap().getByteCount();
                }
                // Drawables without a bitmap count as one byte, so they hardly affect eviction.
                return 1;
            }
        };
    }

    /**
     * 新建一个磁盘缓存{@link com.jakewharton.disklrucache.DiskLruCache}
     * @param maxByteCount 最大缓存容量
     */
    public static DiskLruCache newDiskLruCache(Context context, String cachePath, long maxByteCount){
        DiskLruCache mDiskLruCache=null;
        // A null context, or a failure to open below, yields null, which callers must handle.
        if(context!=null){
            final String path=TextUtils.isEmpty(cachePath)?"cache":cachePath;
            //磁盘缓存所在目录
            File diskCacheDir=getDiskCacheDir(context,path);
            if(!diskCacheDir.exists()){
                //文件不存在,并自动创建文件夹
                diskCacheDir.mkdirs();
            }
            try {
                // Passing the version code makes DiskLruCache discard entries written under
                // another app version; each entry holds one value.
                mDiskLruCache=DiskLruCache.open(diskCacheDir,getAppVersion(context),1,maxByteCount);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return mDiskLruCache;
    }

    private static File getDiskCacheDir(Context context,String path){
        String cachePath;
        // External cache is used when storage is mounted or not removable, otherwise the internal
        // cache directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return new File(cachePath + File.separator + path);
    }

    private static int getAppVersion(Context context){
        // Stays 1 if the app's own package info cannot be read.
        int versionCode=1;
        try {
            PackageInfo packageInfo= context.getPackageManager().getPackageInfo(context.getPackageName(),0);
            versionCode=packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
