/*
 * Stores and reads job rows in the SQLite table JobInfo through Room, mapping each JobRecord to 35
 * columns by name and by position. Bulk insert-or-replace and delete-all run at once on the
 * caller's thread inside a transaction. Each read instead builds a pooled query and wraps it in a
 * LiveData that Room reruns whenever a watched table is written. One row-to-object mapping is
 * repeated in every reader, and both directions pass the proxy company and skill list through the
 * one converters instance. A column change must therefore be made in the INSERT text, the bind
 * order and every reader together.
 */
package com.mitera.hunter.foundation.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mitera.hunter.foundation.entity.HunterConverters;
import com.mitera.hunter.foundation.entity.JobRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds no row state of its own. The fields are set once in the constructor and then only read, so
 * one instance serves every call against the database it was built with.
 */
public final class JobDaoImpl implements JobRecordDao {

    /**
     * Runs every statement and transaction, and supplies the invalidation tracker that drives the
     * LiveData reads.
     */
    private final RoomDatabase database;
    /**
     * Owns the compiled INSERT OR REPLACE statement for JobRecord. It binds each entity through
     * bindEntity and executes it once per element.
     */
    private final EntityInsertionAdapter insertionAdapter;
    /**
     * Used in both directions: when binding it turns the proxy company and skill list into column
     * strings, and when reading it turns those strings back into objects. Writer and readers must
     * stay on the same instance's formats.
     */
    private final HunterConverters converters = new HunterConverters();
    /**
     * Reusable compiled statement with one placeholder for the jobId to delete. Its single
     * argument must be bound after acquire and before it executes.
     */
    private final SharedSQLiteStatement deleteByIdStatement;
    /**
     * Reusable compiled statement that empties JobInfo. It takes no arguments, so it can be
     * executed right after acquire.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Builds the three statement holders but compiles no SQL yet. Each createQuery is called by
     * Room when its statement is first acquired.
     */
    public JobDaoImpl(RoomDatabase database) {
        this.database = database;
        // The anonymous subclass ties the INSERT text to bindEntity. Placeholder k in the
        // statement is the k-th column in the parenthesised list, and bindEntity must fill that
        // same index.
        this.insertionAdapter = new EntityInsertionAdapter<JobRecord>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that clashes on a unique or primary key be deleted and
                // the new one written. Re-inserting a job therefore overwrites every column rather
                // than failing or keeping old values.
                return "INSERT OR REPLACE INTO `JobInfo`(`jobId`,`position`,`positionLv2`,`positionLv1`,`positionName`,`jobName`,`lowSalary`,`highSalary`,`salaryMonth`,`location`,`locationName`,`experience`,`experienceName`,`degree`,`degreeName`,`postDescription`,`jobType`,`jobStatus`,`auditStatus`,`status`,`deleted`,`unpassReason`,`salaryMonthText`,`salaryDesc`,`proxyCompany`,`department`,`reportObject`,`ageMin`,`ageMax`,`ageDesc`,`skillList`,`performance`,`hasJobExposureItem`,`enjoyJob`,`seq`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, JobRecord value) {
                // Delegates so that all binding lives in one method. Room calls this once per
                // element of the collection handed to insert.
                bindEntity(stmt, value);
            }

