/*
 * Registers and clears the JPush alias for this device through static calls. bindAlias joins an
 * environment prefix, a configured alias part and the user id, and on a success code the static
 * field records the user id. unbindAlias empties the field and sends an empty alias.
 */
package com.melnovex.driver.push;

import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.melnovex.driver.JumaAppApplication;
import com.melnovex.driver.utils.SystemParamUtil;
import com.melnovex.jumacommon.host.config.Environment;

import java.util.Set;

/**
 * Binds the JPush alias that routes pushes for one user to this device, and clears it again.
 */
public class JPushAliasManager {

    public static final String TAG = JPushAliasManager.class.getName();

    //私有的成员变量
    private static String alias = "";

    /**
     * 绑定极光推送别名
     */
    public static void bindAlias(final int userId) {
        // Ids of 0 or below are skipped, and no request is sent for them.
        if (userId > 0) {
            // This local shadows the static field. For example, in the "official" environment with
            // user id 42, the alias is "PROD_", then the configured part, then "42".
            final String alias = getEnvPrefix() + "_" + SystemParamUtil.getParamJpushAlias() + userId;
            Log.d(TAG, "bindJPush alias: " + alias);
            JPushInterface.setAlias(JumaAppApplication.getAppContext(), alias, new TagAliasCallback() {
                @Override
                public void gotResult(int responseCode, String msg, Set<String> tags) {
                    if (responseCode == 0) {
                        // The field stores the plain user id, not the full alias, and only when
                        // the response code is 0.
                        JPushAliasManager.alias = String.valueOf(userId);
                        Log.i(TAG, "极光绑定成功");
                    }
                    Log.i(TAG, "极光绑定结果:" + msg);
                }
            });
        }
    }

    public static void unbindAlias() {
        Log.d(TAG, "unbindJPush alias");
        alias = "";
        JPushInterface.setAlias(JumaAppApplication.getAppContext(), alias, null);
    }

    private static String getEnvPrefix() {
        // Any environment other than "official", including null, maps to DEV.
        return "official".equals(Environment.getParamEnv()) ? "PROD" : "DEV";
    }

    public static boolean isConnected() {
        return JPushInterface.getConnectionState(JumaAppApplication.getAppContext());
    }

}
