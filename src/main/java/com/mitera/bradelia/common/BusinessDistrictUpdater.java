package com.mitera.bradelia.common;

import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.config.AppConfig2;

import org.json.JSONObject;

/**
 * Downloads the business districts of a role and stores them when they are newer than the stored
 * ones.
 */
public class BusinessDistrictUpdater {
    private static final BusinessDistrictUpdater INSTANCE = new BusinessDistrictUpdater();

    public static BusinessDistrictUpdater getInstance() {
        return INSTANCE;
    }

    public void downloadBusinessDistrict(final ROLE role) {
        BaseDataDownload.get(AppConfig2.URL_BUSINESS_DISTRICT, role == null ? null : role.get(), new BaseDataDownload.Receiver() {
            @Override
            public void onData(JSONObject data) {
                DataVersionManager.getInstance().applyBusinessDistrict(data, role);
            }
        });
    }
}
