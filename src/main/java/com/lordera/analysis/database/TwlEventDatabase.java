package com.lordera.analysis.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.lordera.analysis.database.dao.TwlEventDao;

/**
 * Room database holding the analysis events that wait to be pushed. One instance per process,
 * built on first use from the application context.
 */
public abstract class TwlEventDatabase extends RoomDatabase {
    /**
     * File name of the database in the app's database folder.
     */
    public static final String DB_NAME = "twl_analysis_event.db";

    private static volatile TwlEventDatabase instance;

    public abstract TwlEventDao getDao();

    /**
     * Builds the shared instance so that later inserts find it ready.
     */
    public static void init(Context context) {
        getInstance(context);
    }

    public static TwlEventDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (TwlEventDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), TwlEventDatabase.class, DB_NAME)
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }
}
