/*
 * Writes an object with Java serialization into a file in the app's private files directory and
 * reads it back. The public methods only choose the file name, either the object's class name or a
 * caller's key, and then delegate to the private File-based pair. Each save replaces the whole
 * file. Every exception is caught and printed: a failed save reports nothing to the caller, and a
 * missing file or failed read returns null.
 */
package com.tortazo.basetools.persistence;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class PersistenceUtil {
    private static final String TAG = PersistenceUtil.class.getSimpleName();

    /**
     * always override when saving
     */
    public static void saveObject(Context context, Object object) {
        if (object == null) {
            return;
        }

        // The file is named after the runtime class, so restoreObject(context, clazz) finds it
        // only when given that exact class, not a supertype.
        saveObject(context.getFileStreamPath(object.getClass().getName()), object);
    }

    public static Object restoreObject(Context context, Class<?> clazz) {
        if (clazz == null) {
            return null;
        }

        return restoreObject(context.getFileStreamPath(clazz.getName()));
    }

    /**
     * always override when saving
     */
    public static void saveObject(Context context, Object object, String key) {
        if (object == null || TextUtils.isEmpty(key)) {
            return;
        }

        saveObject(context.getFileStreamPath(key), object);
    }

    public static Object restoreObject(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        return restoreObject(context.getFileStreamPath(key));
    }

    private static void saveObject(File file, Object object) {
        if (file == null || object == null) return;

        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            // Opening the output stream empties any earlier file, which is how each save replaces
            // the previous one.
            fos = new FileOutputStream(file);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(object);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the object stream first flushes its buffered bytes into the file before the
            // file stream is closed.
            if (oos != null) {
                try {
                    oos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static Object restoreObject(File file) {
        // A missing file is the normal state before the first save and returns null without
        // printing anything.
        if (file == null || !file.exists()) {
            return null;
        }
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        Object result = null;
        try {
            fis = new FileInputStream(file);
            ois = new ObjectInputStream(fis);
            result = ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
