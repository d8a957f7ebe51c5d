package com.mitera.bradelia.common;

import com.mitera.bradelia.config.AppConfig2;

import org.json.JSONObject;

/**
 * Downloads the distance filter and stores it when it is newer than the stored one.
 */
public class DistanceFilterUpdater {
    private static final DistanceFilterUpdater INSTANCE = new DistanceFilterUpdater();

    public static DistanceFilterUpdater getInstance() {
        return INSTANCE;
    }

    public void downloadDistanceFilter() {
        BaseDataDownload.get(AppConfig2.URL_GET_DISTANCE, null, new BaseDataDownload.Receiver() {
            @Override
            public void onData(JSONObject data) {
                DataVersionManager.getInstance().applyDistanceFilter(data);
            }
        });
    }
}
