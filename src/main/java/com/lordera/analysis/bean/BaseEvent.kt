/*
 * Builds a tracking event as a JSONObject: the constructor fills the common top-level fields, and
 * the helper methods let subclasses describe a clicked view inside the nested properties object.
 * That properties object is created from DeviceInfo.buildJson() the first time it is requested,
 * which happens during init. Subclass init blocks run after this one and write their results
 * through getProperties().
 */
package com.lordera.analysis.bean

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.Button
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.widget.SwitchCompat
import com.lordera.analysis.R
import com.lordera.analysis.TwlAnalysisClient
import com.lordera.analysis.support.AnalysisLogger
import com.lordera.analysis.support.ClassHierarchyUtil
import com.lordera.analysis.support.DeviceInfoUtil
import org.json.JSONObject
import java.util.Locale

/**
 * Every key here is set before any subclass init block starts.
 */
abstract class BaseEvent(eventName : String) : JSONObject() {

    private var eventName : String

    /**
     * Built on first access, which is the "properties" put in init. Each event gets its own object
     * from DeviceInfo.buildJson().
     */
    private val propertiesLazy : JSONObject by lazy {
        DeviceInfo.getDefault().buildJson()
    }

    init {
        this.eventName = eventName
        put("_track_id", TwlAnalysisClient.get().getOrCreateUserTrackId());
        put("type", "track");
        put("time", System.currentTimeMillis());
        put("user_id", TwlAnalysisClient.get().getUserId());
        put("event", this.eventName);
        put("bg", TwlAnalysisClient.get().getUserType());
        put("project", "sampleproject")
        put("lib", DeviceInfo.instance.getLibProperties());
        // Stores the instance that getProperties() returns, which is the one subclasses fill
        // later.
        put("properties", getProperties())
    }

    /**
     * Tries three sources in order: the context itself, then the direct base of a ContextWrapper
     * (one level only), then a view tag set under twl_analytics_tag_view_activity. The tag is read
     * only when the context is not a ContextWrapper. Returns null when none of them is an
     * Activity.
     */
    fun findActivity(context: Context?, view: View?): Activity? {
        if (context is Activity) {
            return context as Activity
        }
        if (context is ContextWrapper) {
            val baseContext = (context as ContextWrapper).baseContext
            if (baseContext is Activity) {
                return baseContext
            }
        } else {
            val tag = view?.getTag(R.id.twl_analytics_tag_view_activity)
            if (tag is Activity) {
                return tag
            }
        }
        return null
    }

    /**
     * Chooses the title by precedence. A non-empty action bar title from DeviceInfoUtil overrides
     * Activity.title, and the manifest label is loaded only when both are empty. Returns null for
     * a null activity or when all three are empty.
     */
    fun getActivityTitle(activity : Activity?) : String? {
        if (activity != null) {
            var activityTitle = null as String?
            val title = activity.title
            if (title != null) {
                activityTitle = title.toString()
            }

            if (Build.VERSION.SDK_INT >= 11) {
                val activityLable = DeviceInfoUtil.getActionBarTitle(activity)
                if (!TextUtils.isEmpty(activityLable)) {
                    activityTitle = activityLable
                }
            }

            if (TextUtils.isEmpty(activityTitle)) {
                val packageManager = activity.packageManager
                if (packageManager != null) {
                    val names = packageManager.getActivityInfo(activity.componentName, 0)
                    if (names != null && !TextUtils.isEmpty(names.loadLabel(packageManager))) {
                        activityTitle = names.loadLabel(packageManager).toString()
                    }
                }
            }
            return activityTitle
        }
        return null
    }

