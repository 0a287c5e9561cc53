package com.melnovex.driver.storage.home;

import com.melnovex.driver.http.storage.Global;
import com.melnovex.driver.model.HomeAllData;
import com.tortazo.basetools.persistence.PersistenceUtil;

/**
 * Keeps the last home data of each user, shown when the device is offline.
 */
public class HomeDatasPersistence {

    private static final String HOME_DATAS = "HomeDatas_";

    public static void saveHomeDatas(HomeAllData homeAllData, int userId) {
        PersistenceUtil.saveObject(Global.getContext(), homeAllData, HOME_DATAS + userId);
    }

    public static HomeAllData getHomeDatas(int userId) {
        return (HomeAllData) PersistenceUtil.restoreObject(Global.getContext(), HOME_DATAS + userId);
    }
}
