/*
 * Opens ubot.db once per process through greenDAO's OpenHelper and keeps a single DaoSession on
 * its writable database; getSession and getDaoSession both return that same session.
 */
package com.galdarix.ubot.db;

import android.content.Context;

import com.galdarix.ubot.dao.DaoMaster;
import com.galdarix.ubot.dao.DaoSession;

/**
 * The app's database (ubot.db) and its one greenDAO session, opened on first use.
 */
public class DbManager {
    private static final String DB_NAME = "ubot.db";
    private static volatile DbManager instance;
    private final DaoSession daoSession;

    private DbManager(Context context) {
        // The application context keeps the helper from referencing a short-lived activity; a
        // context passed to any later getInstance call is ignored.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context.getApplicationContext(), DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DbManager.class) {
                // Rechecked under the lock so two threads that both saw null still open only one
                // database.
                if (instance == null) {
                    instance = new DbManager(context);
                }
            }
        }
        return instance;
    }

    public DaoSession getSession() {
        return daoSession;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
