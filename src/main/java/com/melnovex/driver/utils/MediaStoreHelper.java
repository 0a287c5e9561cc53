/*
 * Queries the external image store for JPEG and PNG files, newest added first. The callback
 * receives a list that starts with the all-pictures directory, followed by one directory per
 * bucket. Each Photo object is shared between the all list and its folder's list. The query runs
 * on the calling thread, and the callback is invoked before the method returns.
 */
package com.melnovex.driver.utils;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import com.melnovex.driver.model.chat.Photo;
import com.melnovex.driver.model.chat.PhotoDirectory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's pictures from the media store, newest first, grouped by folder. The first
 * directory is always "所有图片" (all pictures).
 */
public class MediaStoreHelper {
    public static final String ALL_PHOTOS = "所有图片";

    public interface PhotosResultCallback {
        void onResultCallback(List<PhotoDirectory> directories);
    }

    public static void getPhotoDirs(Activity activity, Bundle args, PhotosResultCallback callback) {
        PhotoDirectory all = new PhotoDirectory(ALL_PHOTOS);
        // Because rows arrive newest first, LinkedHashMap orders folders by their newest picture.
        Map<String, PhotoDirectory> folders = new LinkedHashMap<>();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // Only the path and bucket-name columns are read, at index 0 and 1 in projection order.
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    String bucket = cursor.getString(1);
                    Photo photo = new Photo(path);
                    all.getPhotos().add(photo);
                    // A null bucket name is a valid map key, so all such pictures share one folder
                    // named null.
                    PhotoDirectory folder = folders.get(bucket);
                    if (folder == null) {
                        folder = new PhotoDirectory(bucket);
                        folders.put(bucket, folder);
                    }
                    folder.getPhotos().add(photo);
                }
            } finally {
                cursor.close();
            }
        }
        // With no cursor or no rows, the callback still gets a list holding only the empty
        // all-pictures directory.
        List<PhotoDirectory> directories = new ArrayList<>();
        directories.add(all);
        directories.addAll(folders.values());
        callback.onResultCallback(directories);
    }
}
