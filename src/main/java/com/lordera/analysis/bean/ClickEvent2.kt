/*
 * Turns a click intercepted through an AspectJ join point into a tracking event, named by default
 * from TwlEventName.APP_CLICK. BaseEvent's init first fills the common fields. This class's init
 * then runs trackClick, which treats the join point's first argument as the clicked View and
 * writes its selector, id, screen, title, text, type and any custom view properties into
 * getProperties(). The event keeps only its base fields when tracking is off, clicks are not
 * allowed, the argument is not a View, no Activity is found, or the click repeats within 500 ms.
 */
package com.lordera.analysis.bean

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.widget.SwitchCompat
import com.lordera.analysis.R
import com.lordera.analysis.TwlAnalysisClient
import com.lordera.analysis.support.AnalysisLogger
import com.lordera.analysis.support.JsonFormatter
import org.aspectj.lang.JoinPoint
import org.json.JSONObject

open class ClickEvent2(private var joinPoint : JoinPoint, eventName : String = TwlEventName.APP_CLICK.getEventName()) : BaseEvent(eventName) {

    /**
     * Declared above init, so it is assigned before trackClick uses it.
     */
    private val tag = ClickEvent2::class.java.simpleName

    init {
        trackClick()
    }

    /**
     * Called from init, so an override runs before the overriding subclass's own property
     * initializers.
     */
    open fun trackClick() {
        if (joinPoint.getArgs() != null && joinPoint.getArgs().size >= 1) {

            if (!TwlAnalysisClient.get().trackEnable) {
                return
            }

            if (!TwlAnalysisClient.get().isEventAllowed(TwlEventType.APP_CLICK)) {
                return
            }

            val view = joinPoint.getArgs()[0] as? View
            if (view != null) {
                val context = view.getContext()
                if (context != null) {
                    val activity = findActivity(context, view) ?: return
                    val timestamp = System.currentTimeMillis()
                    // The tag holds epoch milliseconds as a string. With a stored 1000 and a click
                    // now at 1300, the difference is 300, which is under 500. The method then
                    // returns without updating the tag, dropping a second report of the same
                    // click, such as from an onClick that calls super.
                    val lastClickTime = view.getTag(R.id.twl_analytics_tag_view_onclick_timestamp) as? String
                    if (lastClickTime != null && timestamp - lastClickTime.toLong() < 500) {
                        AnalysisLogger.logInfo(tag, "This onClick maybe extends from super, IGNORE")
                        return
                    }
                    view.setTag(R.id.twl_analytics_tag_view_onclick_timestamp, timestamp.toString())

                    fillElementSelector(activity, view, getProperties())

                    val viewId = getViewId(view)
                    if (!TextUtils.isEmpty(viewId)) {
                        getProperties().put("\$element_id", viewId)
                    }

                    // $sub_screen is true only when the canonical name contains "/".
                    // fillScreenName below may replace $screen_name and $sub_screen.
                    val activityName = activity.javaClass.canonicalName
                    getProperties().put("\$screen_name", activityName)
                    getProperties().put("\$sub_screen", activityName.contains("/"))
                    getProperties().put("\$session_id", TwlAnalysisClient.get().activityTracker.getSessionId())

                    val activityTitle = getActivityTitle(activity)
                    if (!TextUtils.isEmpty(activityTitle)) {
                        getProperties().put("\$title", activityTitle)
                    }

                    // Subtypes are tested before the Button and TextView they extend. ToggleButton
                    // and SwitchCompat report the text for their current checked state. Image
                    // views get a type but no content, and unmatched views keep their canonical
                    // class name as the type.
                    var viewText : CharSequence? = null
                    var viewType = view.javaClass.canonicalName
                    if (view is CheckBox) {
                        viewText = view.text
                        viewType = "CheckBox"
                    } else if (view is SwitchCompat) {
                        viewText = if (view.isChecked) view.textOn else view.textOff
                        viewType = "SwitchCompat"
                    } else if (view is RadioButton) {
                        viewText = view.text
                        viewType = "RadioButton"
                    } else if (view is ToggleButton) {
                        viewText = if (view.isChecked) view.textOn else view.textOff
                        viewType = "ToggleButton"
                    } else if (view is Button) {
                        viewText = view.text
                        viewType = "Button"
                    } else if (view is CheckedTextView) {
                        viewText = view.text
                        viewType = "CheckedTextView"
                    } else if (view is TextView) {
                        viewText = view.text
                        viewType = "TextView"
                    } else if (view is ImageButton) {
                        viewType = "ImageButton"
                    } else if (view is ImageView) {
                        viewType = "ImageView"
                    } else if (view is ViewGroup) {
                        // Drops the trailing "-", so "OK-Cancel-" becomes "OK-Cancel".
                        var collectStr = collectVisibleText(StringBuilder(), view)
                        if (!TextUtils.isEmpty(collectStr)) {
                            viewText = collectStr.substring(0, collectStr.length - 1)
                        }
                    }

                    if (!TextUtils.isEmpty(viewText)) {
                        getProperties().put("\$element_content", viewText.toString())
                    }
                    getProperties().put("\$element_type", viewType)
                    fillScreenName(view, getProperties())

                    // Custom properties tagged on the view are copied in last, after every
                    // automatic key has been written.
                    val propertyJson = view.getTag(R.id.twl_analytics_tag_view_properties) as JSONObject?
                    if (propertyJson != null) {
                        JsonFormatter.copyInto(propertyJson, getProperties())
                    }
                }
            }
        }
    }
}
