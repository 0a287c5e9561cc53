/*
 * Builds the links that the dispatch activity parses: scheme, then package name as host, then the
 * fixed path, then target_class followed by extra key=value pairs. The three public wrappers only
 * choose the host, from a Context or a given package name, and pass varargs or an array through to
 * createTargetUrl.
 */
package com.tortazo.basetools.dispatcher;

import android.content.Context;
import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DispatchHelper {

    public static String createLocalUrl(Context context,String targetClass,Pair<String,String>...params){
       return  createTargetUrl(context.getPackageName(),targetClass,params);
    }

    public static String createLocalTargetUrl(Context context,String targetClass,Pair<String,String>[] params){
        return  createTargetUrl(context.getPackageName(),targetClass,params);
    }

    public static String createUrl(String packageName,String targetClass,Pair<String,String>...params){
        return createTargetUrl(packageName,targetClass,params);
    }

    public static String createTargetUrl(String packageName,String targetClass,Pair<String,String>[] params){
        StringBuilder sb=new StringBuilder();
        sb.append(DispatchConfig.SCHEME).append("://").append(packageName).append("/").append(DispatchConfig.PATH);
        //添加目标类名
        sb.append("?").append(DispatchConfig.PARAM_TARGET_CLASS).append("=").append(DispatchHelper.urlEncode(targetClass));
        //添加其他附加参数
        if(params!=null&&params.length>0){
            for(int i=0;i<params.length;i++){
                Pair<String,String> pair=params[i];
                sb.append("&").append(pair.first).append("=").append(urlEncode(pair.second));
            }
        }
        return sb.toString();
    }

    private static String urlEncode(String value){
        try {
            // spaces as %20, so that Uri.getQueryParameter alone gives the value back
            value= URLEncoder.encode(value,"utf-8").replace("+","%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // If encoding fails, the value is returned unencoded.
        return value;
    }
}
