/*
 * Sets up the database schema through greenDAO. createAllTables runs each DAO's CREATE TABLE, and
 * the constructor registers the four DAO classes so daoConfigMap holds one config for each.
 * newSession passes that map to a DaoSession, and OpenHelper opens the named database at
 * SCHEMA_VERSION and builds the tables when the file is first created.
 */
package com.galdarix.ubot.dao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * greenDAO master of the app's database (schema 1): creates its tables and opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /**
     * With ifNotExists false, calling this on a database that already has any of these tables
     * makes SQLite raise an error for that table.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        NasFileDao.createTable(db, ifNotExists);
        PositionBeanDao.createTable(db, ifNotExists);
        ProvinecBeanDao.createTable(db, ifNotExists);
        FtpUpOrDownloadBeanDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(NasFileDao.class);
        registerDaoClass(PositionBeanDao.class);
        registerDaoClass(ProvinecBeanDao.class);
        registerDaoClass(FtpUpOrDownloadBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Passes false because onCreate runs only for a fresh database that has no tables yet.
            createAllTables(db, false);
        }
    }
}
