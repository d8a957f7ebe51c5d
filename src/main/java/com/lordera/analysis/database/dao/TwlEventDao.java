/*
 * A Room DAO for the twl_event table, used as an ordered queue. Rows are inserted, read in batches
 * of the oldest rows before a cutoff time, and deleted by entity, or all at once.
 */
package com.lordera.analysis.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.lordera.analysis.database.table.TwlEventData;

import java.util.List;

@Dao
public interface TwlEventDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TwlEventData data);

    @Query("SELECT * FROM twl_event WHERE time < :time ORDER BY time LIMIT :count")
    List<TwlEventData> queryEvents(long time, int count);

    @Delete
    int deleteEvents(List<TwlEventData> events);

    @Query("DELETE FROM twl_event")
    void deleteAll();
}
