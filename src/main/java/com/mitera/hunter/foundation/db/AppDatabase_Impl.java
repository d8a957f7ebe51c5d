/*
 * Builds and checks the SQLite schema behind the app's Room database and hands out its data-access
 * objects. createOpenHelper wires a RoomOpenHelper delegate that creates five tables and the
 * ContactData view on a fresh file, drops them for a destructive reset, and after a migration
 * compares the live schema against the expected one, failing the open on any mismatch.
 * createInvalidationTracker tells Room which tables to watch and that ContactData depends on three
 * of them, so observers of the view are refreshed when those tables change. clearAllTables empties
 * every table in one transaction and then compacts the file. The DAO getters lazily create one
 * instance each, shared across threads.
 */
package com.mitera.hunter.foundation.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.ViewInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field is volatile so the unlocked first read in its getter sees an instance fully
  // built by another thread; it stays null until the getter is first called.
  private volatile ContactDao _contactDao;

  private volatile MessageDao _messageDao;

  private volatile JobRecordDao _jobDao;

  // Called by RoomDatabase during initialisation; returns the helper through which every
  // connection opens, so the delegate below decides how the file is created, reset and validated.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 4 is the schema version; after the file's stored version moves past it, RoomOpenHelper
    // runs migrations and then validateMigration, so this number, the table definitions here and
    // the check below must change together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      // Runs only when the database file is new or after dropAllTables; tables use IF NOT EXISTS,
      // but the view does not, so creating it twice in one file would fail.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // ContactRecord, ContactExt and ReadStatus share the composite key (id, source), so the
        // same id may appear once per source value; ContactExt holds per-chat state keyed the same
        // way as the contact it extends.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ContactRecord` (`id` INTEGER NOT NULL, `source` INTEGER NOT NULL, `jobId` INTEGER NOT NULL, `jobName` TEXT, `expectId` INTEGER NOT NULL, `expectPositionName` TEXT, `certification` INTEGER NOT NULL, `name` TEXT, `avatar` TEXT, `company` TEXT, `headDefaultImageIndex` INTEGER NOT NULL, `sex` INTEGER NOT NULL, `securityId` TEXT, `sourceTitle` TEXT, `isRejectUser` INTEGER NOT NULL, `isStar` INTEGER NOT NULL, `isTop` INTEGER NOT NULL, `status` INTEGER NOT NULL, `interviewStatus` INTEGER NOT NULL, `interviewStatusDesc` TEXT, `interviewUrl` TEXT, PRIMARY KEY(`id`, `source`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ContactExt` (`id` INTEGER NOT NULL, `source` INTEGER NOT NULL, `lastMessageId` INTEGER NOT NULL, `lastMessage` TEXT, `lastMessageTime` INTEGER NOT NULL, `summaryType` INTEGER, `sourceTitle` TEXT, `badged` INTEGER NOT NULL, `noReadCount` INTEGER NOT NULL, `draft` TEXT, `phoneNumber` TEXT, `wxNumber` TEXT, `exchangePhoneTime` INTEGER NOT NULL, `exchangeWxNumberTime` INTEGER NOT NULL, `exchangeAnnexResumeTime` INTEGER NOT NULL, `chatStatus` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`id`, `source`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MessageRecord` (`mid` INTEGER NOT NULL, `friendId` INTEGER NOT NULL, `friendSource` INTEGER NOT NULL, `friendType` INTEGER NOT NULL, `sender` INTEGER NOT NULL, `time` INTEGER NOT NULL, `cmid` INTEGER NOT NULL, `mediaType` INTEGER NOT NULL, `templateId` INTEGER NOT NULL, `status` INTEGER NOT NULL, `badged` INTEGER NOT NULL, `withdraw` INTEGER NOT NULL, `isOffline` INTEGER NOT NULL, `isShow` INTEGER NOT NULL, `content` TEXT, `extStr` TEXT, `extStr2` TEXT, `extStr3` TEXT, `data` BLOB, PRIMARY KEY(`mid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `JobInfo` (`jobId` INTEGER NOT NULL, `position` INTEGER NOT NULL, `positionLv2` INTEGER NOT NULL, `positionLv1` INTEGER NOT NULL, `positionName` TEXT, `jobName` TEXT, `lowSalary` INTEGER NOT NULL, `highSalary` INTEGER NOT NULL, `salaryMonth` INTEGER NOT NULL, `location` INTEGER NOT NULL, `locationName` TEXT, `experience` INTEGER NOT NULL, `experienceName` TEXT, `degree` INTEGER NOT NULL, `degreeName` TEXT, `postDescription` TEXT, `jobType` INTEGER NOT NULL, `jobStatus` INTEGER NOT NULL, `auditStatus` INTEGER NOT NULL, `status` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `unpassReason` TEXT, `salaryMonthText` TEXT, `salaryDesc` TEXT, `proxyCompany` TEXT, `department` TEXT, `reportObject` TEXT, `ageMin` INTEGER NOT NULL, `ageMax` INTEGER NOT NULL, `ageDesc` TEXT, `skillList` TEXT, `performance` TEXT, `hasJobExposureItem` INTEGER NOT NULL, `enjoyJob` INTEGER NOT NULL, `seq` INTEGER NOT NULL, PRIMARY KEY(`jobId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ReadStatus` (`id` INTEGER NOT NULL, `source` INTEGER NOT NULL, `mid` INTEGER NOT NULL, `readTime` INTEGER NOT NULL, PRIMARY KEY(`id`, `source`))");
        // The LEFT JOINs keep every ContactRecord row even with no ContactExt or matching message;
        // in that case the ContactExt and MessageRecord columns are NULL except lastMessageTime,
        // which ifnull turns into 0, so a contact with no chat sorts as time 0.
        _db.execSQL("CREATE VIEW `ContactData` AS SELECT ContactRecord.*,ContactExt.badged,ContactExt.summaryType,ContactExt.chatStatus,ContactExt.draft,ContactExt.lastMessageId,ContactExt.lastMessage ,ContactExt.noReadCount, ifnull(ContactExt.lastMessageTime, 0) as lastMessageTime, MessageRecord.sender as lastMessageSendId,MessageRecord.status as lastMessageStatus FROM ContactRecord  LEFT JOIN ContactExt ON ContactRecord.id = ContactExt.id and ContactRecord.source = ContactExt.source LEFT JOIN MessageRecord ON messagerecord.mid = ContactExt.lastMessageId and MessageRecord.friendSource = ContactExt.source");
        // room_master_table keeps a single row with id 42; INSERT OR REPLACE overwrites it rather
        // than adding a second row, and RoomOpenHelper reads its hash on open to tell whether the
        // file matches this schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd182a4f37faa5b90de60944ef335e88b')");
      }

      // Used when Room falls back to a destructive reset; it removes user data but leaves
      // room_master_table, whose row createAllTables then replaces.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ContactRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `ContactExt`");
        _db.execSQL("DROP TABLE IF EXISTS `MessageRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `JobInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `ReadStatus`");
        // Dropping the view here is what lets the plain CREATE VIEW in createAllTables succeed on
        // the next run.
        _db.execSQL("DROP VIEW IF EXISTS `ContactData`");
      }

      // Forwards the first-creation event to each callback registered on the database builder, in
      // registration order; a null list means none were added.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase must be assigned before the invalidation tracker is initialised, because the
      // tracker sets up its change tracking on this connection; callbacks then see a database that
      // already reports changes.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes Room's full-text sync triggers before migrations run, so migration steps can alter
      // tables without those triggers firing.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // No work is needed after migration; validateMigration does the checking.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected description of each table and of the view, reads the real one from the
      // open file, and throws IllegalStateException with both printed on the first mismatch, so a
      // migration that forgets a column stops the database from opening instead of failing later
      // in queries.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsContactRecord = new HashMap<String, TableInfo.Column>(21);
        // Column arguments are name, SQLite type, NOT NULL flag and position in the primary key; 0
        // means not in the key, while id gets 1 and source 2 to match PRIMARY KEY(`id`, `source`).
        _columnsContactRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsContactRecord.put("source", new TableInfo.Column("source", "INTEGER", true, 2));
        _columnsContactRecord.put("jobId", new TableInfo.Column("jobId", "INTEGER", true, 0));
        _columnsContactRecord.put("jobName", new TableInfo.Column("jobName", "TEXT", false, 0));
        _columnsContactRecord.put("expectId", new TableInfo.Column("expectId", "INTEGER", true, 0));
        _columnsContactRecord.put("expectPositionName", new TableInfo.Column("expectPositionName", "TEXT", false, 0));
        _columnsContactRecord.put("certification", new TableInfo.Column("certification", "INTEGER", true, 0));
        _columnsContactRecord.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsContactRecord.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0));
        _columnsContactRecord.put("company", new TableInfo.Column("company", "TEXT", false, 0));
        _columnsContactRecord.put("headDefaultImageIndex", new TableInfo.Column("headDefaultImageIndex", "INTEGER", true, 0));
        _columnsContactRecord.put("sex", new TableInfo.Column("sex", "INTEGER", true, 0));
        _columnsContactRecord.put("securityId", new TableInfo.Column("securityId", "TEXT", false, 0));
        _columnsContactRecord.put("sourceTitle", new TableInfo.Column("sourceTitle", "TEXT", false, 0));
        _columnsContactRecord.put("isRejectUser", new TableInfo.Column("isRejectUser", "INTEGER", true, 0));
        _columnsContactRecord.put("isStar", new TableInfo.Column("isStar", "INTEGER", true, 0));
        _columnsContactRecord.put("isTop", new TableInfo.Column("isTop", "INTEGER", true, 0));
        _columnsContactRecord.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsContactRecord.put("interviewStatus", new TableInfo.Column("interviewStatus", "INTEGER", true, 0));
        _columnsContactRecord.put("interviewStatusDesc", new TableInfo.Column("interviewStatusDesc", "TEXT", false, 0));
        _columnsContactRecord.put("interviewUrl", new TableInfo.Column("interviewUrl", "TEXT", false, 0));
        // Empty sets declare that the table has no foreign keys or indices; adding one in the
        // schema without adding it here makes the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysContactRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContactRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContactRecord = new TableInfo("ContactRecord", _columnsContactRecord, _foreignKeysContactRecord, _indicesContactRecord);
        // TableInfo.read asks SQLite for the table's actual columns, keys and indices; if the
        // table is missing the result has no columns and the equals check below fails.
        final TableInfo _existingContactRecord = TableInfo.read(_db, "ContactRecord");
        if (! _infoContactRecord.equals(_existingContactRecord)) {
          throw new IllegalStateException("Migration didn't properly handle ContactRecord(com.mitera.hunter.foundation.entity.ContactRecord).\n"
                  + " Expected:\n" + _infoContactRecord + "\n"
                  + " Found:\n" + _existingContactRecord);
        }
        final HashMap<String, TableInfo.Column> _columnsContactExt = new HashMap<String, TableInfo.Column>(17);
        _columnsContactExt.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsContactExt.put("source", new TableInfo.Column("source", "INTEGER", true, 2));
        _columnsContactExt.put("lastMessageId", new TableInfo.Column("lastMessageId", "INTEGER", true, 0));
        _columnsContactExt.put("lastMessage", new TableInfo.Column("lastMessage", "TEXT", false, 0));
        _columnsContactExt.put("lastMessageTime", new TableInfo.Column("lastMessageTime", "INTEGER", true, 0));
        // summaryType is the only nullable INTEGER in ContactExt, so the entity field must be a
        // boxed type; changing its nullability alone is enough to fail validation.
        _columnsContactExt.put("summaryType", new TableInfo.Column("summaryType", "INTEGER", false, 0));
        _columnsContactExt.put("sourceTitle", new TableInfo.Column("sourceTitle", "TEXT", false, 0));
        _columnsContactExt.put("badged", new TableInfo.Column("badged", "INTEGER", true, 0));
        _columnsContactExt.put("noReadCount", new TableInfo.Column("noReadCount", "INTEGER", true, 0));
        _columnsContactExt.put("draft", new TableInfo.Column("draft", "TEXT", false, 0));
        _columnsContactExt.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", false, 0));
        _columnsContactExt.put("wxNumber", new TableInfo.Column("wxNumber", "TEXT", false, 0));
        _columnsContactExt.put("exchangePhoneTime", new TableInfo.Column("exchangePhoneTime", "INTEGER", true, 0));
        _columnsContactExt.put("exchangeWxNumberTime", new TableInfo.Column("exchangeWxNumberTime", "INTEGER", true, 0));
        _columnsContactExt.put("exchangeAnnexResumeTime", new TableInfo.Column("exchangeAnnexResumeTime", "INTEGER", true, 0));
        _columnsContactExt.put("chatStatus", new TableInfo.Column("chatStatus", "INTEGER", true, 0));
        _columnsContactExt.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContactExt = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContactExt = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContactExt = new TableInfo("ContactExt", _columnsContactExt, _foreignKeysContactExt, _indicesContactExt);
        final TableInfo _existingContactExt = TableInfo.read(_db, "ContactExt");
        if (! _infoContactExt.equals(_existingContactExt)) {
          throw new IllegalStateException("Migration didn't properly handle ContactExt(com.mitera.hunter.foundation.entity.ContactExt).\n"
                  + " Expected:\n" + _infoContactExt + "\n"
                  + " Found:\n" + _existingContactExt);
        }
        final HashMap<String, TableInfo.Column> _columnsMessageRecord = new HashMap<String, TableInfo.Column>(19);
        // MessageRecord is keyed by mid alone, so storing a message with an existing mid conflicts
        // with the earlier row.
        _columnsMessageRecord.put("mid", new TableInfo.Column("mid", "INTEGER", true, 1));
        _columnsMessageRecord.put("friendId", new TableInfo.Column("friendId", "INTEGER", true, 0));
        _columnsMessageRecord.put("friendSource", new TableInfo.Column("friendSource", "INTEGER", true, 0));
        _columnsMessageRecord.put("friendType", new TableInfo.Column("friendType", "INTEGER", true, 0));
        _columnsMessageRecord.put("sender", new TableInfo.Column("sender", "INTEGER", true, 0));
        _columnsMessageRecord.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsMessageRecord.put("cmid", new TableInfo.Column("cmid", "INTEGER", true, 0));
        _columnsMessageRecord.put("mediaType", new TableInfo.Column("mediaType", "INTEGER", true, 0));
        _columnsMessageRecord.put("templateId", new TableInfo.Column("templateId", "INTEGER", true, 0));
        _columnsMessageRecord.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsMessageRecord.put("badged", new TableInfo.Column("badged", "INTEGER", true, 0));
        _columnsMessageRecord.put("withdraw", new TableInfo.Column("withdraw", "INTEGER", true, 0));
        _columnsMessageRecord.put("isOffline", new TableInfo.Column("isOffline", "INTEGER", true, 0));
        _columnsMessageRecord.put("isShow", new TableInfo.Column("isShow", "INTEGER", true, 0));
        _columnsMessageRecord.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsMessageRecord.put("extStr", new TableInfo.Column("extStr", "TEXT", false, 0));
        _columnsMessageRecord.put("extStr2", new TableInfo.Column("extStr2", "TEXT", false, 0));
        _columnsMessageRecord.put("extStr3", new TableInfo.Column("extStr3", "TEXT", false, 0));
        // data is the only BLOB column; like the TEXT columns it may hold NULL.
        _columnsMessageRecord.put("data", new TableInfo.Column("data", "BLOB", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessageRecord = new TableInfo("MessageRecord", _columnsMessageRecord, _foreignKeysMessageRecord, _indicesMessageRecord);
        final TableInfo _existingMessageRecord = TableInfo.read(_db, "MessageRecord");
        if (! _infoMessageRecord.equals(_existingMessageRecord)) {
          throw new IllegalStateException("Migration didn't properly handle MessageRecord(com.mitera.hunter.foundation.entity.MessageRecord).\n"
                  + " Expected:\n" + _infoMessageRecord + "\n"
                  + " Found:\n" + _existingMessageRecord);
        }
        final HashMap<String, TableInfo.Column> _columnsJobInfo = new HashMap<String, TableInfo.Column>(35);
        _columnsJobInfo.put("jobId", new TableInfo.Column("jobId", "INTEGER", true, 1));
        _columnsJobInfo.put("position", new TableInfo.Column("position", "INTEGER", true, 0));
        _columnsJobInfo.put("positionLv2", new TableInfo.Column("positionLv2", "INTEGER", true, 0));
        _columnsJobInfo.put("positionLv1", new TableInfo.Column("positionLv1", "INTEGER", true, 0));
        _columnsJobInfo.put("positionName", new TableInfo.Column("positionName", "TEXT", false, 0));
        _columnsJobInfo.put("jobName", new TableInfo.Column("jobName", "TEXT", false, 0));
        _columnsJobInfo.put("lowSalary", new TableInfo.Column("lowSalary", "INTEGER", true, 0));
        _columnsJobInfo.put("highSalary", new TableInfo.Column("highSalary", "INTEGER", true, 0));
        _columnsJobInfo.put("salaryMonth", new TableInfo.Column("salaryMonth", "INTEGER", true, 0));
        _columnsJobInfo.put("location", new TableInfo.Column("location", "INTEGER", true, 0));
        _columnsJobInfo.put("locationName", new TableInfo.Column("locationName", "TEXT", false, 0));
        _columnsJobInfo.put("experience", new TableInfo.Column("experience", "INTEGER", true, 0));
        _columnsJobInfo.put("experienceName", new TableInfo.Column("experienceName", "TEXT", false, 0));
        _columnsJobInfo.put("degree", new TableInfo.Column("degree", "INTEGER", true, 0));
        _columnsJobInfo.put("degreeName", new TableInfo.Column("degreeName", "TEXT", false, 0));
        _columnsJobInfo.put("postDescription", new TableInfo.Column("postDescription", "TEXT", false, 0));
        _columnsJobInfo.put("jobType", new TableInfo.Column("jobType", "INTEGER", true, 0));
        _columnsJobInfo.put("jobStatus", new TableInfo.Column("jobStatus", "INTEGER", true, 0));
        _columnsJobInfo.put("auditStatus", new TableInfo.Column("auditStatus", "INTEGER", true, 0));
        _columnsJobInfo.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsJobInfo.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0));
        _columnsJobInfo.put("unpassReason", new TableInfo.Column("unpassReason", "TEXT", false, 0));
        _columnsJobInfo.put("salaryMonthText", new TableInfo.Column("salaryMonthText", "TEXT", false, 0));
        _columnsJobInfo.put("salaryDesc", new TableInfo.Column("salaryDesc", "TEXT", false, 0));
        _columnsJobInfo.put("proxyCompany", new TableInfo.Column("proxyCompany", "TEXT", false, 0));
        _columnsJobInfo.put("department", new TableInfo.Column("department", "TEXT", false, 0));
        _columnsJobInfo.put("reportObject", new TableInfo.Column("reportObject", "TEXT", false, 0));
        _columnsJobInfo.put("ageMin", new TableInfo.Column("ageMin", "INTEGER", true, 0));
        _columnsJobInfo.put("ageMax", new TableInfo.Column("ageMax", "INTEGER", true, 0));
        _columnsJobInfo.put("ageDesc", new TableInfo.Column("ageDesc", "TEXT", false, 0));
        _columnsJobInfo.put("skillList", new TableInfo.Column("skillList", "TEXT", false, 0));
        _columnsJobInfo.put("performance", new TableInfo.Column("performance", "TEXT", false, 0));
        _columnsJobInfo.put("hasJobExposureItem", new TableInfo.Column("hasJobExposureItem", "INTEGER", true, 0));
        _columnsJobInfo.put("enjoyJob", new TableInfo.Column("enjoyJob", "INTEGER", true, 0));
        _columnsJobInfo.put("seq", new TableInfo.Column("seq", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJobInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJobInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJobInfo = new TableInfo("JobInfo", _columnsJobInfo, _foreignKeysJobInfo, _indicesJobInfo);
        final TableInfo _existingJobInfo = TableInfo.read(_db, "JobInfo");
        if (! _infoJobInfo.equals(_existingJobInfo)) {
          throw new IllegalStateException("Migration didn't properly handle JobInfo(com.mitera.hunter.foundation.entity.JobRecord).\n"
                  + " Expected:\n" + _infoJobInfo + "\n"
                  + " Found:\n" + _existingJobInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsReadStatus = new HashMap<String, TableInfo.Column>(4);
        _columnsReadStatus.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsReadStatus.put("source", new TableInfo.Column("source", "INTEGER", true, 2));
        _columnsReadStatus.put("mid", new TableInfo.Column("mid", "INTEGER", true, 0));
        _columnsReadStatus.put("readTime", new TableInfo.Column("readTime", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReadStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReadStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReadStatus = new TableInfo("ReadStatus", _columnsReadStatus, _foreignKeysReadStatus, _indicesReadStatus);
        final TableInfo _existingReadStatus = TableInfo.read(_db, "ReadStatus");
        if (! _infoReadStatus.equals(_existingReadStatus)) {
          throw new IllegalStateException("Migration didn't properly handle ReadStatus(com.mitera.hunter.foundation.entity.ReadStatus).\n"
                  + " Expected:\n" + _infoReadStatus + "\n"
                  + " Found:\n" + _existingReadStatus);
        }
        // ViewInfo compares the view's stored CREATE statement as text, so this string must match
        // the one in createAllTables exactly, spacing included, or validation fails.
        final ViewInfo _infoContactData = new ViewInfo("ContactData", "CREATE VIEW `ContactData` AS SELECT ContactRecord.*,ContactExt.badged,ContactExt.summaryType,ContactExt.chatStatus,ContactExt.draft,ContactExt.lastMessageId,ContactExt.lastMessage ,ContactExt.noReadCount, ifnull(ContactExt.lastMessageTime, 0) as lastMessageTime, MessageRecord.sender as lastMessageSendId,MessageRecord.status as lastMessageStatus FROM ContactRecord  LEFT JOIN ContactExt ON ContactRecord.id = ContactExt.id and ContactRecord.source = ContactExt.source LEFT JOIN MessageRecord ON messagerecord.mid = ContactExt.lastMessageId and MessageRecord.friendSource = ContactExt.source");
        final ViewInfo _existingContactData = ViewInfo.read(_db, "ContactData");
        if (! _infoContactData.equals(_existingContactData)) {
          throw new IllegalStateException("Migration didn't properly handle ContactData(com.mitera.hunter.foundation.entity.ContactData).\n"
                  + " Expected:\n" + _infoContactData + "\n"
                  + " Found:\n" + _existingContactData);
        }
      }
    }, "d182a4f37faa5b90de60944ef335e88b", "a74413ae808a96dd069af1428a51c78a");
    // Combines the app context and file name from Room's configuration with the callback above; a
    // null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder's configuration, so the SQLite implementation can be
    // swapped without changing this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Supplies the table and view names that observable queries are matched against when a write
  // transaction ends.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No full-text tables exist, so there are no shadow tables to map.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(1);
    HashSet<String> _set_2 = new HashSet<String>(3);
    _set_2.add("ContactRecord");
    _set_2.add("ContactExt");
    _set_2.add("MessageRecord");
    // The view key is lowercase because the tracker looks names up in lowercase; a query on
    // ContactData is treated as reading ContactRecord, ContactExt and MessageRecord, so a write to
    // any of them re-runs it, while JobInfo and ReadStatus writes do not.
    _viewTables.put("contactdata", _set_2);
    // These five names are every table the tracker observes; a new table left out here would not
    // notify observers when it changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ContactRecord","ContactExt","MessageRecord","JobInfo","ReadStatus");
  }

  // Removes every row from all five tables; the view needs no clearing since it holds no rows of
  // its own, and the table structure and version stay as they are.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries,
    // because the deletes and VACUUM can take a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The deletes run in one transaction, so either all tables are emptied or, if one statement
      // throws, endTransaction rolls all of them back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ContactRecord`");
      _db.execSQL("DELETE FROM `ContactExt`");
      _db.execSQL("DELETE FROM `MessageRecord`");
      _db.execSQL("DELETE FROM `JobInfo`");
      _db.execSQL("DELETE FROM `ReadStatus`");
      // Marking success here is what makes endTransaction commit; if an earlier line throws, this
      // is skipped and the deletes are undone.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally so the transaction is always closed, even on failure,
      // before the file is compacted.
      super.endTransaction();
      // A full checkpoint copies pending write-ahead-log pages into the main file so the space
      // freed by the deletes can be reclaimed; the returned cursor is closed at once because only
      // the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so when the caller had an outer transaction
      // open the compaction is skipped rather than failing.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked locking: the common case returns the cached DAO without locking; on the first
  // call the check is repeated under the lock, so if two threads both see null, one creates the
  // instance and the other gets that same object.
  @Override
  public ContactDao getContactDao() {
    if (_contactDao != null) {
      return _contactDao;
    } else {
      synchronized(this) {
        if(_contactDao == null) {
          _contactDao = new ContactDaoImpl(this);
        }
        return _contactDao;
      }
    }
  }

  @Override
  public MessageDao getMessageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageRecordDaoImpl(this);
        }
        return _messageDao;
      }
    }
  }

  // Despite its name this getter returns the JobRecordDao, built from JobDaoImpl with the same
  // lazy, locked creation as the other two getters.
  @Override
  public JobRecordDao getContactExtDao() {
    if (_jobDao != null) {
      return _jobDao;
    } else {
      synchronized(this) {
        if(_jobDao == null) {
          _jobDao = new JobDaoImpl(this);
        }
        return _jobDao;
      }
    }
  }
}