    /**
     * Counts only the siblings that ClassHierarchyUtil.isSubclassNamed matches against the view's
     * canonical class name, and returns the view's position among them. If two matching siblings
     * come first, the result is 2. Returns -1 when the parent is not a ViewGroup, the view is not
     * found, or an exception is caught.
     */
    private fun indexAmongSiblings(parent : ViewParent?, view : View) : Int {
        try {
            if (parent == null || parent !is ViewGroup) {
                return -1
            }
            val parentGroup : ViewGroup = parent
            var index = 0
            val id = getViewId(view)
            val canonicalName = view.javaClass.canonicalName
            val count = parentGroup.childCount
            for (i in 0 until count) {
                val sibling = parentGroup.getChildAt(i)
                if (ClassHierarchyUtil.isSubclassNamed(sibling, canonicalName)) {
                    val siblingId = getViewId(sibling)
                    if ((id == null || id == siblingId) && sibling === view) {
                        return index
                    }
                    index++
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return -1
    }

    /**
     * A String tag under twl_analytics_tag_view_id takes precedence. Otherwise the resource entry
     * name is used, so an id declared as @+id/submit gives "submit". -1 is View.NO_ID and skips
     * the lookup. A failed lookup is logged and yields null.
     */
    protected fun getViewId(view : View) : String? {
        val tag = view.getTag(R.id.twl_analytics_tag_view_id)
        var id : String? = null
        if (tag is String) {
            id = tag
        }
        if (TextUtils.isEmpty(id) && view.id != -1) {
            try {
                id = view.context.resources.getResourceEntryName(view.id)
            } catch (e: Exception) {
                e.printStackTrace()
                AnalysisLogger.logInfo("TwlBaseEvent", "getViewId error: ${e.message}")
            }

        }
        return id
    }

    protected fun fillElementSelector(activity: Activity, view: View?, properties: JSONObject?) {
        if (view != null) {
            val props : JSONObject = properties ?: JSONObject()
            val array = ArrayList<String>()
            var view : View? = view
            // Climbs through parents while they are ViewGroups. The topmost view's parent is not a
            // ViewGroup, so the loop stops there and that entry gets index -1.
            while (true) {
                val parent = view!!.parent
                val cn = view.javaClass.canonicalName
                array.add(cn + "[" + indexAmongSiblings(parent, view) + "]")
                if (parent is ViewGroup) {
                    view = parent
                    continue
                }
                break
            }
            // After reversing, index 0 is the topmost view, and starting at 1 leaves it out.
            // Entries [Root[-1], LinearLayout[0], Button[1]] become "LinearLayout[0]/Button[1]",
            // using full canonical class names.
            array.reverse()
            val sb = StringBuilder()
            var i = 1
            val size = array.size
            while (i < size) {
                sb.append(array[i])
                if (i != array.size - 1) {
                    sb.append("/")
                }
                i++
            }
            props.put("\$element_selector", sb.toString())
            AnalysisLogger.logInfo("twl selector", sb.toString())
        }
    }

    /**
     * Walks the tree depth-first and appends each visible leaf's text followed by "-", so "OK" and
     * "Cancel" give "OK-Cancel-". The return value includes whatever the builder already held. An
     * exception returns the text gathered so far.
     */
    fun collectVisibleText(stringBuilder: StringBuilder, group : ViewGroup?) : String{
        try {
            if (group == null) {
                return stringBuilder.toString()
            }
            val childCount = group.childCount
            for (i in 0 until childCount) {
                val child = group.getChildAt(i)
                // 0 is View.VISIBLE, so INVISIBLE and GONE subtrees are skipped.
                if (child.visibility == 0) {
                    if (child is ViewGroup) {
                        collectVisibleText(stringBuilder, child)
                    } else {
                        var childText: CharSequence? = null
                        // Subclasses are tested before Button and TextView, which they extend. A
                        // ToggleButton or SwitchCompat reports the label for its current state.
                        if (child is CheckBox) {
                            childText = child.text
                        } else if (child is SwitchCompat) {
                            childText = if (child.isChecked) child.textOn else child.textOff
                        } else if (child is RadioButton) {
                            childText = child.text
                        } else if (child is ToggleButton) {
                            childText = if (child.isChecked) child.textOn else child.textOff
                        } else if (child is Button) {
                            childText = child.text
                        } else if (child is CheckedTextView) {
                            childText = child.text
                        } else if (child is TextView) {
                            childText = child.text
                        } else if (child is ImageView) {
                        }

                        if (!TextUtils.isEmpty(childText)) {
                            stringBuilder.append(childText!!.toString())
                            stringBuilder.append("-")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return stringBuilder.toString()
    }

    /**
     * Takes the fragment name from the fragment_name2 tag, falling back to fragment_name. If
     * $screen_name is already set, the two are joined: "com.app.MainActivity" with "HomeFragment"
     * gives "com.app.MainActivity|HomeFragment" and $sub_screen true. $sub_screen always goes to
     * getProperties(), whichever object is passed in.
     */
    fun fillScreenName(view: View?, properties : JSONObject) {
        if (view != null) {
            val fragmentName = view.getTag(R.id.twl_analytics_tag_view_fragment_name)
            var name: String? = null
            var temp: String? = null
            if (fragmentName is String) {
                name = fragmentName
            }
            val name2 = view.getTag(R.id.twl_analytics_tag_view_fragment_name2)
            if (name2 is String) {
                temp = name2
            }
            if (TextUtils.isEmpty(temp)) {
                temp = name
            }
            if (!TextUtils.isEmpty(temp)) {
                val screen_name = properties.optString("\$screen_name")
                if (!TextUtils.isEmpty(screen_name)) {
                    properties.put("\$screen_name", String.format(Locale.CHINA, "%s|%s", screen_name, temp))
                    getProperties().put("\$sub_screen", true)
                } else {
                    properties.put("\$screen_name", temp)
                    getProperties().put("\$sub_screen", false)
                }
            }
        }
    }

    /**
     * The same object as getProperties(), for property-style access from Kotlin.
     */
    @get:JvmName("propertiesObject")
    val properties : JSONObject
        get() = propertiesLazy

    /**
     * The property getter above is renamed to propertiesObject on the JVM because this method
     * already takes the getProperties() signature.
     */
    fun getProperties() : JSONObject {
        return propertiesLazy
    }
}
