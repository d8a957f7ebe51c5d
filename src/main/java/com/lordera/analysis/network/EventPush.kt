/*
 * Uploads stored events in batches. Pushes are started by a six-minute timer that begins when this
 * object is first used, and by messages from the push handler. pushIfReady checks the network and
 * the enabled flag, loads events, holds back small batches that come soon after the last push,
 * stamps each event with a flush time and sends all of them as one JSON array. isPushing stops
 * uploads from overlapping, and a request that arrives during an upload sets hasPendingPush, which
 * is replayed after a successful send.
 */
package com.lordera.analysis.network

import com.lordera.analysis.TwlAnalysisClient
import com.lordera.analysis.database.repository.EventDataAccess
import com.lordera.analysis.support.AnalysisLogger
import com.lordera.analysis.support.DeviceInfoUtil
import com.lordera.analysis.support.JsonFormatter
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.timer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject

internal object EventPush {

    private val tag = EventPush::class.java.canonicalName
    /**
     * Set when a send starts, not when it succeeds; this drives the 15-second throttle.
     */
    private var lastPushTime: Long = 0
    /**
     * Stays true from loading the batch until the send callback has finished. The method lock
     * covers only the start of a send, so this flag guards the asynchronous phase.
     */
    private val isPushing = AtomicBoolean(false)
    private val hasPendingPush = AtomicBoolean(false)

    /**
     * 满足条件时才进行push
     *
     * 触发条件：
     * 1. 网络可用
     * 2. 客户端允许push
     * 3. 当前没有正在进行的push，否则记为待push，本次push成功后再执行
     */
    @Synchronized
    fun pushIfReady() {

        if (!DeviceInfoUtil.isNetworkConnected(TwlAnalysisClient.get().application)) {
            AnalysisLogger.logInfo(tag, "网络异常，push task 取消")
            return
        }

        if (!TwlAnalysisClient.get().isEnabled) {
            return
        }

        if (!isPushing.get()) {
            runBlocking {

                isPushing.set(true)

                val currentTime = System.currentTimeMillis()
                val events = EventDataAccess.getInstance().loadEventsBefore(currentTime)
                // Example: 12 events found 10 s after the last push are held back, while 20 or
                // more events, or any number after 15 s, are sent.
                if (events.isEmpty() ||
                    (currentTime - lastPushTime < 1000L * 15 && events.size < 20)
                ) {
                    AnalysisLogger.logInfo(tag,
                        "list is empty or inner 15s the size < 20 ,  cancel push")
                    isPushing.set(false)
                    return@runBlocking
                }

                // 把多个event放到JSON array中上报
                val data = ArrayList<JSONObject>(10)
                for (event in events) {
                    // Each stored data string must parse as a JSON object, or JSONObject throws
                    // here.
                    val json = JSONObject(event.data)
                    // 补充发送相关的时间戳
                    json.put("_flush_time", System.currentTimeMillis())
                    data.add(json)
                }

                // 真正将数据上报
                val jsonString = JSONArray(data).toString()
                lastPushTime = System.currentTimeMillis()
                // The callback captures the loaded list, so on success exactly those rows are
                // deleted.
                TwlAnalysisClient.get().pushClient?.send(jsonString, object : EventCallback {
                    override fun onSuccess() {
                        GlobalScope.launch {
                            // Rows are deleted before isPushing is cleared, after a further 500 ms
                            // pause, so the next push does not reload them.
                            EventDataAccess.getInstance().deleteEvents(events)
                            delay(500)
                            isPushing.set(false)
                            AnalysisLogger.logInfo(tag,
                                "twl push success data -> " + JsonFormatter.formatJson(jsonString)
                            )

                            // A request made while this upload ran is replayed once, from this
                            // coroutine.
                            if (hasPendingPush.get()) {
                                hasPendingPush.set(false)
                                pushIfReady()
                            }
                        }
                    }

                    // On failure the rows stay stored and are sent again on the next trigger; a
                    // pending request is not replayed here.
                    override fun onFailed() {
                        GlobalScope.launch {
                            isPushing.set(false)
                        }
                    }
                })
            }
        } else {
            // This is only a flag, so many requests during one upload collapse into a single
            // follow-up.
            hasPendingPush.set(true)
        }
    }


    /**
     * Runs on the first access of EventPush and starts a non-daemon timer thread that fires at
     * once and then every 360000 ms.
     */
    init {
        // 立即开始，之后每6分钟执行一次的push任务
        timer(null, false, 0, 1000L * 6 * 60) {
            AnalysisLogger.logInfo(tag, "执行TwlEventPush定时任务")
            pushIfReady()
        }
    }
}
