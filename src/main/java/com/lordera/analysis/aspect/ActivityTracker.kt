/*
 * Turns activity lifecycle callbacks into app-start, screen-view, screen-lifecycle and app-end
 * events. activeActivityCount counts activities created while tracking was on. A start is reported
 * when that count is zero, or when a resume follows a background end. An end is reported when a
 * destroy brings the count to zero. Screen-lifecycle events are built on resume, held in
 * screenEvents and sent on stop with their duration. All events share sessionId, which a new UUID
 * fills when it is empty and which trackAppEnd clears, so the next event begins a new session.
 */
package com.lordera.analysis.aspect

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import com.lordera.analysis.TwlAnalysisClient
import com.lordera.analysis.bean.AppEndEvent
import com.lordera.analysis.bean.AppStartEvent
import com.lordera.analysis.bean.AppViewScreenEvent
import com.lordera.analysis.bean.ScreenLifecycleEvent
import com.lordera.analysis.bean.TwlEventType
import com.lordera.analysis.support.DeviceInfoUtil
import java.util.Stack
import java.util.UUID

class ActivityTracker : Application.ActivityLifecycleCallbacks {
    private var activeActivityCount = 0
    /**
     * Kept so that trackAppEnd can work out the session duration from this event's "time" value.
     */
    private var appStartEvent: AppStartEvent? = null
    /**
     * When set, the next destroy only lowers the count and skips the end event, because
     * onActivityStopped has already reported it.
     */
    private var ignoreNextDestroy = false

    /**
     * Keyed by the activity's canonical class name, so two live instances of one class share an
     * entry and the later resume overwrites the earlier one.
     */
    private val screenEvents = mutableMapOf<String, Any>()
    /**
     * Makes the next resume report an app start even when activities are still counted;
     * trackAppStart clears it after it reports.
     */
    private var resumeFromBackground = false

    /**
     * Holds the instance id from the screen-view event for each class name, so the lifecycle event
     * on resume can reuse it; trackAppEnd removes the entry.
     */
    private val screenInstanceIds = mutableMapOf<String, String>()

    /**
     * Pushed on resume and removed on stop; the top entry is the previous screen, reported as
     * $source_screen_name.
     */
    private val activityStack = Stack<Activity>()
    private var sessionId = ""

    fun getSessionId(): String = sessionId

