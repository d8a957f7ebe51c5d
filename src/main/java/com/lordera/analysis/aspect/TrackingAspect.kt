/*
 * Static entry points for AspectJ advice, each taking the JoinPoint of the intercepted call. The
 * click and interaction hooks wrap the join point in ClickEvent or ClickEvent2 and forward it,
 * leaving the tracking switch to trackEvent. The two screen hooks check the switch themselves,
 * build an AppViewScreenEvent from the intercepted call's single argument, and catch and log any
 * exception so that it does not spread into the intercepted code.
 */
package com.lordera.analysis.aspect

import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.lordera.analysis.TwlAnalysisClient
import com.lordera.analysis.bean.AppViewScreenEvent
import com.lordera.analysis.bean.ClickEvent
import com.lordera.analysis.bean.ClickEvent2
import com.lordera.analysis.layoutborder.PageDataLoader
import com.lordera.analysis.support.AnalysisLogger
import com.lordera.analysis.support.SharedPrefsUtil
import com.lordera.analysis.support.TextHolder
import org.aspectj.lang.JoinPoint

class TrackingAspect {
    companion object {
        @JvmStatic
        fun trackClick(joinPoint: JoinPoint) {
            // No tracking check here; trackEvent() drops the event when tracking is off.
            TwlAnalysisClient.get().trackEvent(ClickEvent(joinPoint))
        }

        @JvmStatic
        fun trackInteraction(joinPoint: JoinPoint) {
            TwlAnalysisClient.get().trackEvent(ClickEvent2(joinPoint))
        }

        @JvmStatic
        fun trackPageIndex(joinPoint: JoinPoint, param1: Int) {
        }

        @JvmStatic
        fun trackStartupHook(joinPoint: JoinPoint) {
        }

        @JvmStatic
        fun trackResumeHook(joinPoint: JoinPoint) {
        }

        @JvmStatic
        fun trackPauseHook(joinPoint: JoinPoint) {
        }

        @JvmStatic
        fun trackMethod(joinPoint: JoinPoint) {
            // Builds the same ClickEvent2 as trackInteraction, so both hooks record the same kind
            // of event.
            TwlAnalysisClient.get().trackEvent(ClickEvent2(joinPoint))
        }

        @JvmStatic
        fun trackMainSelectFragments(joinPoint: JoinPoint) {
            try {
                if (!TwlAnalysisClient.get().trackEnable) return
                val args = joinPoint.args
                // Acts only when the intercepted call has exactly one argument, and that argument
                // is a non-empty String.
                if (args != null && args.size == 1) {
                    val screenName = args[0] as? String ?: return
                    if (TextUtils.isEmpty(screenName)) return
                    // The screen name is saved in TextHolder before the event is sent.
                    TextHolder.text = screenName
                    val appViewScreenEvent = AppViewScreenEvent()
                    val properties = appViewScreenEvent.properties
                    properties.put("\$screen_name", screenName)
                    properties.put("\$sub_screen", screenName.contains("/"))
                    TwlAnalysisClient.get().trackEvent(appViewScreenEvent)
                    // Page data loads only when the "dac_page_data_switch" preference is true; it
                    // defaults to false.
                    if (SharedPrefsUtil.getBoolean("dac_page_data_switch", false)) {
                        PageDataLoader.getInstance().loadScreenData(screenName)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                AnalysisLogger.logInfo("TWL Event", "trackMainSelectFragments error: " + e.message)
            }
        }

        @JvmStatic
        fun trackBossEditInfoPreviewAvatar(joinPoint: JoinPoint) {
            try {
                if (!TwlAnalysisClient.get().trackEnable) return
                val args = joinPoint.args
                if (args != null && args.size == 1) {
                    val fragment = args[0] as? Fragment ?: return
                    val appViewScreenEvent = AppViewScreenEvent()
                    // The screen name is a fixed activity name, then "/", then the fragment's
                    // class name. That "/" makes it a sub-screen, so $sub_screen is set to true
                    // directly.
                    val screenName = "com.mitera.bradelia.module.my.activity.boss.BossEditInfoActivity/" + fragment.javaClass.canonicalName
                    appViewScreenEvent.properties.put("\$screen_name", screenName)
                    appViewScreenEvent.properties.put("\$sub_screen", true)
                    TwlAnalysisClient.get().trackEvent(appViewScreenEvent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                AnalysisLogger.logInfo("TWL Event", "trackBossEditInfoPreviewAvatar error: " + e.message)
            }
        }

    }
}
