/*
 * Collects device and library fields once into a process-wide singleton and hands out new
 * JSONObjects built from them. Construction happens on the first access to instance and reads the
 * Application from TwlAnalysisClient, so that client must already hold it. Fields read here,
 * including the user ids, are captured once. buildJson() adds network type and location on each
 * call, so every BaseEvent gets current values next to the cached ones.
 */
package com.lordera.analysis.bean

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Point
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowManager
import com.lordera.analysis.TwlAnalysisClient
import com.lordera.analysis.support.DeviceInfoUtil
import org.json.JSONObject
import java.util.LinkedHashMap

class DeviceInfo {

    /**
     * LinkedHashMaps keep keys in insertion order.
     */
    private val deviceProperties : MutableMap<String, Any?> = LinkedHashMap()
    private val libProperties : MutableMap<String, Any?> = LinkedHashMap()

    companion object {

        // Synchronized, so concurrent first events create only one instance.
        val instance : DeviceInfo by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DeviceInfo() }

        fun getDefault() : DeviceInfo = instance
    }

    /**
     * 收集通用静态的信息
     */
    init {

        val os = if (Build.VERSION.RELEASE == null) "UNKNOWN" else Build.VERSION.RELEASE
        deviceProperties["\$os_version"] = os
        deviceProperties["\$manufacturer"] = if (Build.MANUFACTURER == null) "UNKNOWN" else Build.MANUFACTURER
        if (!TextUtils.isEmpty(Build.MODEL)) {
            // The trim strips leading and trailing spaces and control characters.
            deviceProperties["\$model"] = Build.MODEL.trim { it <= ' ' }
        } else {
            deviceProperties["\$model"] = "UNKNOWN"
        }

        var packageManager : PackageManager? = null
        var packageInfo : PackageInfo? = null

        val application = TwlAnalysisClient.get().application
        if (application != null) {
            packageManager = application?.packageManager
        }

        if (packageManager != null) {
            val application = TwlAnalysisClient.get().application
            packageInfo = packageManager.getPackageInfo(application!!.packageName, 0)
        }

        // Starts from the DisplayMetrics sizes. On API 17+ the height is replaced by
        // Display.getRealSize, and if that path throws, the metrics height is written again. The
        // width is never replaced.
        val application2 = TwlAnalysisClient.get().application
        val resources = application2?.resources
        val dm : DisplayMetrics? = resources?.displayMetrics
        var screenHeight = dm?.heightPixels as Int
        deviceProperties["\$screen_height"] = screenHeight
        deviceProperties["\$screen_width"] = dm?.widthPixels

        try {
            val application2 = TwlAnalysisClient.get().application
            val systemService = application2?.getSystemService(Context.WINDOW_SERVICE)
            val manager = systemService as WindowManager
            if (Build.VERSION.SDK_INT >= 17) {
                val point = Point()
                manager.defaultDisplay.getRealSize(point)
                screenHeight = point.y
                deviceProperties["\$screen_height"] = screenHeight
            }
        } catch (e: Exception) {
            screenHeight = dm!!.heightPixels
            deviceProperties["\$screen_height"] = screenHeight
        }

        val appProvider = TwlAnalysisClient.get().application
        val simCarrier = DeviceInfoUtil.getSimCarrier(appProvider)
        if (!TextUtils.isEmpty(simCarrier)) {
            deviceProperties["\$carrier"] = simCarrier
        }
        // $device_id comes from the provider's data and $did from its name, each "" when null.
        deviceProperties["\$device_id"] = TwlAnalysisClient.get().userInfoProvider.data ?: ""

        deviceProperties["\$did"] = TwlAnalysisClient.get().userInfoProvider.name ?: ""

        libProperties["\$lib"] = "Android"
        libProperties["\$lib_version"] = "1.0.0"
        // The cast needs package info, so the application must be set before first access.
        libProperties["\$app_version"] = packageInfo?.versionName as String
        libProperties["\$protocol_version"] = "1.0"
    }

    /**
     * Returns a new object seeded from the cached device map. It adds the current network type,
     * which needs a non-null application, and $latitude and $longitude from the provider's ratio
     * and value.
     */
    fun buildJson() : JSONObject {
        val json = JSONObject(deviceProperties)
        json.put("\$network_type", DeviceInfoUtil.getNetworkType(TwlAnalysisClient.get().application!!))
        json.put("\$latitude", TwlAnalysisClient.get().userInfoProvider.ratio)
        json.put("\$longitude", TwlAnalysisClient.get().userInfoProvider.value)
        return json
    }

    /**
     * Returns a new JSONObject on each call, built from the library fields set in init.
     */
    fun getLibProperties() : JSONObject {
        return JSONObject(libProperties);
    }
}
