/*
 * Holds the one DaoSession on "dev.db", created by the first getInstance call. peek lets code
 * without a Context use it, but only after that call.
 */
package com.galdarix.dev.db;

import android.content.Context;

import com.galdarix.dev.dao.DaoMaster;
import com.galdarix.dev.dao.DaoSession;

/**
 * The developer tools' database ("dev.db"), opened once.
 */
public class DbManager {
    private static DbManager instance;
    private final DaoSession daoSession;

    private DbManager(Context context) {
        // Uses the application context, so the singleton doesn't keep an activity alive.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context.getApplicationContext(), "dev.db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static synchronized DbManager getInstance(Context context) {
        if (instance == null) {
            instance = new DbManager(context);
        }
        return instance;
    }

    /** The open database, or null while nobody has opened it. */
    public static synchronized DbManager peek() {
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
