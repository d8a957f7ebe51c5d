/*
 * Keeps a most-recent-first history of up to three locations per city, stored as JSON in a
 * preference store. saveLocationHistory reads the current list through getLocationHistory, removes
 * an entry at the same coordinates, puts the new bean first and writes the trimmed list back.
 * getLocationHistory returns an empty list when the bean is null, nothing usable is stored, or
 * parsing fails.
 */
package com.mitera.bradelia.module.main;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.service.LocationService;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.lordera.util.GsonUtils;
import com.lordera.util.prefs.PrefStore;
import com.lordera.util.prefs.PrefStores;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LocationHistoryStore {
    /**
     * The store name is fixed once, when the class is first loaded. Entry keys also embed the
     * current uid and the city code.
     */
    private static PrefStore historyCache = PrefStores.get(
            App.get().getContext(),
            ConfigKeys.packageName + ".location_history" + UserManager.getUid()
    );

    public static void saveLocationHistory(LocationService.LocationBean bean) {
        if (bean != null) {
            String cityCode = bean.cityCode;

            List<LocationService.LocationBean> locationHistories = getLocationHistory(bean);
            Iterator<LocationService.LocationBean> bs = locationHistories.iterator();
            while (bs.hasNext()) {
                LocationService.LocationBean b = bs.next();
                // Coordinates are compared with exact double equality, and only the first match is
                // removed. A repeat location therefore moves to the front instead of appearing
                // twice.
                if (b != null && b.latitude == bean.latitude && b.longitude == bean.longitude) {
                    bs.remove();
                    break;
                }
            }

            locationHistories.add(0, bean);
            // Example: three stored entries plus a new distinct one give four, and the oldest, at
            // index 3, is dropped.
            if (LList.getCount(locationHistories) > 3) {
                locationHistories = locationHistories.subList(0, 3);
            }

            // If serialization throws, this empty string is written over the previously stored
            // history.
            String jsonString = "";
            try {
                jsonString = GsonUtils.getGson().toJson(locationHistories);
            } catch (Exception e) {
                L.d("解析保存时出错");
            }

            historyCache.putString("HISTORY"
                    + "_" + UserManager.getUid()
                    + "_" + cityCode, jsonString);
        }
    }

    public static List<LocationService.LocationBean> getLocationHistory(LocationService.LocationBean bean) {
        List<LocationService.LocationBean> result = new ArrayList<>();

        if (bean != null) {
            String jsonString = historyCache.getString("HISTORY"
                    + "_" + UserManager.getUid()
                    + "_" + bean.cityCode);
            try {
                Type listBeanType = new com.google.gson.reflect.TypeToken<List<LocationService.LocationBean>>() {
                }.getType();
                // The TypeToken keeps the generic element type for Gson. A null or empty parse
                // result leaves the returned list empty.
                List<LocationService.LocationBean> cacheResult = GsonUtils.getGson().fromJson(jsonString, listBeanType);
                if (!LList.isEmpty(cacheResult)) {
                    result.addAll(cacheResult);
                }
            } catch (Exception e) {
                L.d("解析读取时出错");
            }
        }
        return result;
    }
}
