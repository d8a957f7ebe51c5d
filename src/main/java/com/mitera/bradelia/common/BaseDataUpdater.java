package com.mitera.bradelia.common;

import com.mitera.bradelia.config.AppConfig2;

import org.json.JSONObject;

/**
 * Downloads the base data (cities, degrees, industries, filters ...) and stores it when it is
 * newer than the stored one.
 */
public class BaseDataUpdater {
    private static final BaseDataUpdater INSTANCE = new BaseDataUpdater();

    public static BaseDataUpdater getInstance() {
        return INSTANCE;
    }

    public void downloadBaseData() {
        BaseDataDownload.get(AppConfig2.buildUrl(AppConfig2.pathOf("URL_BASIC_DATA")), null, new BaseDataDownload.Receiver() {
            @Override
            public void onData(JSONObject data) {
                DataVersionManager.getInstance().applyBaseData(data);
            }
        });
    }
}