    /**
     * For the first activity the count is still 0, so an app start is reported here; the count
     * rises only after that.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (TwlAnalysisClient.get().trackEnable) {
            trackAppStart(activity, false)
            if (TwlAnalysisClient.instance.isEventAllowed(TwlEventType.APP_VIEW_SCREEN)) {
                if (!activityStack.contains(activity)) {
                    val appViewScreenEvent = AppViewScreenEvent()
                    DeviceInfoUtil.putScreenInfo(appViewScreenEvent.properties, activity)
                    val activityName = activity!!.javaClass.canonicalName
                    // Class names have no "/", so this is false here; "/" appears only in composed
                    // names such as the ones TrackingAspect builds.
                    appViewScreenEvent.properties.put("\$sub_screen", activityName.contains("/"))
                    val instanceId = UUID.randomUUID().toString()
                    appViewScreenEvent.properties.put("\$screen_instance", instanceId)

                    if (TextUtils.isEmpty(sessionId)) {
                        sessionId = UUID.randomUUID().toString()
                    }
                    appViewScreenEvent.properties.put("\$session_id", sessionId)

                    TwlAnalysisClient.get().trackEvent(appViewScreenEvent)
                    screenInstanceIds[activity.javaClass.canonicalName] = instanceId
                }
            }
            // Incremented only while tracking is on, yet onActivityDestroyed always decrements it,
            // with a floor of 0.
            activeActivityCount++
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (TwlAnalysisClient.get().trackEnable) {
            // isResumed is true here, so a start is reported when the count is non-zero only if
            // resumeFromBackground is set. A normal first resume, with the count at 1, reports
            // nothing.
            trackAppStart(activity, true)
            if (TwlAnalysisClient.instance.isEventAllowed(TwlEventType.APP_SCREEN_LIFECYCLE)) {
                val event = ScreenLifecycleEvent()
                val activityName = activity!!.javaClass.canonicalName
                DeviceInfoUtil.putScreenInfo(event.properties, activity)
                event.properties.put("\$sub_screen", activityName.contains("/"))

                // Reuses the instance id from creation when one exists; otherwise a fresh UUID is
                // made, so the key is always present.
                if (screenInstanceIds.containsKey(activityName)) {
                    val instanceId = screenInstanceIds[activityName]
                    if (!TextUtils.isEmpty(instanceId)) {
                        event.properties.put("\$screen_instance", instanceId)
                    } else {
                        event.properties.put("\$screen_instance", UUID.randomUUID().toString())
                    }
                } else {
                    event.properties.put("\$screen_instance", UUID.randomUUID().toString())
                }
                // Read before this activity is pushed, so the top entry is the screen that was
                // resumed before it.
                if (activityStack.isNotEmpty()) {
                    val sourceActivity = activityStack.peek()!!
                    val sourceActivityName = sourceActivity.javaClass.canonicalName
                    event.properties.put("\$source_screen_name", sourceActivityName)
                }
                if (TextUtils.isEmpty(sessionId)) {
                    sessionId = UUID.randomUUID().toString()
                }
                event.properties.put("\$session_id", sessionId)
                // Not sent yet: onActivityStopped adds the start time and duration, then sends it.
                screenEvents[activity.javaClass.canonicalName] = event
                activityStack.add(activity)
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        if (TwlAnalysisClient.instance.trackEnable) {
            if (TwlAnalysisClient.instance.isEventAllowed(TwlEventType.APP_SCREEN_LIFECYCLE)) {
                val activityName = activity!!.javaClass.canonicalName
                if (screenEvents.containsKey(activityName)) {
                    val event = screenEvents[activityName] as? ScreenLifecycleEvent ?: return
                    // If "time" is not a Long, the whole callback returns: no event, no stack
                    // removal and no background end.
                    val startTime = event.get("time") as? Long ?: return
                    val props = event.properties
                    val endTime = System.currentTimeMillis()
                    // Example: a time of 1000 and a stop at 4500 give a duration of 3500
                    // milliseconds.
                    val duration = endTime - startTime
                    event.properties.put("\$start_time", startTime)
                    event.properties.put("\$duration", duration)

                    if (TextUtils.isEmpty(sessionId)) {
                        sessionId = UUID.randomUUID().toString()
                    }
                    event.properties.put("\$session_id", sessionId)

                    TwlAnalysisClient.get().trackEvent(event)
                    screenEvents.remove(activityName)
                }

                if (activityStack.isNotEmpty()) {
                    activityStack.remove(activity)
                }
            }
            // In this provider mode every stop ends the session; the next resume counts as a start from background
            if (TwlAnalysisClient.instance.userInfoProvider.count == 2) {
                resumeFromBackground = true
                ignoreNextDestroy = true
                trackAppEnd(activity, true)
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Lowered before trackAppEnd runs, so destroying the last of two activities leaves 0 and
        // reports the end.
        if (activeActivityCount > 0) activeActivityCount--
        if (!ignoreNextDestroy) {
            trackAppEnd(activity, false)
        } else {
            ignoreNextDestroy = false
        }
    }

    private fun trackAppStart(activity: Activity?, isResumed: Boolean) {
        // Returns unless APP_START is allowed and either no activity is counted, or the call comes
        // from a resume while resumeFromBackground is set.
        if (!TwlAnalysisClient.instance
                .isEventAllowed(TwlEventType.APP_START) || activeActivityCount != 0 && (!isResumed || !resumeFromBackground)
        ) {
            return
        }
        appStartEvent = AppStartEvent()
        appStartEvent!!.report(activity)
        val activityName = activity!!.javaClass.canonicalName
        appStartEvent!!.properties.put("\$screen_name", activityName)
        appStartEvent!!.properties.put("\$sub_screen", activityName.contains("/"))
        appStartEvent!!.properties.put("\$start_time", System.currentTimeMillis())
        appStartEvent!!.properties.put("\$resume_from_background", resumeFromBackground)

        if (TextUtils.isEmpty(sessionId)) {
            sessionId = UUID.randomUUID().toString()
        }
        appStartEvent!!.properties.put("\$session_id", sessionId)

        TwlAnalysisClient.get().trackEvent(appStartEvent!!)
        if (resumeFromBackground) {
            resumeFromBackground = false
        }
    }

    private fun trackAppEnd(activity: Activity?, isBackground: Boolean) {
        // Reports only when no activity is counted, or on a background end while
        // resumeFromBackground is set, which onActivityStopped sets just before it calls this.
        if (TwlAnalysisClient.instance.isEventAllowed(TwlEventType.APP_END) && (this.activeActivityCount == 0 || isBackground && this.resumeFromBackground)) {
            // The id is taken out and sessionId cleared, so this end event keeps the old session
            // and the next event starts a new one.
            var endingSessionId = sessionId
            sessionId = ""

            val appEndEvent = AppEndEvent()
            appEndEvent.report(activity)
            val activityName = activity!!.javaClass.canonicalName
            appEndEvent.properties.put("\$screen_name", activityName)
            appEndEvent.properties.put("\$sub_screen", activityName.contains("/"))
            if (appStartEvent != null) {
                // A missing or non-Long "time" returns from the whole method: no end event and no
                // instance-id cleanup below.
                val startTime = appStartEvent!!.get("time") as? Long ?: return
                val endTime = System.currentTimeMillis()
                val duration = endTime - startTime
                appEndEvent.properties.put("\$start_time", startTime)
                appEndEvent.properties.put("\$duration", duration)
            }

            if (TextUtils.isEmpty(endingSessionId)) {
                endingSessionId = UUID.randomUUID().toString()
            }
            appEndEvent.properties.put("\$session_id", endingSessionId)

            TwlAnalysisClient.get().trackEvent(appEndEvent)
        }

        // Runs whether or not an end event was sent, so the screen's instance id is dropped on
        // every destroy or background end.
        val activityName = activity!!.javaClass.canonicalName
        if (screenInstanceIds.containsKey(activityName)) {
            screenInstanceIds.remove(activityName)
        }
    }
}
