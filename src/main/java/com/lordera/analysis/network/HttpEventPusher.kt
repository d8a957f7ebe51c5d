/*
 * Sender that gzips the JSON batch, encodes it as Base64 and passes it to the shared reporter,
 * setting the callback before reporting.
 */
package com.lordera.analysis.network

import com.lordera.analysis.network.java.TwlEventReporter
import com.lordera.analysis.support.GzipCompressor

class HttpEventPusher : EventSender {

    override fun send(events: String, callback: EventCallback) {
        httpPusher.setCallback(callback)
        httpPusher.reportEvent(GzipCompressor.compressToBase64(events))
    }

    companion object {
        private val httpPusher = TwlEventReporter.getInstance()
    }
}
