/*
 * Runnable that saves one event row and then asks the push service for an upload, so the new row
 * can be part of that push.
 */
package com.lordera.analysis.database

import com.lordera.analysis.database.repository.EventDataAccess
import com.lordera.analysis.database.table.TwlEventData
import com.lordera.analysis.network.TwlPushService

class InsertEventTask(private val eventData: TwlEventData) : Runnable {

    override fun run() {
        EventDataAccess.getInstance().insert(eventData)
        TwlPushService.getInstance().requestPush()
    }
}
