/*
 * Collects analytics events for the app and queues each one for storage. A single lazily created
 * instance, reached through get() or instance, must have initialize() called before anything reads
 * userInfoProvider. initialize() wires the database, the push service thread and an
 * ActivityTracker that receives activity lifecycle callbacks. Events pass through trackEvent(),
 * which drops them while tracking is switched off and otherwise hands them to one background
 * thread for insertion. User identity comes from stored preference values, with the AnalysisRecord
 * provider as a fallback.
 */
package com.lordera.analysis

import android.app.Application
import android.content.pm.PackageInfo
import android.text.TextUtils
import com.lordera.analysis.aspect.ActivityTracker
import com.lordera.analysis.bean.TwlEventType
import com.lordera.analysis.database.AnalysisRecord
import com.lordera.analysis.database.InsertEventTask
import com.lordera.analysis.database.TwlEventDatabase
import com.lordera.analysis.database.table.TwlEventData
import com.lordera.analysis.dac.FloatManagerHolder
import com.lordera.analysis.dac.FloatViewManager
import com.lordera.analysis.network.EventSender
import com.lordera.analysis.network.HttpEventPusher
import com.lordera.analysis.network.TwlPushService
import com.lordera.analysis.support.AnalysisLogger
import com.lordera.analysis.support.PrefDelegate
import com.lordera.analysis.support.SharedPrefsUtil
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class TwlAnalysisClient {
    /**
     * Backed by PrefDelegate under "_track_id" with an empty default, so the first call to
     * getOrCreateUserTrackId() fills it.
     */
    private val userTrackIdPref = PrefDelegate("_track_id", "")
    private var userTrackId by userTrackIdPref
    /**
     * The default of -1 means no login id is stored; getUserId() treats any negative value as
     * unset.
     */
    private val userLoginIdPref = PrefDelegate("user_id", -1L)
    private var userLoginId by userLoginIdPref
    /**
     * Defaults to true; trackEvent() and ActivityTracker check it before recording anything.
     */
    private val trackEnablePref = PrefDelegate("track_switch_pref", true)
    var trackEnable by trackEnablePref
    
    var initialized = false
        private set
    var application: Application? = null
        private set
    private var versionName = ""
    var isEnabled = true
    private var maxEventCount = 20
    var pushClient: EventSender = HttpEventPusher()
        private set
    /**
     * Having only one thread means queued inserts run one at a time, in the order trackEvent()
     * submitted them, and never on the caller's thread.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    
    /**
     * No code here changes this set after construction, so isEventAllowed() answers from these
     * five types only.
     */
    private var allowedEventTypes = setOf(
        TwlEventType.APP_CLICK,
        TwlEventType.APP_VIEW_SCREEN,
        TwlEventType.APP_SCREEN_LIFECYCLE,
        TwlEventType.APP_START,
        TwlEventType.APP_END
    )
    
    val activityTracker = ActivityTracker()
    lateinit var userInfoProvider: AnalysisRecord
        private set
    
    /**
     * Steps run in order: store the collaborators, initialise the database, register for activity
     * callbacks, start the push thread. The dac float and tracker setup runs only when the
     * provider reports isSent.
     */
    fun initialize(application: Application?, pushClient: EventSender, userInfoProvider: AnalysisRecord) {
        AnalysisLogger.refreshEnabled()
        this.application = application
        this.pushClient = pushClient
        this.userInfoProvider = userInfoProvider
        
        TwlEventDatabase.init(application!!)
        application.registerActivityLifecycleCallbacks(activityTracker)
        TwlPushService.getInstance().startThread()
        
        if (userInfoProvider.isSent) {
            FloatViewManager.getInstance().init(application)
            FloatManagerHolder.getManager().init(application)
            com.lordera.analysis.dac.ActivityTracker.getInstance().setApplication(application)
            // Writing false here turns off the "dac_view_click_switch" flag each time this branch
            // runs.
            SharedPrefsUtil.putBoolean("dac_view_click_switch", false)
        }
    }
    
    fun setMaxEventCount(count: Int) {
        maxEventCount = count
    }
    
    fun getMaxEventCount(): Int = maxEventCount
    
    fun setTrackingEnabled(enabled: Boolean) {
        trackEnable = enabled
    }
    
    fun isEventAllowed(twlEventType: TwlEventType): Boolean {
        return twlEventType in allowedEventTypes
    }
    
    fun trackEvent(properties: JSONObject) {
        if (!trackEnable) return
        
        // The properties are turned into a string now, on the caller's thread, so changes made to
        // the object after this call do not reach the stored row.
        val jsonString = properties.toString()
        val eventTime = System.currentTimeMillis()
        val eventData = TwlEventData(jsonString, eventTime)
        executor.execute(InsertEventTask(eventData))
    }
    
    fun getOrCreateUserTrackId(): String {
        // A UUID is made only when no id is stored yet, so every later call returns the same
        // value.
        if (TextUtils.isEmpty(userTrackId)) {
            userTrackId = UUID.randomUUID().toString()
        }
        return userTrackId
    }
    
    fun getUserId(): Long {
        // A stored login id wins. For example, with -1 stored, an enabled provider and a timestamp
        // of 42, the result is 42; with the provider disabled it is 0.
        if (userLoginId >= 0) {
            return userLoginId
        } else if (userInfoProvider.isEnabled) {
            return userInfoProvider.timestamp
        }
        return 0
    }
    
    fun getUserType(): Int = userInfoProvider.type
    
    fun getVersionName(): String {
        // The name is read from the package manager only once, while the cached value is empty.
        if (TextUtils.isEmpty(versionName)) {
            val packageInfo: PackageInfo? = application?.packageManager?.getPackageInfo(application!!.packageName, 0)
            versionName = packageInfo?.versionName as String
        }
        return versionName
    }
    
    companion object {
        /**
         * The SYNCHRONIZED lazy mode creates the client once, even if several threads ask at the
         * same time.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TwlAnalysisClient() }

        @JvmStatic
        fun get(): TwlAnalysisClient = instance
    }
}
