/*
 * Holds the application context that the rest of the library reads, sets up the X5 web
 * environment, and starts location tracking for a user. Call init first, because the other calls
 * use the stored context.
 */
package com.melnovex.jumacommon;

import android.content.Context;

import com.melnovex.jumacommon.locationtrack.LocationTrackService;
import com.tencent.smtt.sdk.QbSdk;

public class JumaCommon {
    private static Context globalContext = null;

    public static void init(Context context) {
        globalContext = context.getApplicationContext();
        QbSdk.initX5Environment(globalContext, null);
    }

    public static Context getGlobalContext() {
        return globalContext;
    }



    /**
     * Passes the context stored by init, so calling this before init hands the service a null
     * context.
     */
    public static void startLocationTrack(String userId) {
        LocationTrackService.startLocationTrackService(globalContext, userId);
    }

}
