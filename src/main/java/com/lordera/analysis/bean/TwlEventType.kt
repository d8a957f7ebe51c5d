/*
 * Lists the auto-tracked event kinds, pairing each event name with a distinct single-bit flag, and
 * maps a name string back to its kind.
 */
package com.lordera.analysis.bean

import android.text.TextUtils

/**
 * 自动采集事件类型
 */
enum class TwlEventType(val eventName: TwlEventName, val eventType: Int) {
    /**
     * Flags are powers of two, so kinds can be OR-ed into one mask; for example, APP_CLICK (4) or
     * APP_VIEW_SCREEN (8) gives 12.
     */
    APP_START(TwlEventName.APP_START, 1),
    APP_END(TwlEventName.APP_END, 1 shl 1),
    APP_CLICK(TwlEventName.APP_CLICK, 1 shl 2),
    APP_VIEW_SCREEN(TwlEventName.APP_VIEW_SCREEN, 1 shl 3),
    APP_SCREEN_LIFECYCLE(TwlEventName.APP_SCREEN_LIFECYCLE, 1 shl 4);

    /**
     * 根据 [eventName] 返回对应的 [TwlEventType]
     *
     * @return 若不是[TwlEventType]中定义的事件则返回null
     */
    fun autoTrackEventTypeFromEventName(eventName: String): TwlEventType? {
        // As an instance method it must be called on some constant, but the receiver never affects
        // the result; empty input returns null.
        if (TextUtils.isEmpty(eventName)) {
            return null
        }

        var eventType: TwlEventType? = null
        if (eventName == TwlEventName.APP_START.eventName) {
            eventType = TwlEventType.APP_START
        } else if (eventName == TwlEventName.APP_END.eventName) {
            eventType = TwlEventType.APP_END
        } else if (eventName == TwlEventName.APP_CLICK.eventName) {
            eventType = TwlEventType.APP_CLICK
        } else if (eventName == TwlEventName.APP_VIEW_SCREEN.eventName) {
            eventType = TwlEventType.APP_VIEW_SCREEN
        } else if (eventName == TwlEventName.APP_SCREEN_LIFECYCLE.eventName) {
            eventType = TwlEventType.APP_SCREEN_LIFECYCLE
        }

        return eventType
    }
}
