/*
 * Implements AppInfo to give a networking layer the app's channel, version, device identity, debug
 * flag, login state and error reporting. Every value is read from app singletons at call time, and
 * none are cached here. getCommonParams builds a new HttpCommonParams on each call, filling it
 * from device, user, Wi-Fi, location and security state. Error reporting goes through MException.
 */
package com.mitera.bradelia.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.mitera.bradelia.common.DataVersionManager;
import com.mitera.bradelia.config.AppConfig;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.env.debug.DebugMode;
import com.mitera.bradelia.exception.MException;
import com.mitera.bradelia.receiver.NetTypeReceiver;
import com.mitera.bradelia.service.LocationService;
import com.mitera.bradelia.utils.DeviceUtils;
import com.zalsara.lbase.HttpCommonParams;
import com.lordera.config.AppInfo;
import com.lordera.security.DztManager;

import java.util.UUID;

public class NetworkParamsProvider implements AppInfo {

    @Override
    public String getChannel() {
        return AppConfig.CHANNEL;
    }

    @Override
    public String getVersionName() {
        return DeviceUtils.getVersionName();
    }

    @Override
    public Context getContext() {
        return App.get().getContext();
    }

    @Override
    public int getVersionCode() {
        Context context = App.get().getContext();
        try {
            // Reads versionCode from the installed package info; if the package lookup fails, the
            // error is reported and 0 is returned.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            MException.printError(e);
            return 0;
        }
    }

    @Override
    public String getDeviceId() {
        return DeviceUtils.getDeviceId();
    }

    @Override
    public String getUserAgent() {
        return DeviceUtils.getUserAgent();
    }

    @Override
    public boolean isDebug() {
        return DebugMode.isEnabled();
    }

    @Override
    public HttpCommonParams getCommonParams() {
        HttpCommonParams commonParams = new HttpCommonParams();
        commonParams.v = DeviceUtils.getVersionName();
        commonParams.uniqid = DeviceUtils.getUniqueId(App.getAppContext());
        // The role value and APP_ID below are turned into strings by concatenating them with an
        // empty string.
        commonParams.curidentity = UserManager.getRole().get() + "";
        commonParams.app_id = AppConfig.APP_ID + "";
        commonParams.version = Build.VERSION.RELEASE;
        commonParams.channel = DeviceUtils.getChannel();
        commonParams.model = DeviceUtils.getModel();
        commonParams.ssid = NetTypeReceiver.getWifiSsid();
        commonParams.bssid = NetTypeReceiver.getWifiBssid();
        commonParams.imei = DeviceUtils.getImei(App.get().getContext());
        commonParams.longitude = LocationService.getLongitude();
        commonParams.dzt = DztManager.getInstance(App.getAppContext()).getDzt();
        commonParams.latitude = LocationService.getLatitude();
        commonParams.t = UserManager.getToken();
        commonParams.did = DeviceUtils.getDeviceId();
        commonParams.oaid = DeviceUtils.getOaid();
        // work_mark is set only for hunter users; for everyone else it keeps whatever default
        // HttpCommonParams gives it.
        if (UserManager.isHunter()) {
            commonParams.work_mark = "Hunter";
        }
        return commonParams;
    }

    @Override
    public void reportError(Throwable error) {
        MException.printError(error);
    }

    @Override
    public void logError(String tag, Throwable error) {
        MException.printError(tag, error);
    }

    @Override
    public boolean isLogin() {
        return UserManager.isLogin();
    }

    @Override
    public String getParam(String cityName) {
        // Treats the argument as a city name and returns the matching city code from
        // DataVersionManager.
        return DataVersionManager.getInstance().getCityCode(cityName);
    }


    @Override
    public String getToken() {
        // Generates a new random UUID on each call, so successive calls return different values.
        return UUID.randomUUID().toString();
    }

    @Override
    public String getSecretKey() {
        // Returns the same value as getVersionName.
        return DeviceUtils.getVersionName();
    }
}
