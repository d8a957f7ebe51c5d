/*
 * Screen lifecycle event: a BaseEvent whose name defaults to APP_SCREEN_LIFECYCLE's event name.
 */
package com.lordera.analysis.bean

internal class ScreenLifecycleEvent(name: String = TwlEventName.APP_SCREEN_LIFECYCLE.eventName) : BaseEvent(name)
