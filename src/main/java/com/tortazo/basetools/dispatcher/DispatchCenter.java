/*
 * Turns an incoming link into an explicit launch of one activity in this app, then closes itself.
 * onCreate hands the intent to dispatch, which reads the target class from the link's query, looks
 * it up in the package manager, and copies every query parameter into a new intent as a String
 * extra before starting it.
 */
package com.tortazo.basetools.dispatcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Set;

public class DispatchCenter extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dispatch(getIntent());
        // Runs after dispatch returns, so the activity finishes whether or not a target was
        // started.
        finish();
    }

    private void dispatch(Intent intent) {
       Uri uri= Uri.parse(intent.getDataString());
       if(DispatchConfig.SCHEME.equals(uri.getScheme())){
           String targetClass =urlDecode(uri.getQueryParameter(DispatchConfig.PARAM_TARGET_CLASS));
           try {
               // only an activity that other apps may open as well; an internal one is not reached through a link
               if(!getPackageManager().getActivityInfo(new ComponentName(this,targetClass),0).exported){
                   return;
               }
               Intent targetIntent=new Intent(this,Class.forName(targetClass));
               Set<String> keySet=uri.getQueryParameterNames();
               if(keySet!=null){
                   for(String key:keySet){
                      // The target_class key is copied as an extra too, alongside the others.
                      targetIntent.putExtra(key,uri.getQueryParameter(key));
                   }
               }
               startActivity(targetIntent);
           }catch (Exception e){
               // A class name that cannot be resolved makes getActivityInfo or Class.forName
               // throw; the exception is printed and nothing is started.
               e.printStackTrace();
           }
       }
    }

    private String urlDecode(String value){
        try {
            // Turns %XX sequences and '+' back into characters; if the charset is rejected, the
            // value is returned as given.
            value= URLDecoder.decode(value,"utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        return value;
    }
}
