/*
 * Returns a storage serial read from a sysfs file and caches it in a static field. getFlashId()
 * calls getNandFlashID() only while the cache is null or empty. A failed or empty read therefore
 * yields "" and is retried on the next call.
 */
package com.melnovex.jumacommon.helper;

import android.text.TextUtils;
import android.util.Log;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FlashIdHelper {

    private static final String TAG="FlashIdHelper";
    private static String flashId=null;
    private final static String NF_SERIAL_PATH = "/sys/bus/mmc/devices/mmc0:0001/serial";
    public static String getFlashId(){
        //先本地内存获取，获取不到再从手机内存获取
        if(TextUtils.isEmpty(flashId)){
            flashId = getNandFlashID();
        }
        return  flashId;
    }
    private static String getNandFlashID() {
        // read nand flash id
            InputStream in =null;
            try{
                in = new FileInputStream(NF_SERIAL_PATH);
                byte buffer[] = new byte[128];
                // This is a single read of at most 128 bytes, and any content beyond what this
                // call returns is ignored.
                int size = in.read(buffer);
                String strID = "";
                String oriStrID = "";
                if (size > 0) {
                    byte[] readBuf = new byte[size];
                    for(int i = 0; i < size; i++)
                    {
                        readBuf[i] = buffer[i];
                    }
                    // The bytes are decoded with the platform default charset and then stripped of
                    // whitespace, so a file holding "ab 12\n" gives "ab12".
                    oriStrID = new String(readBuf);
                    strID = replaceBlank(oriStrID);
                    Log.i(TAG, "oriStrID:"+oriStrID +" | " + "strID: " + strID);
                    return strID;
                }
            } catch (Exception e){
                Log.i(TAG, "getNandFlashIDToUSBStorage error " + e.toString());
            } finally{
                try{
                    if(in !=null){
                        in.close();
                    }
                }catch (Exception e){

                }
            }

        return "";
    }
    // 去掉字符串中的回车、换行符、制表符
    private static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // The \s* branch already matches every whitespace run, spaces included, so all
            // whitespace is removed. A null input gives "".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }
}
