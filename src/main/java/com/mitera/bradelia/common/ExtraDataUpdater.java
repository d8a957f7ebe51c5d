package com.mitera.bradelia.common;

import com.mitera.bradelia.config.AppConfig2;

import org.json.JSONObject;

/**
 * Downloads the extra settings (labels, report reasons, limits ...) and stores them when they are
 * newer than the stored ones.
 */
public class ExtraDataUpdater {
    private static final ExtraDataUpdater INSTANCE = new ExtraDataUpdater();

    public static ExtraDataUpdater getInstance() {
        return INSTANCE;
    }

    public void downloadExtraData() {
        BaseDataDownload.get(AppConfig2.buildUrl(AppConfig2.pathOf("URL_EXTRA_DATA")), null, new BaseDataDownload.Receiver() {
            @Override
            public void onData(JSONObject data) {
                DataVersionManager.getInstance().applyExtraData(data);
            }
        });
    }
}
