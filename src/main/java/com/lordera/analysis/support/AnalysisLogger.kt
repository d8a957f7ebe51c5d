/*
 * Wraps info logging behind a switch that follows the client's initialized flag once
 * refreshEnabled has been called.
 */
package com.lordera.analysis.support

import android.util.Log
import com.lordera.analysis.TwlAnalysisClient

internal object AnalysisLogger {

    /**
     * Starts true, so messages are logged until refreshEnabled first runs.
     */
    private var enabled = true

    fun refreshEnabled() {
        enabled = TwlAnalysisClient.instance.initialized
    }

    /**
     * 对Log.i的封装
     */
    @JvmStatic
    fun logInfo(tag: String, msg: String) {
        try {
            if (enabled) {
                Log.i(tag, msg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
