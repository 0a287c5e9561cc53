/*
 * Resolves a module name to its host for the current run environment. The singleton parses
 * host_map.json once, at construction, into a map from module key to Host. Each lookup asks the
 * set environment factory for the environment, or JumaRunEnvFactory when none is set, and returns
 * the matching Host field. isOwnHost reuses these lookups to test whether a URL points at a
 * configured module.
 */
package com.melnovex.jumacommon.host;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.melnovex.jumacommon.JumaCommon;
import com.melnovex.jumacommon.host.config.IRunEnvironmentFactory;
import com.melnovex.jumacommon.host.config.JumaRunEnvFactory;
import com.melnovex.jumacommon.host.config.RunEnvironment;
import com.tortazo.basetools.helper.AssetsHelper;

import java.util.Map;

public class HostManager {
    private static final String LOCAL_HOST = "http://localhost:10018/";
    //默认的环境工厂
    private static final IRunEnvironmentFactory DEFAULT_FACTORY = new JumaRunEnvFactory();
    //环境选择工厂
    private IRunEnvironmentFactory environmentFactory;
    //模块域名配置map
    private Map<String, Host> hostMap;

    private static HostManager manager = null;

    public static HostManager getManager() {
        // The unsynchronized check skips the lock once the instance exists. The second check stops
        // two threads that both saw null from each creating an instance.
        if (manager == null) {
            synchronized (HostManager.class) {
                if (manager == null) {
                    manager = new HostManager();
                }
            }
        }
        return manager;
    }

    private HostManager() {
        initHostMap();
    }

    /**
     * 从Asset读取域名配置建立HostMap
     */
    private void initHostMap() {
        try {
            //从配置文件中取出模块域名
            String json = AssetsHelper.getStringAssets(JumaCommon.getGlobalContext(), HostConfig.ASSET_HOST_MAP);
            hostMap = JSON.parseObject(json,
                    new TypeReference<Map<String, Host>>() {
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置环境工厂
     *
     * @param environmentFactory 环境工厂
     */
    public void setEnvironmentFactory(IRunEnvironmentFactory environmentFactory) {
        this.environmentFactory = environmentFactory;
    }

    /**
     * 获得域名
     *
     * @param module 模块名，定义在HostModule中
     */
    public String getHost(String module) {
        return getOriginalHost(module);
    }

    /**
     * 获得原始域名信息，不处理代理
     *
     * @param module 模块名，定义在HostModule中
     */
    public String getOriginalHost(String module) {
        String host = "";
        // An unknown module gives "". A known module whose field for the current environment is
        // unset gives null.
        if (hostMap.containsKey(module)) {
            host = getHost(hostMap.get(module));
        }
        return host;
    }

    /**
     * Whether the url's host is the host of one of the modules in the current environment.
     */
    public boolean isOwnHost(String url) {
        // Hosts are compared case-insensitively against each module's current host, and modules
        // whose host is empty are skipped. A URL without a host never matches.
        String host = Uri.parse(url).getHost();
        for (String module : hostMap.keySet()) {
            String own = getOriginalHost(module);
            if (host != null && !TextUtils.isEmpty(own) && host.equalsIgnoreCase(Uri.parse(own).getHost())) {
                return true;
            }
        }
        return false;
    }

    //按当前运行环境选择域名
    private String getHost(Host host) {
        String result = "";
        RunEnvironment environment;
        // The factory is read on every call, so setEnvironmentFactory() takes effect at the next
        // lookup without rebuilding the map.
        if (environmentFactory != null) {
            environment = environmentFactory.getRunEnvironment().environment();
        } else {
            environment = DEFAULT_FACTORY.getRunEnvironment().environment();
        }
        switch (environment) {
            case DEV:
                result = host.getDevHost();
                break;
            case TEST:
                result = host.getTestHost();
                break;
            case OFFICIAL:
                result = host.getOfficialHost();
                break;
            // Any environment other than DEV and TEST resolves to the official host.
            default:
                result = host.getOfficialHost();
                break;
        }
        return result;
    }
}
