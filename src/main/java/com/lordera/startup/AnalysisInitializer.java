/*
 * Sets up the analysis client at startup and exposes thin controls over ActivityTracker's floating
 * icon and overlays. init registers an HTTP event pusher and a record object. Each getter of that
 * record reads a live value when the client asks for it: login state, device id and name, user id,
 * role, longitude, latitude, activity count and the DAC config flag. Buffered events are then
 * capped at 20 and the client is enabled. The remaining methods forward to ActivityTracker, or
 * read and write boolean switches in shared preferences.
 */
package com.lordera.startup;

import android.app.Activity;
import android.app.Application;

import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.config.custom.CommonConfigManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.service.LocationService;
import com.mitera.bradelia.utils.AppStateUtils;
import com.mitera.bradelia.utils.DeviceUtils;
import com.lordera.analysis.TwlAnalysisClient;
import com.lordera.analysis.database.AnalysisRecord;
import com.lordera.analysis.dac.ActivityTracker;
import com.lordera.analysis.network.HttpEventPusher;
import com.lordera.analysis.support.SharedPrefsUtil;

public class AnalysisInitializer {
    private static AnalysisInitializer instance = new AnalysisInitializer();

    private AnalysisInitializer() {
    }

    public static AnalysisInitializer getInstance() {
        return instance;
    }

    /**
     * Becomes true in init only when DAC is enabled in config; nothing here sets it back to false.
     */
    public boolean analysisEnabled=false;

    public void init(final Application application) {
        TwlAnalysisClient client = TwlAnalysisClient.get();
        client.initialize(application, new HttpEventPusher(), new AnalysisRecord() {
            @Override
            public boolean isEnabled() {
                // The record counts as enabled only while a user is logged in, evaluated each time
                // the client asks.
                return UserManager.isLogin();
            }

            @Override
            public String getData() {
                return DeviceUtils.getDeviceId(application);
            }

            @Override
            public String getName() {
                return DeviceUtils.getDeviceName();
            }

            @Override
            public long getTimestamp() {
                return UserManager.getUid();
            }

            @Override
            public int getType() {
                // 1 for ROLE.BOSS, 0 for any other role, matching the A/B user provider's mapping.
                return UserManager.getRole() == ROLE.BOSS ? 1 : 0;
            }

            @Override
            public double getValue() {
                return LocationService.getLongitude();
            }

            @Override
            public double getRatio() {
                return LocationService.getLatitude();
            }

            @Override
            public int getCount() {
                return AppStateUtils.getActivityCount();
            }

            @Override
            public boolean isSent() {
                return CommonConfigManager.getInstance().isDacEnabled();
            }
        });

        if(CommonConfigManager.getInstance().isDacEnabled()){
            analysisEnabled=true;
        }

        client.setMaxEventCount(20);
        client.setEnabled(true);
    }

    public void startPageTrack(Activity activity) {
        // The icon is offered only after DAC_SWITCH_KEY has been stored as true; an absent key
        // reads as false.
        if (SharedPrefsUtil.getBoolean("DAC_SWITCH_KEY", false)) {
            ActivityTracker.getInstance().showFloatIconIfAllowed(activity);
        }
    }

    /**
     * Reads any boolean switch from shared preferences, giving false when the key was never set.
     */
    public boolean getSwitch(String key){
        return SharedPrefsUtil.getBoolean(key, false);
    }

    public void setSwitch(String key,boolean isSwitch){
        SharedPrefsUtil.putBoolean(key, isSwitch);
    }

    public void stopDac(){
        ActivityTracker.getInstance().dismissFloatIcon();
    }

    public void endPageTrack(Activity activity) {
        ActivityTracker.getInstance().startPageDataBorderIfAllowed(activity);
    }

    public void resumeDac(){
        ActivityTracker.getInstance().dismissPageData();
    }

    public void uploadDac(){
        ActivityTracker.getInstance().startLayoutBorder();
    }

    public void clearDac(){
        ActivityTracker.getInstance().stopLayoutBorder();
    }

    /**
     * Toggles the client's tracking flag, which is separate from the setEnabled(true) done in
     * init.
     */
    public void setDebugMode(boolean enable){
        TwlAnalysisClient.get().setTrackingEnabled(enable);
    }
}
