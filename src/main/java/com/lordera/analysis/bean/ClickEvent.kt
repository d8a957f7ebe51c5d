/*
 * Turns an intercepted item-click join point into a click event, filling its properties while the
 * object is constructed. The four join-point arguments are read as parent adapter view, clicked
 * view, position and an unread fourth value. If tracking is disabled or any of them is missing or
 * of the wrong type, collection stops before anything is recorded.
 */
package com.lordera.analysis.bean

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ListView
import com.lordera.analysis.TwlAnalysisClient
import org.aspectj.lang.JoinPoint

internal class ClickEvent(
    private val jPoint: JoinPoint,
    name: String = TwlEventName.APP_CLICK.eventName
) : BaseEvent(name) {

    /**
     * Runs at construction, so a new instance already carries its click properties.
     */
    init {
        populateProperties()
    }

    /**
     * 收集事件信息
     */
    fun populateProperties() {
        if (!TwlAnalysisClient.instance.trackEnable) return

        val args = jPoint.args
        // Any other argument count means the join point is not the expected item-click call, so
        // nothing is collected.
        if (args == null || args.size != 4) return
        val arg0 = args[0] ?: return
        val arg1 = args[1] ?: return
        val view = arg1 as? View ?: return
        val context = view.context ?: return
        val activity = findActivity(context, view) ?: return
        val arg2 = args[2] ?: return
        val position = arg2 as? Int ?: return



        val viewParent = arg0 as AdapterView<*>

        // Only ListView and GridView set $element_type; other adapter views leave it unset.
        if (viewParent is ListView){
            properties.put("\$element_type", "ListView")
        }else if (viewParent is GridView){
            properties.put("\$element_type", "GridView")
        }

        fillElementSelector(activity, view, properties)

        //屏幕名
        var activityName = activity.javaClass.canonicalName
        properties.put("\$screen_name", activityName)
        // 是否被子屏幕(需要有\|标志来确认)覆盖
        var isOverByChild = false
        // A sub-screen is flagged purely by a '|' inside the activity's canonical class name.
        if (activityName.contains("|")){
            isOverByChild = true
        }
        properties.put("\$sub_screen", isOverByChild)

        // 标题
        var activityTitle = getActivityTitle(activity)
        if(!TextUtils.isEmpty(activityTitle)){
            properties.put("\$title", activityTitle)
        }

        // 控件位置
        properties.put("\$element_position", position.toString())

        // 控件文本
        var elementContent:String? = null
        if (view is ViewGroup){
            try {
                elementContent = collectVisibleText(StringBuilder(), view)
                // 去掉最后一个字符
                if (!TextUtils.isEmpty(elementContent)) {
                    // Trims the last character of the collected text, so a result of length 5
                    // keeps its first 4 characters.
                    elementContent = elementContent.substring(0, elementContent.length - 1)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Only ViewGroup clicks can yield content, and an empty result is not recorded.
        if (!TextUtils.isEmpty(elementContent)) {
            properties.put("\$element_content", elementContent)
        }

        fillScreenName(viewParent, properties)
    }

}
