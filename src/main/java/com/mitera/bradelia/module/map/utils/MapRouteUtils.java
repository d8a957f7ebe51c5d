package com.mitera.bradelia.module.map.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.mitera.bradelia.utils.AppInfoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Text formatting of routes and the map apps that can navigate to a point.
 */
public class MapRouteUtils {

    /** AMap (Gaode) navigation app. */
    public static final String PACKAGE_AMAP = "com.autonavi.minimap";
    /** Baidu map app. */
    public static final String PACKAGE_BAIDU = "com.baidu.BaiduMap";
    /** Tencent map app. */
    public static final String PACKAGE_TENCENT = "com.tencent.map";

    private MapRouteUtils() {
    }

    /** Meters as "850米" or "1.2公里". */
    public static String formatDistance(int meters) {
        if (meters < 0) {
            meters = 0;
        }
        if (meters < 1000) {
            return meters + "米";
        }
        int tenths = Math.round(meters / 100f);
        if (tenths % 10 == 0) {
            return (tenths / 10) + "公里";
        }
        return (tenths / 10) + "." + (tenths % 10) + "公里";
    }

    /** Seconds as "25分钟" or "1小时5分钟". */
    public static String formatDuration(int seconds) {
        int minutes = Math.max(1, (Math.max(0, seconds) + 59) / 60);
        if (minutes < 60) {
            return minutes + "分钟";
        }
        int hours = minutes / 60;
        int rest = minutes % 60;
        return rest == 0 ? hours + "小时" : hours + "小时" + rest + "分钟";
    }

    /** Seconds in the short form of the mode tabs: "25分" or "1时5分". */
    public static String formatTabDuration(int seconds) {
        int minutes = Math.max(1, (Math.max(0, seconds) + 59) / 60);
        if (minutes < 60) {
            return minutes + "分";
        }
        int hours = minutes / 60;
        int rest = minutes % 60;
        return rest == 0 ? hours + "时" : hours + "时" + rest + "分";
    }

    /** Title line of a bus plan: its duration and distance. */
    public static String getBusPathTitle(BusPath path) {
        if (path == null) {
            return "";
        }
        return formatDuration((int) path.getDuration()) + "(" + formatDistance((int) path.getDistance()) + ")";
    }

    /** Detail line of a bus plan: how far one walks. */
    public static String getBusPathDetail(BusPath path) {
        if (path == null) {
            return "";
        }
        return "步行" + formatDistance((int) path.getWalkDistance());
    }

    /**
     * The installed map apps, each with the intent that navigates it to target. Empty when none is
     * installed or there is no target.
     */
    public static List<AppInfoUtils.AppInfoEntity> getMapApps(Context context, LatLonPoint target, String address) {
        List<AppInfoUtils.AppInfoEntity> apps = new ArrayList<>();
        if (context == null || target == null) {
            return apps;
        }
        String name = address == null ? "" : Uri.encode(address);
        double lat = target.getLatitude();
        double lng = target.getLongitude();
        add(context, apps, PACKAGE_AMAP, "amapuri://route/plan/?dlat=" + lat + "&dlon=" + lng
                + "&dname=" + name + "&dev=0&t=1");
        add(context, apps, PACKAGE_BAIDU, "baidumap://map/direction?destination=latlng:" + lat + "," + lng
                + "|name:" + name + "&coord_type=gcj02&mode=transit");
        add(context, apps, PACKAGE_TENCENT, "qqmap://map/routeplan?type=bus&tocoord=" + lat + "," + lng
                + "&to=" + name);
        return apps;
    }

    private static void add(Context context, List<AppInfoUtils.AppInfoEntity> apps, String packageName, String uri) {
        AppInfoUtils.AppInfoEntity app = AppInfoUtils.getAppInfo(context, packageName);
        if (app == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.mapIntent = intent;
        apps.add(app);
    }
}
