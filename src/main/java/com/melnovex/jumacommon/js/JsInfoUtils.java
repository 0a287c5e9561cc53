package com.melnovex.jumacommon.js;

import com.melnovex.jumacommon.JumaCommon;
import com.melnovex.jumacommon.helper.PhoneSystemParamHelper;

/**
 * Device facts a page asks for.
 */
public class JsInfoUtils {

    /** The device id (IMEI), or "" when it can't be read. */
    public static String getImeiInfo() {
        return PhoneSystemParamHelper.getDeviceId(JumaCommon.getGlobalContext());
    }
}
