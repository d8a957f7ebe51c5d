/*
 * Handler on the push thread that turns message code 1 into an EventPush.pushIfReady call, so
 * pushes run off the caller's thread; any other code is only logged.
 */
package com.lordera.analysis.network

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.lordera.analysis.support.AnalysisLogger

internal class PushHandler(looper: Looper) : Handler(looper) {

    private val tag = TwlPushService::class.java.canonicalName

    override fun handleMessage(msg: Message) {
        // 1: 触发push的消息
        if (msg.what == 1) {
            EventPush.pushIfReady()
        } else {
            AnalysisLogger.logInfo(tag,
                "Unexpected message received by twl AnalyticsMessageHandler: $msg")
        }
    }
}
