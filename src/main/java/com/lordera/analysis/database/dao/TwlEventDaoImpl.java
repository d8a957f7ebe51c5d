/*
 * Implements TwlEventDao on a RoomDatabase. Its three write statements are prepared once in the
 * constructor and reused by insert, deleteEvents and deleteAll. Each write runs in its own
 * transaction, which is committed only if the statement completes; otherwise endTransaction rolls
 * it back. queryEvents binds its two limits into a pooled query and maps each cursor row to a
 * TwlEventData. Every method first asserts that no suspending transaction is open on this thread.
 */
package com.lordera.analysis.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lordera.analysis.database.table.TwlEventData;

import java.util.ArrayList;
import java.util.List;

public final class TwlEventDaoImpl implements TwlEventDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfTwlEventData;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTwlEventData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TwlEventDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTwlEventData = new EntityInsertionAdapter<TwlEventData>(__db) {
      @Override
      public String createQuery() {
        // nullif binds an id of 0 as NULL, so the database assigns the key for new rows. A nonzero
        // id that conflicts with an existing row replaces that row.
        return "INSERT OR REPLACE INTO `twl_event`(`id`,`data`,`time`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TwlEventData value) {
        stmt.bindLong(1, value.getId());
        // A null payload is stored as SQL NULL, because bindString does not accept null.
        if (value.getData() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getData());
        }
        stmt.bindLong(3, value.getTime());
      }
    };
    this.__deletionAdapterOfTwlEventData = new EntityDeletionOrUpdateAdapter<TwlEventData>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on id alone, so only the id of each passed entity matters.
        return "DELETE FROM `twl_event` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TwlEventData value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM twl_event";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TwlEventData data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTwlEventData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteEvents(final List<TwlEventData> events) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per entity and adds up the affected rows. An id that
      // is not in the table adds 0, and an empty list returns 0.
      _total +=__deletionAdapterOfTwlEventData.handleMultiple(events);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in the finally block
    // after it ends, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<TwlEventData> queryEvents(final long time, final int count) {
    // Returns rows strictly older than `time`, oldest first, up to `count` rows. For example, time
    // 1000 and count 50 give at most 50 rows with time below 1000, and a count of 0 gives an empty
    // list.
    final String _sql = "SELECT * FROM twl_event WHERE time < ? ORDER BY time LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, time);
    _argIndex = 2;
    _statement.bindLong(_argIndex, count);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column indexes are looked up once, before the loop, and a missing column throws instead of
      // reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final List<TwlEventData> _result = new ArrayList<TwlEventData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TwlEventData _item;
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        // The constructor takes only data and time, so the id is set afterwards from its own
        // column.
        _item = new TwlEventData(_tmpData,_tmpTime);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
