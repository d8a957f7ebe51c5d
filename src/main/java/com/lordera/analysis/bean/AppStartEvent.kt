/*
 * Defines the app-start event, whose report call passes the event's properties and a possibly null
 * activity to DeviceInfoUtil.putScreenInfo.
 */
package com.lordera.analysis.bean

import android.app.Activity
import com.lordera.analysis.support.DeviceInfoUtil

internal class AppStartEvent(name: String = TwlEventName.APP_START.eventName) : BaseEvent(name) {

    fun report(activity: Activity?) {
        DeviceInfoUtil.putScreenInfo(properties, activity)
    }
}
