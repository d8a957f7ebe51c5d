/*
 * Owns the app's Room database while the account identity is active: onStartService opens it and
 * publishes it through AppDatabaseHelper, onStopService withdraws and closes it, and the getters
 * hand out DAOs, or null when no database was opened.
 */
package com.mitera.hunter.foundation.service;

import com.mitera.hunter.foundation.db.AppDatabase;
import com.mitera.hunter.foundation.db.ContactDao;
import com.mitera.hunter.foundation.db.JobRecordDao;
import com.mitera.hunter.foundation.db.MessageDao;
import com.mitera.hunter.foundation.utils.AppDatabaseHelper;
import com.lordera.app.AppGlobals;

final class DatabaseService extends ServiceBase {
    private AppDatabase database;

    DatabaseService() {
    }

    @Override
    void onStartService() {
        database = AppDatabase.getInstance(AppGlobals.getContext());
        AppDatabaseHelper.setDatabase(database);
    }

    @Override
    void onStopService() {
        try {
            // The helper is cleared before closing so new lookups through it no longer reach a
            // database being closed; any exception here is only printed.
            AppDatabaseHelper.clearDatabase();
            if (database != null) {
                database.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public JobRecordDao getJobRecordDao() {
        AppDatabase database = this.database;
        // The job-record DAO comes from getContactExtDao on the database.
        return database != null ? database.getContactExtDao() : null;
    }

    public ContactDao getContactDao() {
        AppDatabase database = this.database;
        return database != null ? database.getContactDao() : null;
    }

    public MessageDao getMessageDao() {
        AppDatabase database = this.database;
        return database != null ? database.getMessageDao() : null;
    }

}
