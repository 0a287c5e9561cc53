package com.melnovex.driver.http.storage;

import android.app.Activity;
import android.content.Context;

import com.melnovex.driver.model.car.ModelTruck;

/**
 * Static holder for the application Context, the current Activity and the current ModelTruck.
 * setContext and setTruck replace the single stored value. The getters return whatever is held,
 * which is null until it is set.
 */
public class Global {
    private static final String TAG = "Global";
    /**
     * CookieStorage.getContext reads this value.
     */
    private static Context sContext;

    private static Activity curActivity;
    private static ModelTruck sTruck;

    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        sContext = context;
    }

    public static void setCurActivity(Activity activity) {
    }

    public static Activity getCurActivity() {
        return curActivity;
    }

    public static ModelTruck getTruck() {
        return sTruck;
    }

    public static void setTruck(ModelTruck truck) {
        sTruck = truck;
    }

}
