/*
 * Implements MessageDao on a RoomDatabase for two tables, MessageRecord and ReadStatus. The
 * constructor builds adapters and shared statements once, and every method after it reuses them.
 * Each write checks that it is not inside a suspending transaction, binds its arguments, and runs
 * one statement inside its own transaction. Reads either map a cursor to a value or a list, hand a
 * raw Cursor to the caller, or return LiveData that re-queries whenever MessageRecord changes.
 * Method names do not always describe their SQL, so read the query text in the constructor to see
 * what a method changes.
 */
package com.mitera.hunter.foundation.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mitera.hunter.foundation.entity.MessageRecord;
import com.mitera.hunter.foundation.entity.ReadStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class MessageRecordDaoImpl implements MessageDao {
  /**
   * Every query and transaction in this class runs on this database; its invalidation tracker also
   * drives observeMessageIds.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfMessageRecord;

  private final EntityInsertionAdapter __insertionAdapterOfReadStatus;

  /**
   * Deletes ReadStatus rows matched on both id and source; saveReadStatuses is its only caller
   * here.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfReadStatus;

  /**
   * Each shared statement below compiles its SQL once. acquire lends it out and release returns it
   * for the next call, so every method that acquires one releases it in a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteMessagesByFriendId;

  private final SharedSQLiteStatement __preparedStmtOfMaskMessages;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMessagesByStatus;

  private final SharedSQLiteStatement __preparedStmtOfTrimMessages;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMessageStatuses;

  private final SharedSQLiteStatement __preparedStmtOfClearMessagesByKey;

  private final SharedSQLiteStatement __preparedStmtOfKeepRecentMessages;

  private final SharedSQLiteStatement __preparedStmtOfMarkOthersMessagesRead;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMessagesByNotification;

  public MessageRecordDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageRecord = new EntityInsertionAdapter<MessageRecord>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that clashes with a unique constraint replaces the stored row
        // instead of failing, so saving the same message twice leaves one row.
        return "INSERT OR REPLACE INTO `MessageRecord`(`mid`,`friendId`,`friendSource`,`friendType`,`sender`,`time`,`cmid`,`mediaType`,`templateId`,`status`,`badged`,`withdraw`,`isOffline`,`isShow`,`content`,`extStr`,`extStr2`,`extStr3`,`data`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageRecord value) {
        bindMessageRecord(stmt, value);
      }

      // Positions 1 to 19 follow the column list in createQuery exactly, so adding or reordering a
      // column means changing both places.
      public void bindMessageRecord(SupportSQLiteStatement stmt, MessageRecord value) {
        stmt.bindLong(1, value.getMid());
        stmt.bindLong(2, value.getFriendId());
        stmt.bindLong(3, value.getFriendSource());
        stmt.bindLong(4, value.getFriendType());
        stmt.bindLong(5, value.getSender());
        stmt.bindLong(6, value.getTime());
        stmt.bindLong(7, value.getCmid());
        stmt.bindLong(8, value.getMediaType());
        stmt.bindLong(9, value.getTemplateId());
        stmt.bindLong(10, value.getStatus());
        stmt.bindLong(11, value.getBadged());
        stmt.bindLong(12, value.getWithdraw());
        // Booleans are stored as integers, 1 for true and 0 for false; queryMessagePage and others
        // filter on isShow = 1.
        final int _tmp;
        _tmp = value.isOffline() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isShow() ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        // Each nullable text column gets an explicit NULL, because a null string cannot be passed
        // to bindString.
        if (value.getContent() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getContent());
        }
        if (value.getExtStr() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getExtStr());
        }
        if (value.getExtStr2() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getExtStr2());
        }
        if (value.getExtStr3() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getExtStr3());
        }
        // The data byte array is stored as a BLOB, or NULL when it is absent.
        if (value.getData() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindBlob(19, value.getData());
        }
      }
    };
    this.__insertionAdapterOfReadStatus = new EntityInsertionAdapter<ReadStatus>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ReadStatus`(`id`,`source`,`mid`,`readTime`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReadStatus value) {
        bindReadStatus(stmt, value);
      }

      // The four values bind in the order of the column list id, source, mid, readTime.
      public void bindReadStatus(SupportSQLiteStatement stmt, ReadStatus value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSource());
        stmt.bindLong(3, value.getMid());
        stmt.bindLong(4, value.getReadTime());
      }
    };
    this.__deletionAdapterOfReadStatus = new EntityDeletionOrUpdateAdapter<ReadStatus>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ReadStatus` WHERE `id` = ? AND `source` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReadStatus value) {
        bindReadStatusKey(stmt, value);
      }

      public void bindReadStatusKey(SupportSQLiteStatement stmt, ReadStatus value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSource());
      }
    };
    this.__preparedStmtOfDeleteMessagesByFriendId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every message row for one friendId and friendSource pair; markMessagesRead uses
        // it.
        final String _query = "DELETE FROM MESSAGERECORD  WHERE friendId = ? AND friendSource =?";
        return _query;
      }
    };
    this.__preparedStmtOfMaskMessages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets the status of the single message with the given mid.
        final String _query = "UPDATE MESSAGERECORD SET status=? WHERE mid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMessagesByStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets the withdraw flag of the message with the given mid; clearMessages uses it.
        final String _query = "UPDATE MESSAGERECORD SET withdraw=? WHERE mid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfTrimMessages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The SET placeholder comes before the WHERE placeholder, so the caller binds the new mid
        // at 1 and cmid at 2. A matched row takes that mid and status 2.
        final String _query = "UPDATE MESSAGERECORD SET mid=? ,status= 2 WHERE cmid=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMessageStatuses = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Moves rows of one sender from one status value to another; the row count it reports is
        // what countMessages returns.
        final String _query = "UPDATE MESSAGERECORD SET status = ? WHERE sender = ? AND status = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearMessagesByKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Overwrites extStr, which may be NULL, on the message with the given mid.
        final String _query = "UPDATE MESSAGERECORD SET extStr = ? WHERE mid =?";
        return _query;
      }
    };
    this.__preparedStmtOfKeepRecentMessages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Turns status 2 into 3 only for rows where the friend is the sender.
        final String _query = "UPDATE MESSAGERECORD SET status=3 WHERE friendId =? AND friendSource = ? AND friendId = sender AND status=2";
        return _query;
      }
    };
    this.__preparedStmtOfMarkOthersMessagesRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Turns status 2 into 3 only for rows the friend did not send and whose mid is at or below
        // the bound.
        final String _query = "UPDATE MESSAGERECORD SET status=3 WHERE friendId =? AND friendSource = ? AND friendId != sender AND mid<=? AND status=2";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMessagesByNotification = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every message, for any friend, whose mid is at or below the bound.
        final String _query = "DELETE FROM MESSAGERECORD WHERE mid <= ?";
        return _query;
      }
    };
  }

  /**
   * One insert in its own transaction; if the insert throws, setTransactionSuccessful is skipped
   * and endTransaction rolls back.
   */
  @Override
  public void saveMessage(final MessageRecord lastMessage) {
    this.__db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessageRecord.insert(lastMessage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The whole list is written in one transaction, so one failing row rolls back all rows in that
   * call.
   */
  @Override
  public void saveMessages(final List<MessageRecord> records) {
    this.__db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessageRecord.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts or replaces one ReadStatus row.
   */
  @Override
  public void saveReadStatus(final ReadStatus status) {
    this.__db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfReadStatus.insert(status);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the ReadStatus delete adapter, not an insert. Each listed status removes the stored row
   * with the same id and source.
   */
  @Override
  public void saveReadStatuses(final List<ReadStatus> statuses) {
    this.__db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfReadStatus.handleMultiple(statuses);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the friendId/friendSource DELETE, so every stored message for that pair is removed, not
   * just flagged.
   */
  @Override
  public void markMessagesRead(final long friendId, final int source) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessagesByFriendId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, friendId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, source);
    // Binding happens before the transaction starts. release sits after endTransaction in the
    // finally block, so the statement goes back even if the update throws.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMessagesByFriendId.release(_stmt);
    }
  }

  /**
   * Writes status onto the row with this mid; note the binding order, status at 1 and mid at 2.
   */
  @Override
  public void deleteReadStatus(final long mid, final int status) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMaskMessages.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, mid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMaskMessages.release(_stmt);
    }
  }

  /**
   * Writes status into the withdraw column of the row with this mid.
   */
  @Override
  public void clearMessages(final long mid, final int status) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessagesByStatus.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, mid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMessagesByStatus.release(_stmt);
    }
  }

  /**
   * Gives the row found by cmid the new mid and sets its status to 2. For example, cmid 7 and mid
   * 900 turn the row with cmid 7 into mid 900, status 2.
   */
  @Override
  public void deleteMessagesBefore(final long cmid, final long mid) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfTrimMessages.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, mid);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, cmid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfTrimMessages.release(_stmt);
    }
  }

  /**
   * Binding is crossed relative to the parameter names: offset is the new status, count is the
   * status to match, sender picks the rows. The return value is the number of changed rows. For
   * example, sender 5, count 2, offset 3 moves sender 5's status-2 rows to 3 and returns how many
   * moved.
   */
  @Override
  public int countMessages(final long sender, final int count, final int offset) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessageStatuses.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, offset);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, sender);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, count);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMessageStatuses.release(_stmt);
    }
  }

  /**
   * The sender argument is matched against mid, and statuses becomes the new extStr; null clears
   * it. Returns 1 if a row with that mid exists, else 0.
   */
  @Override
  public int countMessagesByKey(final long sender, final String statuses) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearMessagesByKey.acquire();
    int _argIndex = 1;
    if (statuses == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, statuses);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, sender);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearMessagesByKey.release(_stmt);
    }
  }

  /**
   * Deletes all messages with mid at or below id, across all friends.
   */
  @Override
  public void deleteMessages(final long id) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessagesByNotification.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMessagesByNotification.release(_stmt);
    }
  }

  /**
   * Marks incoming messages read up to mid. For example, friend 10 with mid 500 turns status 2
   * into 3 on friend 10's rows from other senders with mid 500 or lower.
   */
  @Override
  public void updateReadStatus(final long friendId, final int source, final long mid) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkOthersMessagesRead.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, friendId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, source);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, mid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkOthersMessagesRead.release(_stmt);
    }
  }

  /**
   * Turns status 2 into 3 on every row for this friend and source that the friend sent, with no
   * mid limit.
   */
  @Override
  public void resetMessages(final long friendId, final int source) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfKeepRecentMessages.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, friendId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, source);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfKeepRecentMessages.release(_stmt);
    }
  }

  /**
   * max() over the whole table returns one row even when the table is empty, so an empty table
   * gives a NULL column rather than reaching the 0 fallback.
   */
  @Override
  public long getLatestMessageId() {
    final String _sql = "SELECT max(mid) FROM MessageRecord";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds the SQL at run time because the IN list needs one placeholder per id. The rows come
   * newest first by time, and only rows with isShow = 1 are included.
   */
  @Override
  public Cursor queryMessagesByIds(final long[] ids, final int source, final int count) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM MessageRecord WHERE friendId IN (");
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND friendSource =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND friendType =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND isShow = 1 ORDER BY time DESC");
    final String _sql = _stringBuilder.toString();
    // The count is every id plus the friendSource and friendType slots. For example, three ids
    // give the SQL (?,?,?) and five arguments in all.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (long _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // After the ids, source goes into the friendSource slot and count is bound into the friendType
    // slot.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, source);
    _argIndex = 2 + _inputSize;
    _statement.bindLong(_argIndex, count);
    // The cursor is returned open and unread, so the caller must close it.
    return __db.query(_statement);
  }

  /**
   * Returns at most limit shown rows for one friend, newest time first. Rows with equal time are
   * ordered by higher mid first. The caller closes the cursor.
   */
  @Override
  public Cursor queryMessagePage(final long friendId, final int source, final int friendType,
      final int limit) {
    final String _sql = "SELECT * FROM MessageRecord WHERE friendId = ? AND friendSource =? AND friendType =? AND isShow = 1 ORDER BY time DESC ,mid DESC  LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, friendId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, source);
    _argIndex = 3;
    _statement.bindLong(_argIndex, friendType);
    _argIndex = 4;
    _statement.bindLong(_argIndex, limit);
    return __db.query(_statement);
  }

  /**
   * Matches mid exactly, not a range, so the cursor holds zero or one row; the caller closes it.
   */
  @Override
  public Cursor queryMessagesSince(final long friendId, final int source, final long mid) {
    final String _sql = "SELECT * FROM MessageRecord WHERE friendId = ? AND friendSource =? AND mid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, friendId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, source);
    _argIndex = 3;
    _statement.bindLong(_argIndex, mid);
    return __db.query(_statement);
  }

  /**
   * Lists each distinct sender among this friend's shown rows whose mediaType is 3, 4, or 20, or 1
   * with templateId 1.
   */
  @Override
  public LiveData<List<Long>> observeMessageIds(final long friendId, final int source) {
    final String _sql = "SELECT sender FROM MessageRecord WHERE friendId = ? AND friendSource =? AND isShow = 1 AND ( mediaType = 3 or (mediaType = 1 and templateId = 1) or mediaType = 4 or mediaType = 20 ) group by sender";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, friendId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, source);
    // The LiveData re-runs call on each change to MessageRecord, reusing the same bound statement,
    // so call must not release it.
    return __db.getInvalidationTracker().createLiveData(new String[]{"MessageRecord"}, false, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Long _item;
            // A NULL sender column becomes a null list entry rather than 0.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getLong(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The shared statement is released only when this Callable is garbage collected, because
      // every refresh of the LiveData needs it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the highest mid among messages the friend sent, or 0 when there are none.
   */
  @Override
  public long getMaxMessageId(final long friendId, final int source) {
    // Rows whose mid is at or above the literal bound are excluded before the descending sort
    // picks the top one.
    final String _sql = "SELECT mid FROM MessageRecord WHERE friendId =? AND friendSource = ? AND friendId = sender AND mid < 4611686018427387904 ORDER BY mid desc LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, friendId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, source);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads the whole ReadStatus table into memory and returns an empty list when it has no rows.
   */
  @Override
  public java.util.List<ReadStatus> getAllReadStatus() {
    final String _sql = "SELECT * FROM ReadStatus";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Columns are looked up by name once before the loop; if a name is missing,
      // getColumnIndexOrThrow throws instead of returning -1.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "readTime");
      final List<ReadStatus> _result = new ArrayList<ReadStatus>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReadStatus _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpSource;
        _tmpSource = _cursor.getInt(_cursorIndexOfSource);
        final long _tmpMid;
        _tmpMid = _cursor.getLong(_cursorIndexOfMid);
        final long _tmpReadTime;
        _tmpReadTime = _cursor.getLong(_cursorIndexOfReadTime);
        _item = new ReadStatus(_tmpId,_tmpSource,_tmpMid,_tmpReadTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Despite the return name, this returns the mid of the first shown row with this cmid for the
   * friend and source. For example, cmid 7 on a row with mid 900 gives 900, and no match gives 0.
   */
  @Override
  public long getLastReadTime(final long friendId, final int source, final long cmid) {
    final String _sql = "SELECT mid FROM MessageRecord WHERE friendId = ? AND friendSource =? AND isShow = 1 AND cmid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, friendId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, source);
    _argIndex = 3;
    _statement.bindLong(_argIndex, cmid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
