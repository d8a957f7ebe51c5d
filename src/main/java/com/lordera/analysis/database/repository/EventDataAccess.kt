/*
 * Lazily created singleton over the event DAO that inserts events, reads a batch older than a
 * given time and deletes rows once they are sent. The first getInstance call needs the client's
 * application to be set, because that call opens the database.
 */
package com.lordera.analysis.database.repository

import com.lordera.analysis.TwlAnalysisClient
import com.lordera.analysis.database.TwlEventDatabase
import com.lordera.analysis.database.dao.TwlEventDao
import com.lordera.analysis.database.table.TwlEventData

class EventDataAccess private constructor(private val dao: TwlEventDao) {
    companion object {
        @Volatile
        private var instance: EventDataAccess? = null

        fun getInstance(): EventDataAccess {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        // Double-checked locking: the volatile field is checked again under the
                        // lock, so only one instance is ever built.
                        instance = EventDataAccess(
                            TwlEventDatabase.getInstance(TwlAnalysisClient.get().application!!).dao
                        )
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Only inserts are serialized on this instance; reads and deletes are not.
     */
    @Synchronized
    fun insert(twlEventData: TwlEventData) {
        dao.insert(twlEventData)
    }

    fun loadEventsBefore(time: Long): List<TwlEventData> {
        // The batch size is capped by the client's max event count.
        return dao.queryEvents(time, TwlAnalysisClient.get().getMaxEventCount())
    }

    fun deleteEvents(events: List<TwlEventData>): Int {
        return dao.deleteEvents(events)
    }

    //可以用于清理数据
    fun clearAll() {
        dao.deleteAll()
    }
}