            // Fills all 35 placeholders, 1-based, in the column order of the INSERT. Numeric
            // fields go through bindLong, so int fields are widened without loss. Null strings are
            // bound as SQL NULL explicitly, because bindString does not take null.
            public void bindEntity(SupportSQLiteStatement stmt, JobRecord value) {
                // Index 1 is jobId, the first name in the column list. Shifting any index here
                // without editing the INSERT text would write values into the wrong columns.
                stmt.bindLong(1, value.jobId);
                stmt.bindLong(2, value.position);
                stmt.bindLong(3, value.positionLv2);
                stmt.bindLong(4, value.positionLv1);
                // Each nullable text field follows this pattern: NULL when the field is null,
                // otherwise the text. Readers get null back from getString for a NULL column, so
                // null round-trips.
                if (value.positionName == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.positionName);
                }
                if (value.jobName == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.jobName);
                }
                // The salary range and the month count are stored as plain integers. No check
                // orders lowSalary against highSalary, so any pair the caller supplies is kept as
                // given.
                stmt.bindLong(7, value.lowSalary);
                stmt.bindLong(8, value.highSalary);
                stmt.bindLong(9, value.salaryMonth);
                stmt.bindLong(10, value.location);
                if (value.locationName == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.locationName);
                }
                stmt.bindLong(12, value.experience);
                if (value.experienceName == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.experienceName);
                }
                stmt.bindLong(14, value.degree);
                if (value.degreeName == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.degreeName);
                }
                if (value.postDescription == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.postDescription);
                }
                stmt.bindLong(17, value.jobType);
                stmt.bindLong(18, value.jobStatus);
                stmt.bindLong(19, value.auditStatus);
                stmt.bindLong(20, value.status);
                stmt.bindLong(21, value.deleted);
                if (value.unpassReason == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.unpassReason);
                }
                if (value.salaryMonthText == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.salaryMonthText);
                }
                if (value.salaryDesc == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.salaryDesc);
                }
                // The proxy company object is stored as the converter's string form. If the
                // converter returns null the column gets NULL, and readers hand that null back to
                // stringToProxyCom.
                String _tmp = converters.proxyComToString(value.proxyCompany);
                if (_tmp == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, _tmp);
                }
                if (value.department == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.department);
                }
                if (value.reportObject == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.reportObject);
                }
                stmt.bindLong(28, value.ageMin);
                stmt.bindLong(29, value.ageMax);
                if (value.ageDesc == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, value.ageDesc);
                }
                // The skill list is flattened to a single text column by the same converters
                // instance. Readers must use stringToList on this column for the list to come
                // back.
                String _tmp2 = converters.listToString(value.skillList);
                if (_tmp2 == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, _tmp2);
                }
                if (value.performance == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, value.performance);
                }
                // SQLite has no boolean type, so true is stored as 1 and false as 0. Readers treat
                // any non-zero value as true: a stored 2 would read back as true.
                stmt.bindLong(33, value.hasJobExposureItem ? 1 : 0);
                stmt.bindLong(34, value.enjoyJob ? 1 : 0);
                // Index 35 is seq, the last placeholder. getJobs and getActiveJobs sort on this
                // column, so it fixes the order in which jobs are shown.
                stmt.bindLong(35, value.seq);
            }
        };
        // Built like deleteAllStatement: compiled lazily from this text and shared through acquire
        // and release, with the jobId bound to its one placeholder.
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM JobInfo WHERE jobId =?";
            }
        };
        // Has no WHERE clause, so executing it removes every JobInfo row. Rows in other tables
        // that refer to these jobs are not touched by this statement.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM JobInfo";
            }
        };
    }

    /**
     * Writes the whole list in one transaction. Either all rows are stored, or none are if any
     * insert throws.
     */
    @Override
    public void insertJobs(List<JobRecord> jobs) {
        // Room's check that a blocking DAO call is not made from within a suspending transaction.
        // It runs before any database work begins.
        this.database.assertNotSuspendingTransaction();
        // One transaction around the loop means a single commit for the whole list, instead of one
        // implicit commit per row.
        this.database.beginTransaction();
        try {
            // Binds and executes the compiled INSERT once per element in list order. With
            // duplicate jobIds in the list, the later element replaces the earlier one through OR
            // REPLACE. An empty list executes nothing, and the transaction commits with no change.
            this.insertionAdapter.insert(jobs);
            // Only this mark lets endTransaction commit. If insert throws, the line is skipped and
            // the finally block rolls every row back.
            this.database.setTransactionSuccessful();
        } finally {
            // Always runs, so the transaction is never left open on this connection. It commits or
            // rolls back depending on whether setTransactionSuccessful was reached.
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAllJobs() {
        // The same guard as insertJobs, checked before the shared statement is taken.
        this.database.assertNotSuspendingTransaction();
        // Takes the shared compiled DELETE. It is handed back in the finally block below, so other
        // callers can reuse it even when the delete fails.
        SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
        // The transaction starts after acquire but is ended before release. This order keeps the
        // statement held for the whole transaction.
        this.database.beginTransaction();
        try {
            // Runs the DELETE. The count of removed rows it returns is discarded, and an already
            // empty table simply gives zero.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Returns the statement to its holder after the transaction has ended, whether it
            // committed or rolled back.
            this.deleteAllStatement.release(statement);
        }
    }

    @Override
    public LiveData<List<JobRecord>> getJobs() {
        // The query takes no arguments, hence the 0. Rows come back in ascending seq order; rows
        // with equal seq have no order set by the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM JobInfo ORDER BY seq ASC", 0);
        // The LiveData watches JobInfo only. Any insert or delete there makes Room rerun call and
        // post a fresh list while the LiveData has active observers. The false means the callable
        // is not wrapped in a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"JobInfo"}, false, new Callable<List<JobRecord>>() {
            @Override
            protected void finalize() {
                // The pooled query is not released after each run, because the LiveData may rerun
                // it many times. It goes back to the pool only when this callable is
                // garbage-collected.
                _statement.release();
            }

            public List<JobRecord> call() throws Exception {
                // The false asks Room not to copy the cursor into memory first. The rows are read
                // straight from the live cursor, which is closed in the finally block.
                Cursor cursor = DBUtil.query(database, _statement, false);
                try {
                    // Column positions are looked up by name once per run, not once per row. A
                    // missing column throws IllegalArgumentException before any row is read.
                    int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(cursor, "jobId");
                    int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    int _cursorIndexOfPositionLv2 = CursorUtil.getColumnIndexOrThrow(cursor, "positionLv2");
                    int _cursorIndexOfPositionLv1 = CursorUtil.getColumnIndexOrThrow(cursor, "positionLv1");
                    int _cursorIndexOfPositionName = CursorUtil.getColumnIndexOrThrow(cursor, "positionName");
                    int _cursorIndexOfJobName = CursorUtil.getColumnIndexOrThrow(cursor, "jobName");
                    int _cursorIndexOfLowSalary = CursorUtil.getColumnIndexOrThrow(cursor, "lowSalary");
                    int _cursorIndexOfHighSalary = CursorUtil.getColumnIndexOrThrow(cursor, "highSalary");
                    int _cursorIndexOfSalaryMonth = CursorUtil.getColumnIndexOrThrow(cursor, "salaryMonth");
                    int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(cursor, "location");
                    int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(cursor, "locationName");
                    int _cursorIndexOfExperience = CursorUtil.getColumnIndexOrThrow(cursor, "experience");
                    int _cursorIndexOfExperienceName = CursorUtil.getColumnIndexOrThrow(cursor, "experienceName");
                    int _cursorIndexOfDegree = CursorUtil.getColumnIndexOrThrow(cursor, "degree");
                    int _cursorIndexOfDegreeName = CursorUtil.getColumnIndexOrThrow(cursor, "degreeName");
                    int _cursorIndexOfPostDescription = CursorUtil.getColumnIndexOrThrow(cursor, "postDescription");
                    int _cursorIndexOfJobType = CursorUtil.getColumnIndexOrThrow(cursor, "jobType");
                    int _cursorIndexOfJobStatus = CursorUtil.getColumnIndexOrThrow(cursor, "jobStatus");
                    int _cursorIndexOfAuditStatus = CursorUtil.getColumnIndexOrThrow(cursor, "auditStatus");
                    int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
                    int _cursorIndexOfUnpassReason = CursorUtil.getColumnIndexOrThrow(cursor, "unpassReason");
                    int _cursorIndexOfSalaryMonthText = CursorUtil.getColumnIndexOrThrow(cursor, "salaryMonthText");
                    int _cursorIndexOfSalaryDesc = CursorUtil.getColumnIndexOrThrow(cursor, "salaryDesc");
                    int _cursorIndexOfProxyCompany = CursorUtil.getColumnIndexOrThrow(cursor, "proxyCompany");
                    int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(cursor, "department");
                    int _cursorIndexOfReportObject = CursorUtil.getColumnIndexOrThrow(cursor, "reportObject");
                    int _cursorIndexOfAgeMin = CursorUtil.getColumnIndexOrThrow(cursor, "ageMin");
                    int _cursorIndexOfAgeMax = CursorUtil.getColumnIndexOrThrow(cursor, "ageMax");
                    int _cursorIndexOfAgeDesc = CursorUtil.getColumnIndexOrThrow(cursor, "ageDesc");
                    int _cursorIndexOfSkillList = CursorUtil.getColumnIndexOrThrow(cursor, "skillList");
                    int _cursorIndexOfPerformance = CursorUtil.getColumnIndexOrThrow(cursor, "performance");
                    int _cursorIndexOfHasJobExposureItem = CursorUtil.getColumnIndexOrThrow(cursor, "hasJobExposureItem");
                    int _cursorIndexOfEnjoyJob = CursorUtil.getColumnIndexOrThrow(cursor, "enjoyJob");
                    int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(cursor, "seq");
                    // Sized from the row count so the list need not grow. An empty table gives an
                    // empty list, not null.
                    List<JobRecord> _result = new ArrayList<>(cursor.getCount());
                    String _tmp;
                    // Starts before the first row, so moveToNext visits each row once and stops
                    // after the last one.
                    while (cursor.moveToNext()) {
                        JobRecord _item = new JobRecord();
                        // jobId, location, experience and degree are read with getLong. The
                        // remaining numeric columns use getInt, matching the field types they are
                        // assigned to.
                        _item.jobId = cursor.getLong(_cursorIndexOfJobId);
                        _item.position = cursor.getInt(_cursorIndexOfPosition);
                        _item.positionLv2 = cursor.getInt(_cursorIndexOfPositionLv2);
                        _item.positionLv1 = cursor.getInt(_cursorIndexOfPositionLv1);
                        // getString yields null for a NULL column, which brings back the null that
                        // bindEntity stored for a null field.
                        _item.positionName = cursor.getString(_cursorIndexOfPositionName);
                        _item.jobName = cursor.getString(_cursorIndexOfJobName);
                        _item.lowSalary = cursor.getInt(_cursorIndexOfLowSalary);
                        _item.highSalary = cursor.getInt(_cursorIndexOfHighSalary);
                        _item.salaryMonth = cursor.getInt(_cursorIndexOfSalaryMonth);
                        // location is read as a long while position was read as an int. If a
                        // field's type changes, the getter here must change with it, or values
                        // will be narrowed or mismatched.
                        _item.location = cursor.getLong(_cursorIndexOfLocation);
                        _item.locationName = cursor.getString(_cursorIndexOfLocationName);
                        _item.experience = cursor.getLong(_cursorIndexOfExperience);
                        _item.experienceName = cursor.getString(_cursorIndexOfExperienceName);
                        _item.degree = cursor.getLong(_cursorIndexOfDegree);
                        _item.degreeName = cursor.getString(_cursorIndexOfDegreeName);
                        _item.postDescription = cursor.getString(_cursorIndexOfPostDescription);
                        _item.jobType = cursor.getInt(_cursorIndexOfJobType);
                        _item.jobStatus = cursor.getInt(_cursorIndexOfJobStatus);
                        _item.auditStatus = cursor.getInt(_cursorIndexOfAuditStatus);
                        _item.status = cursor.getInt(_cursorIndexOfStatus);
                        _item.deleted = cursor.getInt(_cursorIndexOfDeleted);
                        _item.unpassReason = cursor.getString(_cursorIndexOfUnpassReason);
                        _item.salaryMonthText = cursor.getString(_cursorIndexOfSalaryMonthText);
                        _item.salaryDesc = cursor.getString(_cursorIndexOfSalaryDesc);
                        // The raw stored text, possibly null, is passed to stringToProxyCom. The
                        // object kept on the record is whatever that converter builds from it.
                        String _tmp2 = cursor.getString(_cursorIndexOfProxyCompany);
                        _tmp = _tmp2;
                        _item.proxyCompany = converters.stringToProxyCom(_tmp);
                        _item.department = cursor.getString(_cursorIndexOfDepartment);
                        _item.reportObject = cursor.getString(_cursorIndexOfReportObject);
                        _item.ageMin = cursor.getInt(_cursorIndexOfAgeMin);
                        _item.ageMax = cursor.getInt(_cursorIndexOfAgeMax);
                        _item.ageDesc = cursor.getString(_cursorIndexOfAgeDesc);
                        String _tmp3 = cursor.getString(_cursorIndexOfSkillList);
                        // The inverse of listToString in bindEntity. The skill list is rebuilt
                        // from the one text column for each row.
                        _item.skillList = converters.stringToList(_tmp3);
                        _item.performance = cursor.getString(_cursorIndexOfPerformance);
                        // Any non-zero stored value becomes true. This matches the 1 and 0 written
                        // by bindEntity.
                        _item.hasJobExposureItem = cursor.getInt(_cursorIndexOfHasJobExposureItem) != 0;
                        _item.enjoyJob = cursor.getInt(_cursorIndexOfEnjoyJob) != 0;
                        _item.seq = cursor.getInt(_cursorIndexOfSeq);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closes the cursor even if a column lookup or a converter throws. The
                    // exception then reaches Room's LiveData runner.
                    cursor.close();
                }
            }
        });
    }

    @Override
    public LiveData<Integer> getJobCount() {
        // COUNT(1) counts every row whose status is exactly 0. Rows with another status, or with a
        // NULL status, are not counted.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(1) FROM JobInfo WHERE status = 0", 0);
        // Also watches only JobInfo. Every write to that table recounts and emits the new number
        // to active observers.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"JobInfo"}, false, new Callable<Integer>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            public Integer queryCount() throws Exception {
                Cursor _cursor = DBUtil.query(database, _statement, false);
                try {
                    // Stays null unless the cursor has a first row holding a non-NULL value.
                    // Observers must allow a null Integer.
                    Integer _result = null;
                    // An aggregate query without GROUP BY returns one row, so only the first row
                    // is read.
                    if (_cursor.moveToFirst()) {
                        // Checked before getInt so that a NULL column gives a null result, not a
                        // number.
                        boolean _tmpIsNull = _cursor.isNull(0);
                        if (!_tmpIsNull) {
                            _result = _cursor.getInt(0);
                        }
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            public Integer call() throws Exception {
                return queryCount();
            }
        });
    }

    @Override
    public LiveData<JobRecord> getJobById(long jobId) {
        // The 1 reserves one argument slot for the jobId placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM JobInfo WHERE jobId =?", 1);
        // Bound once here and kept for the life of the query. Every rerun of this LiveData looks
        // up the same jobId.
        _statement.bindLong(1, jobId);
        // Still watches the whole JobInfo table, so a write to any job, not only this one,
        // triggers a rerun and a new emission.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"JobInfo"}, false, new Callable<JobRecord>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            public JobRecord queryById() throws Exception {
                Cursor cursor = DBUtil.query(database, _statement, false);
                try {
                    int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(cursor, "jobId");
                    int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    int _cursorIndexOfPositionLv2 = CursorUtil.getColumnIndexOrThrow(cursor, "positionLv2");
                    int _cursorIndexOfPositionLv1 = CursorUtil.getColumnIndexOrThrow(cursor, "positionLv1");
                    int _cursorIndexOfPositionName = CursorUtil.getColumnIndexOrThrow(cursor, "positionName");
                    int _cursorIndexOfJobName = CursorUtil.getColumnIndexOrThrow(cursor, "jobName");
                    int _cursorIndexOfLowSalary = CursorUtil.getColumnIndexOrThrow(cursor, "lowSalary");
                    int _cursorIndexOfHighSalary = CursorUtil.getColumnIndexOrThrow(cursor, "highSalary");
                    int _cursorIndexOfSalaryMonth = CursorUtil.getColumnIndexOrThrow(cursor, "salaryMonth");
                    int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(cursor, "location");
                    int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(cursor, "locationName");
                    int _cursorIndexOfExperience = CursorUtil.getColumnIndexOrThrow(cursor, "experience");
                    int _cursorIndexOfExperienceName = CursorUtil.getColumnIndexOrThrow(cursor, "experienceName");
                    int _cursorIndexOfDegree = CursorUtil.getColumnIndexOrThrow(cursor, "degree");
                    int _cursorIndexOfDegreeName = CursorUtil.getColumnIndexOrThrow(cursor, "degreeName");
                    int _cursorIndexOfPostDescription = CursorUtil.getColumnIndexOrThrow(cursor, "postDescription");
                    int _cursorIndexOfJobType = CursorUtil.getColumnIndexOrThrow(cursor, "jobType");
                    int _cursorIndexOfJobStatus = CursorUtil.getColumnIndexOrThrow(cursor, "jobStatus");
                    int _cursorIndexOfAuditStatus = CursorUtil.getColumnIndexOrThrow(cursor, "auditStatus");
                    int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
                    int _cursorIndexOfUnpassReason = CursorUtil.getColumnIndexOrThrow(cursor, "unpassReason");
                    int _cursorIndexOfSalaryMonthText = CursorUtil.getColumnIndexOrThrow(cursor, "salaryMonthText");
                    int _cursorIndexOfSalaryDesc = CursorUtil.getColumnIndexOrThrow(cursor, "salaryDesc");
                    int _cursorIndexOfProxyCompany = CursorUtil.getColumnIndexOrThrow(cursor, "proxyCompany");
                    int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(cursor, "department");
                    int _cursorIndexOfReportObject = CursorUtil.getColumnIndexOrThrow(cursor, "reportObject");
                    int _cursorIndexOfAgeMin = CursorUtil.getColumnIndexOrThrow(cursor, "ageMin");
                    int _cursorIndexOfAgeMax = CursorUtil.getColumnIndexOrThrow(cursor, "ageMax");
                    int _cursorIndexOfAgeDesc = CursorUtil.getColumnIndexOrThrow(cursor, "ageDesc");
                    int _cursorIndexOfSkillList = CursorUtil.getColumnIndexOrThrow(cursor, "skillList");
                    int _cursorIndexOfPerformance = CursorUtil.getColumnIndexOrThrow(cursor, "performance");
                    int _cursorIndexOfHasJobExposureItem = CursorUtil.getColumnIndexOrThrow(cursor, "hasJobExposureItem");
                    int _cursorIndexOfEnjoyJob = CursorUtil.getColumnIndexOrThrow(cursor, "enjoyJob");
                    int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(cursor, "seq");
                    // Remains null when no row has this jobId. The LiveData then emits null, for
                    // example after deleteAllJobs.
                    JobRecord _result = null;
                    String _tmp;
                    // Only the first matching row is mapped. Any further rows with the same jobId
                    // are ignored.
                    if (cursor.moveToFirst()) {
                        _result = new JobRecord();
                        _result.jobId = cursor.getLong(_cursorIndexOfJobId);
                        _result.position = cursor.getInt(_cursorIndexOfPosition);
                        _result.positionLv2 = cursor.getInt(_cursorIndexOfPositionLv2);
                        _result.positionLv1 = cursor.getInt(_cursorIndexOfPositionLv1);
                        _result.positionName = cursor.getString(_cursorIndexOfPositionName);
                        _result.jobName = cursor.getString(_cursorIndexOfJobName);
                        _result.lowSalary = cursor.getInt(_cursorIndexOfLowSalary);
                        _result.highSalary = cursor.getInt(_cursorIndexOfHighSalary);
                        _result.salaryMonth = cursor.getInt(_cursorIndexOfSalaryMonth);
                        _result.location = cursor.getLong(_cursorIndexOfLocation);
                        _result.locationName = cursor.getString(_cursorIndexOfLocationName);
                        _result.experience = cursor.getLong(_cursorIndexOfExperience);
                        _result.experienceName = cursor.getString(_cursorIndexOfExperienceName);
                        _result.degree = cursor.getLong(_cursorIndexOfDegree);
                        _result.degreeName = cursor.getString(_cursorIndexOfDegreeName);
                        _result.postDescription = cursor.getString(_cursorIndexOfPostDescription);
                        _result.jobType = cursor.getInt(_cursorIndexOfJobType);
                        _result.jobStatus = cursor.getInt(_cursorIndexOfJobStatus);
                        _result.auditStatus = cursor.getInt(_cursorIndexOfAuditStatus);
                        _result.status = cursor.getInt(_cursorIndexOfStatus);
                        _result.deleted = cursor.getInt(_cursorIndexOfDeleted);
                        _result.unpassReason = cursor.getString(_cursorIndexOfUnpassReason);
                        _result.salaryMonthText = cursor.getString(_cursorIndexOfSalaryMonthText);
                        _result.salaryDesc = cursor.getString(_cursorIndexOfSalaryDesc);
                        String _tmp2 = cursor.getString(_cursorIndexOfProxyCompany);
                        _tmp = _tmp2;
                        _result.proxyCompany = converters.stringToProxyCom(_tmp);
                        _result.department = cursor.getString(_cursorIndexOfDepartment);
                        _result.reportObject = cursor.getString(_cursorIndexOfReportObject);
                        _result.ageMin = cursor.getInt(_cursorIndexOfAgeMin);
                        _result.ageMax = cursor.getInt(_cursorIndexOfAgeMax);
                        _result.ageDesc = cursor.getString(_cursorIndexOfAgeDesc);
                        String _tmp3 = cursor.getString(_cursorIndexOfSkillList);
                        _result.skillList = converters.stringToList(_tmp3);
                        _result.performance = cursor.getString(_cursorIndexOfPerformance);
                        _result.hasJobExposureItem = cursor.getInt(_cursorIndexOfHasJobExposureItem) != 0;
                        _result.enjoyJob = cursor.getInt(_cursorIndexOfEnjoyJob) != 0;
                        _result.seq = cursor.getInt(_cursorIndexOfSeq);
                    }
                    // Either a fully mapped record or null. No record is ever partly filled.
                    return _result;
                } finally {
                    cursor.close();
                }
            }

            public JobRecord call() throws Exception {
                return queryById();
            }
        });
    }

    @Override
    public LiveData<List<JobRecord>> getJobsByGroup(long jobId) {
        // Selects the job with the given id plus every row whose status is 0 or 4. A row that
        // meets more than one condition appears once. Example: jobId 7 with status 2, and jobs 3
        // and 9 with status 0, give three rows. With no ORDER BY, the SQL sets no row order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM JobInfo WHERE jobId =? or status = 0 or status = 4", 1);
        // The id fills the single placeholder once. The status values 0 and 4 are fixed in the
        // query text.
        _statement.bindLong(1, jobId);
        // Reruns on any JobInfo write, so jobs that move into or out of status 0 or 4 show up in
        // or drop out of the next emitted list.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"JobInfo"}, false, new Callable<List<JobRecord>>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            public List<JobRecord> queryByIdOrPending() throws Exception {
                Cursor cursor = DBUtil.query(database, _statement, false);
                try {
                    int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(cursor, "jobId");
                    int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    int _cursorIndexOfPositionLv2 = CursorUtil.getColumnIndexOrThrow(cursor, "positionLv2");
                    int _cursorIndexOfPositionLv1 = CursorUtil.getColumnIndexOrThrow(cursor, "positionLv1");
                    int _cursorIndexOfPositionName = CursorUtil.getColumnIndexOrThrow(cursor, "positionName");
                    int _cursorIndexOfJobName = CursorUtil.getColumnIndexOrThrow(cursor, "jobName");
                    int _cursorIndexOfLowSalary = CursorUtil.getColumnIndexOrThrow(cursor, "lowSalary");
                    int _cursorIndexOfHighSalary = CursorUtil.getColumnIndexOrThrow(cursor, "highSalary");
                    int _cursorIndexOfSalaryMonth = CursorUtil.getColumnIndexOrThrow(cursor, "salaryMonth");
                    int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(cursor, "location");
                    int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(cursor, "locationName");
                    int _cursorIndexOfExperience = CursorUtil.getColumnIndexOrThrow(cursor, "experience");
                    int _cursorIndexOfExperienceName = CursorUtil.getColumnIndexOrThrow(cursor, "experienceName");
                    int _cursorIndexOfDegree = CursorUtil.getColumnIndexOrThrow(cursor, "degree");
                    int _cursorIndexOfDegreeName = CursorUtil.getColumnIndexOrThrow(cursor, "degreeName");
                    int _cursorIndexOfPostDescription = CursorUtil.getColumnIndexOrThrow(cursor, "postDescription");
                    int _cursorIndexOfJobType = CursorUtil.getColumnIndexOrThrow(cursor, "jobType");
                    int _cursorIndexOfJobStatus = CursorUtil.getColumnIndexOrThrow(cursor, "jobStatus");
                    int _cursorIndexOfAuditStatus = CursorUtil.getColumnIndexOrThrow(cursor, "auditStatus");
                    int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
                    int _cursorIndexOfUnpassReason = CursorUtil.getColumnIndexOrThrow(cursor, "unpassReason");
                    int _cursorIndexOfSalaryMonthText = CursorUtil.getColumnIndexOrThrow(cursor, "salaryMonthText");
                    int _cursorIndexOfSalaryDesc = CursorUtil.getColumnIndexOrThrow(cursor, "salaryDesc");
                    int _cursorIndexOfProxyCompany = CursorUtil.getColumnIndexOrThrow(cursor, "proxyCompany");
                    int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(cursor, "department");
                    int _cursorIndexOfReportObject = CursorUtil.getColumnIndexOrThrow(cursor, "reportObject");
                    int _cursorIndexOfAgeMin = CursorUtil.getColumnIndexOrThrow(cursor, "ageMin");
                    int _cursorIndexOfAgeMax = CursorUtil.getColumnIndexOrThrow(cursor, "ageMax");
                    int _cursorIndexOfAgeDesc = CursorUtil.getColumnIndexOrThrow(cursor, "ageDesc");
                    int _cursorIndexOfSkillList = CursorUtil.getColumnIndexOrThrow(cursor, "skillList");
                    int _cursorIndexOfPerformance = CursorUtil.getColumnIndexOrThrow(cursor, "performance");
                    int _cursorIndexOfHasJobExposureItem = CursorUtil.getColumnIndexOrThrow(cursor, "hasJobExposureItem");
                    int _cursorIndexOfEnjoyJob = CursorUtil.getColumnIndexOrThrow(cursor, "enjoyJob");
                    int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(cursor, "seq");
                    // The mapping is the same as in getJobs, and no match gives an empty list.
                    List<JobRecord> _result = new ArrayList<>(cursor.getCount());
                    String _tmp;
                    while (cursor.moveToNext()) {
                        JobRecord _item = new JobRecord();
                        _item.jobId = cursor.getLong(_cursorIndexOfJobId);
                        _item.position = cursor.getInt(_cursorIndexOfPosition);
                        _item.positionLv2 = cursor.getInt(_cursorIndexOfPositionLv2);
                        _item.positionLv1 = cursor.getInt(_cursorIndexOfPositionLv1);
                        _item.positionName = cursor.getString(_cursorIndexOfPositionName);
                        _item.jobName = cursor.getString(_cursorIndexOfJobName);
                        _item.lowSalary = cursor.getInt(_cursorIndexOfLowSalary);
                        _item.highSalary = cursor.getInt(_cursorIndexOfHighSalary);
                        _item.salaryMonth = cursor.getInt(_cursorIndexOfSalaryMonth);
                        _item.location = cursor.getLong(_cursorIndexOfLocation);
                        _item.locationName = cursor.getString(_cursorIndexOfLocationName);
                        _item.experience = cursor.getLong(_cursorIndexOfExperience);
                        _item.experienceName = cursor.getString(_cursorIndexOfExperienceName);
                        _item.degree = cursor.getLong(_cursorIndexOfDegree);
                        _item.degreeName = cursor.getString(_cursorIndexOfDegreeName);
                        _item.postDescription = cursor.getString(_cursorIndexOfPostDescription);
                        _item.jobType = cursor.getInt(_cursorIndexOfJobType);
                        _item.jobStatus = cursor.getInt(_cursorIndexOfJobStatus);
                        _item.auditStatus = cursor.getInt(_cursorIndexOfAuditStatus);
                        _item.status = cursor.getInt(_cursorIndexOfStatus);
                        _item.deleted = cursor.getInt(_cursorIndexOfDeleted);
                        _item.unpassReason = cursor.getString(_cursorIndexOfUnpassReason);
                        _item.salaryMonthText = cursor.getString(_cursorIndexOfSalaryMonthText);
                        _item.salaryDesc = cursor.getString(_cursorIndexOfSalaryDesc);
                        String _tmp2 = cursor.getString(_cursorIndexOfProxyCompany);
                        _tmp = _tmp2;
                        _item.proxyCompany = converters.stringToProxyCom(_tmp);
                        _item.department = cursor.getString(_cursorIndexOfDepartment);
                        _item.reportObject = cursor.getString(_cursorIndexOfReportObject);
                        _item.ageMin = cursor.getInt(_cursorIndexOfAgeMin);
                        _item.ageMax = cursor.getInt(_cursorIndexOfAgeMax);
                        _item.ageDesc = cursor.getString(_cursorIndexOfAgeDesc);
                        String _tmp3 = cursor.getString(_cursorIndexOfSkillList);
                        _item.skillList = converters.stringToList(_tmp3);
                        _item.performance = cursor.getString(_cursorIndexOfPerformance);
                        _item.hasJobExposureItem = cursor.getInt(_cursorIndexOfHasJobExposureItem) != 0;
                        _item.enjoyJob = cursor.getInt(_cursorIndexOfEnjoyJob) != 0;
                        _item.seq = cursor.getInt(_cursorIndexOfSeq);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    cursor.close();
                }
            }

            public List<JobRecord> call() throws Exception {
                return queryByIdOrPending();
            }
        });
    }

    @Override
    public LiveData<List<JobRecord>> getActiveJobs() {
        // An inner join on jobId, so only jobs with at least one ContactRecord row are returned.
        // GROUP BY on JobInfo.jobId gives one row per job even when it has several contacts.
        // JobInfo.* keeps the result to JobInfo's columns, so the mapping below finds the names it
        // expects.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT JobInfo.* FROM JobInfo,ContactRecord  WHERE  ContactRecord.jobId = JobInfo.jobId Group by JobInfo.jobId ORDER BY seq ASC", 0);
        // Watches both tables, so adding or removing a contact changes the list even when no
        // JobInfo row was written.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"JobInfo", "ContactRecord"}, false, new Callable<List<JobRecord>>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            public List<JobRecord> queryContactJobs() throws Exception {
                Cursor cursor = DBUtil.query(database, _statement, false);
                try {
                    int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(cursor, "jobId");
                    int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    int _cursorIndexOfPositionLv2 = CursorUtil.getColumnIndexOrThrow(cursor, "positionLv2");
                    int _cursorIndexOfPositionLv1 = CursorUtil.getColumnIndexOrThrow(cursor, "positionLv1");
                    int _cursorIndexOfPositionName = CursorUtil.getColumnIndexOrThrow(cursor, "positionName");
                    int _cursorIndexOfJobName = CursorUtil.getColumnIndexOrThrow(cursor, "jobName");
                    int _cursorIndexOfLowSalary = CursorUtil.getColumnIndexOrThrow(cursor, "lowSalary");
                    int _cursorIndexOfHighSalary = CursorUtil.getColumnIndexOrThrow(cursor, "highSalary");
                    int _cursorIndexOfSalaryMonth = CursorUtil.getColumnIndexOrThrow(cursor, "salaryMonth");
                    int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(cursor, "location");
                    int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(cursor, "locationName");
                    int _cursorIndexOfExperience = CursorUtil.getColumnIndexOrThrow(cursor, "experience");
                    int _cursorIndexOfExperienceName = CursorUtil.getColumnIndexOrThrow(cursor, "experienceName");
                    int _cursorIndexOfDegree = CursorUtil.getColumnIndexOrThrow(cursor, "degree");
                    int _cursorIndexOfDegreeName = CursorUtil.getColumnIndexOrThrow(cursor, "degreeName");
                    int _cursorIndexOfPostDescription = CursorUtil.getColumnIndexOrThrow(cursor, "postDescription");
                    int _cursorIndexOfJobType = CursorUtil.getColumnIndexOrThrow(cursor, "jobType");
                    int _cursorIndexOfJobStatus = CursorUtil.getColumnIndexOrThrow(cursor, "jobStatus");
                    int _cursorIndexOfAuditStatus = CursorUtil.getColumnIndexOrThrow(cursor, "auditStatus");
                    int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
                    int _cursorIndexOfUnpassReason = CursorUtil.getColumnIndexOrThrow(cursor, "unpassReason");
                    int _cursorIndexOfSalaryMonthText = CursorUtil.getColumnIndexOrThrow(cursor, "salaryMonthText");
                    int _cursorIndexOfSalaryDesc = CursorUtil.getColumnIndexOrThrow(cursor, "salaryDesc");
                    int _cursorIndexOfProxyCompany = CursorUtil.getColumnIndexOrThrow(cursor, "proxyCompany");
                    int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(cursor, "department");
                    int _cursorIndexOfReportObject = CursorUtil.getColumnIndexOrThrow(cursor, "reportObject");
                    int _cursorIndexOfAgeMin = CursorUtil.getColumnIndexOrThrow(cursor, "ageMin");
                    int _cursorIndexOfAgeMax = CursorUtil.getColumnIndexOrThrow(cursor, "ageMax");
                    int _cursorIndexOfAgeDesc = CursorUtil.getColumnIndexOrThrow(cursor, "ageDesc");
                    int _cursorIndexOfSkillList = CursorUtil.getColumnIndexOrThrow(cursor, "skillList");
                    int _cursorIndexOfPerformance = CursorUtil.getColumnIndexOrThrow(cursor, "performance");
                    int _cursorIndexOfHasJobExposureItem = CursorUtil.getColumnIndexOrThrow(cursor, "hasJobExposureItem");
                    int _cursorIndexOfEnjoyJob = CursorUtil.getColumnIndexOrThrow(cursor, "enjoyJob");
                    int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(cursor, "seq");
                    // The rows, already grouped per job and sorted by seq, are mapped exactly as
                    // in getJobs, and an empty join gives an empty list.
                    List<JobRecord> _result = new ArrayList<>(cursor.getCount());
                    String _tmp;
                    while (cursor.moveToNext()) {
                        JobRecord _item = new JobRecord();
                        _item.jobId = cursor.getLong(_cursorIndexOfJobId);
                        _item.position = cursor.getInt(_cursorIndexOfPosition);
                        _item.positionLv2 = cursor.getInt(_cursorIndexOfPositionLv2);
                        _item.positionLv1 = cursor.getInt(_cursorIndexOfPositionLv1);
                        _item.positionName = cursor.getString(_cursorIndexOfPositionName);
                        _item.jobName = cursor.getString(_cursorIndexOfJobName);
                        _item.lowSalary = cursor.getInt(_cursorIndexOfLowSalary);
                        _item.highSalary = cursor.getInt(_cursorIndexOfHighSalary);
                        _item.salaryMonth = cursor.getInt(_cursorIndexOfSalaryMonth);
                        _item.location = cursor.getLong(_cursorIndexOfLocation);
                        _item.locationName = cursor.getString(_cursorIndexOfLocationName);
                        _item.experience = cursor.getLong(_cursorIndexOfExperience);
                        _item.experienceName = cursor.getString(_cursorIndexOfExperienceName);
                        _item.degree = cursor.getLong(_cursorIndexOfDegree);
                        _item.degreeName = cursor.getString(_cursorIndexOfDegreeName);
                        _item.postDescription = cursor.getString(_cursorIndexOfPostDescription);
                        _item.jobType = cursor.getInt(_cursorIndexOfJobType);
                        _item.jobStatus = cursor.getInt(_cursorIndexOfJobStatus);
                        _item.auditStatus = cursor.getInt(_cursorIndexOfAuditStatus);
                        _item.status = cursor.getInt(_cursorIndexOfStatus);
                        _item.deleted = cursor.getInt(_cursorIndexOfDeleted);
                        _item.unpassReason = cursor.getString(_cursorIndexOfUnpassReason);
                        _item.salaryMonthText = cursor.getString(_cursorIndexOfSalaryMonthText);
                        _item.salaryDesc = cursor.getString(_cursorIndexOfSalaryDesc);
                        String _tmp2 = cursor.getString(_cursorIndexOfProxyCompany);
                        _tmp = _tmp2;
                        _item.proxyCompany = converters.stringToProxyCom(_tmp);
                        _item.department = cursor.getString(_cursorIndexOfDepartment);
                        _item.reportObject = cursor.getString(_cursorIndexOfReportObject);
                        _item.ageMin = cursor.getInt(_cursorIndexOfAgeMin);
                        _item.ageMax = cursor.getInt(_cursorIndexOfAgeMax);
                        _item.ageDesc = cursor.getString(_cursorIndexOfAgeDesc);
                        String _tmp3 = cursor.getString(_cursorIndexOfSkillList);
                        _item.skillList = converters.stringToList(_tmp3);
                        _item.performance = cursor.getString(_cursorIndexOfPerformance);
                        _item.hasJobExposureItem = cursor.getInt(_cursorIndexOfHasJobExposureItem) != 0;
                        _item.enjoyJob = cursor.getInt(_cursorIndexOfEnjoyJob) != 0;
                        _item.seq = cursor.getInt(_cursorIndexOfSeq);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    cursor.close();
                }
            }

            public List<JobRecord> call() throws Exception {
                return queryContactJobs();
            }
        });
    }
}
