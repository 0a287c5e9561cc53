/*
 * Reads a text file from the app's assets into one string. Lines are joined without their line
 * breaks, so "a\nb" comes back as "ab". Any failure, such as a missing file, is printed and yields
 * an empty string; the reader is closed whenever it was opened.
 */
package com.tortazo.basetools.helper;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public  final class AssetsHelper {
    public static String getStringAssets(Context context, String fileName){
        BufferedReader in= null;
        try {
            in = new BufferedReader(new InputStreamReader(context.getResources().getAssets().open(fileName)));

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
}
