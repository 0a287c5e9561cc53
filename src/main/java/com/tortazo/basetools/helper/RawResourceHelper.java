/*
 * Helpers for raw resources: reading one as text and building a Uri that points to it.
 */
package com.tortazo.basetools.helper;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class RawResourceHelper {

    /**
     * Works like the assets reader: line breaks are dropped, and any failure is printed and yields
     * an empty string.
     */
    public static String getRawString(Context context, int id){
        BufferedReader in= null;
        try {
            in = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(id)));

            String line;
            StringBuilder buffer = new StringBuilder();
            while((line = in.readLine()) != null){
                buffer.append(line);
            }
            return buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }  finally {
            if(in!=null){
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    public static Uri getRawUri(Context context, int id){
        return Uri.parse("android.resource://"+context.getPackageName()+"/"+id);
    }
}
