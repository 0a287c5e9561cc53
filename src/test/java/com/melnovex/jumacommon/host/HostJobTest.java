/*
 * Checks that HostManager takes each module's host from the host_map.json asset, using the key for
 * the current run environment: devHost for the manifest's dev setting, testHost with a
 * TestEnvironment factory, and officialHost with DefaultRunEnvironmentFactory. An unknown module
 * or a missing asset yields an empty string.
 */
package com.melnovex.jumacommon.host;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnovex.jumacommon.host.config.DefaultRunEnvironmentFactory;
import com.melnovex.jumacommon.host.config.TestEnvironment;
import com.tortazo.basetools.helper.AssetsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J32: each module's host comes from host_map.json for the run environment named by meta-data env. */
@RunWith(RobolectricTestRunner.class)
public class HostJobTest {

    @Test
    public void hostsFollowTheEnvSetting() {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject map = JSON.parseObject(AssetsHelper.getStringAssets(app, HostConfig.ASSET_HOST_MAP));
        HostManager manager = HostManager.getManager();
        String[] modules = {HostModule.AUTH, HostModule.MESSAGE_CENTER, HostModule.TD_CUSTOMER,
                HostModule.TGM_DRIVER, HostModule.TGM_DRIVER_XD, HostModule.WALLET_ACCOUNT, HostModule.WT_TRUCK_GW};
        // The module name is the assertion message, so a failure names the module.
        for (String module : modules) { // the manifest says env=dev
            assertEquals(module, map.getJSONObject(module).getString("devHost"), manager.getHost(module));
        }
        // In dev, AUTH points at the local server the other jobs use.
        assertEquals("http://localhost:10018/", manager.getHost(HostModule.AUTH));
        assertEquals("", manager.getHost("NO_SUCH_MODULE"));
        assertEquals("", AssetsHelper.getStringAssets(app, "no_such_file.json"));

        // The environment factory is state held by the shared manager; the finally block resets it
        // to null so later tests do not inherit the swapped factory.
        try {
            manager.setEnvironmentFactory(() -> new TestEnvironment());
            assertEquals(map.getJSONObject(HostModule.AUTH).getString("testHost"), manager.getHost(HostModule.AUTH));
            manager.setEnvironmentFactory(new DefaultRunEnvironmentFactory());
            assertEquals(map.getJSONObject(HostModule.WT_TRUCK_GW).getString("officialHost"), manager.getHost(HostModule.WT_TRUCK_GW));
        } finally {
            manager.setEnvironmentFactory(null);
        }
    }
}
