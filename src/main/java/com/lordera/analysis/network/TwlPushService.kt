/*
 * Singleton that owns a low-priority background thread and the handler that receives push
 * requests. startThread must run before requestPush. Until then, or while the client is disabled,
 * requests are only logged.
 */
package com.lordera.analysis.network

import android.os.Handler
import android.os.HandlerThread
import com.lordera.analysis.TwlAnalysisClient
import com.lordera.analysis.support.AnalysisLogger

class TwlPushService private constructor() {

    private lateinit var handlerThread: HandlerThread
    private lateinit var handler: Handler

    @Volatile
    private var started = false
    private val tag = TwlPushService::class.java.canonicalName

    fun startThread() {
        handlerThread = HandlerThread(
            "com.lordera.analytics.android.sdk.TwlAnalysisPushService",
            Thread.MIN_PRIORITY
        )
        handlerThread.start()
        handler = PushHandler(handlerThread.looper)
        // Set last, so requestPush never touches the lateinit handler before it is assigned.
        started = true
    }

    fun requestPush() {
        if (TwlAnalysisClient.get().isEnabled && started) {
            // 1: 触发push的消息
            handler.sendEmptyMessage(1)
        } else {
            AnalysisLogger.logInfo(tag, "twl analysis push service已经关闭")
        }
    }

    companion object {
        @Volatile
        private var instance: TwlPushService? = null
        fun getInstance(): TwlPushService {
            // Double-checked creation: once the instance exists, the volatile read skips the lock.
            return instance ?: synchronized(this) {
                instance ?: TwlPushService().also {
                    instance = it
                }
            }
        }
    }
}
