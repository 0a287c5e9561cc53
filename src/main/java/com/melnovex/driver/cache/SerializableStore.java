/*
 * Persists Serializable objects with Java serialization under given file names in the app's
 * private files directory. saveObject writes an object, objectExists gates loadObject, and
 * deleteObject removes the file. Read and write failures come back as false or null instead of
 * exceptions.
 */
package com.melnovex.driver.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Saves and loads Serializable objects in the app's private files.
 */
public class SerializableStore {


    /**
     * Returns true only when both the write and the flush succeed; MODE_PRIVATE replaces any
     * existing file with that name. The streams are closed in finally, outer stream first.
     */
    public static boolean saveObject(Context context, Serializable ser, String file) {
        boolean flag = false;
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            fos = context.openFileOutput(file, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(ser);
            oos.flush();
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (oos != null) {
                    oos.close();
                }
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * Builds the same files-directory path that openFileOutput writes to; a file that is already
     * absent counts as deleted and returns true.
     */
    public static boolean deleteObject(Context context, String fileName) {
        String path = context.getFilesDir().getPath() + "/" + fileName;
        File file = new File(path);
        if (file.exists()) {
            return file.delete();
        }
        return true;
    }

    /**
     * Returns null when the file is absent, unreadable or fails to deserialise. An
     * InvalidClassException, which signals that the stored class no longer matches the current
     * one, deletes the file so later loads return null at once.
     */
    public static Serializable loadObject(Context context, String fileName) {
        if (!objectExists(context, fileName))
            return null;
        Serializable ser = null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = context.openFileInput(fileName);
            ois = new ObjectInputStream(fis);
            ser = (Serializable) ois.readObject();
        } catch (FileNotFoundException e) {
            // a missing file simply yields null
        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof InvalidClassException) {
                File data = context.getFileStreamPath(fileName);
                data.delete();
            }
        } finally {
            try {
                if (ois != null)
                    ois.close();
                if (fis != null)
                    fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return ser;
    }

    public static boolean objectExists(Context context, String fileName) {
        // A null context reports no object, which also makes loadObject return null.
        if (context == null)
            return false;
        File data = context.getFileStreamPath(fileName);
        return data.exists();
    }
}
