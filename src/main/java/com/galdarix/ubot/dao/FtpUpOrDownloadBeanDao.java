/*
 * Maps FtpUpOrDownloadBean objects to rows of FTP_UP_OR_DOWNLOAD_BEAN through hooks that
 * greenDAO's AbstractDao calls itself. createTable defines the 19 columns, the two bindValues
 * overloads copy an entity's fields into an insert or update statement, and the readEntity
 * overloads copy a cursor row back. readKey, getKey, hasKey and updateKeyAfterInsert handle the
 * Long _id key. One column order runs through the Properties ordinals, the CREATE TABLE list, the
 * bind indexes (ordinal plus one) and the cursor offsets (offset plus ordinal), so any column
 * change must touch all of them.
 */
package com.galdarix.ubot.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FTP_UP_OR_DOWNLOAD_BEAN" (the NAS transfer tasks), written in the style of greenDAO's generated DAOs.
 */
public class FtpUpOrDownloadBeanDao extends AbstractDao<FtpUpOrDownloadBean, Long> {

    /**
     * Must stay equal to the name written literally in createTable's SQL, since that string does
     * not use this constant.
     */
    public static final String TABLENAME = "FTP_UP_OR_DOWNLOAD_BEAN";

    /**
     * Properties of entity FtpUpOrDownloadBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name,
         * and only Id is the key, mapped to the _id column. For example, Status has ordinal 10, so
         * it binds at index 11 and is read at offset + 10.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ServerUrl = new Property(1, String.class, "serverUrl", false, "serverUrl");
        public final static Property Mac = new Property(2, String.class, "mac", false, "mac");
        public final static Property Port = new Property(3, int.class, "port", false, "port");
        public final static Property Username = new Property(4, String.class, "username", false, "username");
        public final static Property Password = new Property(5, String.class, "password", false, "password");
        public final static Property RequestType = new Property(6, int.class, "requestType", false, "requestType");
        public final static Property RequestId = new Property(7, String.class, "requestId", false, "requestId");
        public final static Property ServerPath = new Property(8, String.class, "serverPath", false, "serverPath");
        public final static Property LocalPath = new Property(9, String.class, "localPath", false, "localPath");
        public final static Property Status = new Property(10, int.class, "status", false, "status");
        public final static Property FileName = new Property(11, String.class, "fileName", false, "fileName");
        public final static Property Time = new Property(12, String.class, "time", false, "time");
        public final static Property FileType = new Property(13, int.class, "fileType", false, "fileType");
        public final static Property Progress = new Property(14, long.class, "progress", false, "progress");
        public final static Property FileSize = new Property(15, long.class, "fileSize", false, "fileSize");
        public final static Property LoadSize = new Property(16, long.class, "loadSize", false, "loadSize");
        public final static Property ErrorMessage = new Property(17, String.class, "errorMessage", false, "errorMessage");
        public final static Property WifiSpeed = new Property(18, long.class, "wifiSpeed", false, "wifiSpeed");
    }


    /**
     * Built by DaoSession with its own cloned config, and the session reference lets greenDAO
     * reach the owning session from this DAO.
     */
    public FtpUpOrDownloadBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes a repeat call do nothing when the table already exists. Without it,
        // SQLite fails on the second create.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields get NOT NULL INTEGER columns and Strings get nullable TEXT.
        // AUTOINCREMENT keeps SQLite from reusing the _id of a deleted row, so an old id held
        // elsewhere never matches a newer task.
        db.execSQL("CREATE TABLE " + constraint + "\"FTP_UP_OR_DOWNLOAD_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"serverUrl\" TEXT," + // 1: serverUrl
                "\"mac\" TEXT," + // 2: mac
                "\"port\" INTEGER NOT NULL ," + // 3: port
                "\"username\" TEXT," + // 4: username
                "\"password\" TEXT," + // 5: password
                "\"requestType\" INTEGER NOT NULL ," + // 6: requestType
                "\"requestId\" TEXT," + // 7: requestId
                "\"serverPath\" TEXT," + // 8: serverPath
                "\"localPath\" TEXT," + // 9: localPath
                "\"status\" INTEGER NOT NULL ," + // 10: status
                "\"fileName\" TEXT," + // 11: fileName
                "\"time\" TEXT," + // 12: time
                "\"fileType\" INTEGER NOT NULL ," + // 13: fileType
                "\"progress\" INTEGER NOT NULL ," + // 14: progress
                "\"fileSize\" INTEGER NOT NULL ," + // 15: fileSize
                "\"loadSize\" INTEGER NOT NULL ," + // 16: loadSize
                "\"errorMessage\" TEXT," + // 17: errorMessage
                "\"wifiSpeed\" INTEGER NOT NULL  );"); // 18: wifiSpeed
    }

    /**
     * greenDAO reuses prepared statements across entities, so bindings are cleared first. A null
     * String is then skipped and stays NULL instead of keeping the previous entity's value.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FtpUpOrDownloadBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which makes SQLite assign a new row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String serverUrl = entity.getServerUrl();
        if (serverUrl != null) {
            stmt.bindString(2, serverUrl);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(3, mac);
        }
        // Primitives have no null state and are always bound, so an unset port is stored as 0.
        stmt.bindLong(4, entity.getPort());

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(5, username);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(6, password);
        }
        stmt.bindLong(7, entity.getRequestType());

        String requestId = entity.getRequestId();
        if (requestId != null) {
            stmt.bindString(8, requestId);
        }

        String serverPath = entity.getServerPath();
        if (serverPath != null) {
            stmt.bindString(9, serverPath);
        }

        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(10, localPath);
        }
        stmt.bindLong(11, entity.getStatus());

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(12, fileName);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(13, time);
        }
        stmt.bindLong(14, entity.getFileType());
        // These long fields are bound with bindLong into 64-bit INTEGER columns, so their full
        // range is stored as is.
        stmt.bindLong(15, entity.getProgress());
        stmt.bindLong(16, entity.getFileSize());
        stmt.bindLong(17, entity.getLoadSize());

        String errorMessage = entity.getErrorMessage();
        if (errorMessage != null) {
            stmt.bindString(18, errorMessage);
        }
        stmt.bindLong(19, entity.getWifiSpeed());
    }

    /**
     * Binds the same 19 values as the DatabaseStatement overload, here for the plain Android
     * statement type, and the two bodies have to be kept identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FtpUpOrDownloadBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String serverUrl = entity.getServerUrl();
        if (serverUrl != null) {
            stmt.bindString(2, serverUrl);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(3, mac);
        }
        stmt.bindLong(4, entity.getPort());

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(5, username);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(6, password);
        }
        stmt.bindLong(7, entity.getRequestType());

        String requestId = entity.getRequestId();
        if (requestId != null) {
            stmt.bindString(8, requestId);
        }

        String serverPath = entity.getServerPath();
        if (serverPath != null) {
            stmt.bindString(9, serverPath);
        }

        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(10, localPath);
        }
        stmt.bindLong(11, entity.getStatus());

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(12, fileName);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(13, time);
        }
        stmt.bindLong(14, entity.getFileType());
        stmt.bindLong(15, entity.getProgress());
        stmt.bindLong(16, entity.getFileSize());
        stmt.bindLong(17, entity.getLoadSize());

        String errorMessage = entity.getErrorMessage();
        if (errorMessage != null) {
            stmt.bindString(18, errorMessage);
        }
        stmt.bindLong(19, entity.getWifiSpeed());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, and a NULL _id gives null rather than 0, in line with
        // hasKey's null test.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FtpUpOrDownloadBean readEntity(Cursor cursor, int offset) {
        // Arguments go by position into the 19-argument constructor, so their order must follow
        // its parameter list. offset is where this entity's columns start in the cursor, 0 for a
        // plain query or later when other columns come first; for example, offset 5 reads status
        // from column 15.
        FtpUpOrDownloadBean entity = new FtpUpOrDownloadBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id,
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // serverUrl,
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mac,
            cursor.getInt(offset + 3), // port,
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // username,
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // password,
            cursor.getInt(offset + 6), // requestType,
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // requestId,
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // serverPath,
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // localPath,
            cursor.getInt(offset + 10), // status,
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // fileName,
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // time,
            cursor.getInt(offset + 13), // fileType,
            cursor.getLong(offset + 14), // progress,
            cursor.getLong(offset + 15), // fileSize,
            cursor.getLong(offset + 16), // loadSize,
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // errorMessage,
            cursor.getLong(offset + 18) // wifiSpeed
        );
        return entity;
    }

    /**
     * Refills an existing instance, as on refresh, using the same offsets and null handling as the
     * constructing overload.
     */
    @Override
    public void readEntity(Cursor cursor, FtpUpOrDownloadBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setServerUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // The NOT NULL columns are read with getInt or getLong and no isNull check, because they
        // cannot hold NULL.
        entity.setPort(cursor.getInt(offset + 3));
        entity.setUsername(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPassword(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRequestType(cursor.getInt(offset + 6));
        entity.setRequestId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setServerPath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLocalPath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStatus(cursor.getInt(offset + 10));
        entity.setFileName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFileType(cursor.getInt(offset + 13));
        entity.setProgress(cursor.getLong(offset + 14));
        entity.setFileSize(cursor.getLong(offset + 15));
        entity.setLoadSize(cursor.getLong(offset + 16));
        entity.setErrorMessage(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setWifiSpeed(cursor.getLong(offset + 18));
     }

    /**
     * Runs after an insert and stores SQLite's new row id in the entity, so later update, delete
     * and refresh calls address this row. It also returns that id as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(FtpUpOrDownloadBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity gives a null key here instead of throwing.
     */
    @Override
    public Long getKey(FtpUpOrDownloadBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences entity directly, so a null entity throws NullPointerException, while an unsaved
     * bean with a null id returns false.
     */
    @Override
    public boolean hasKey(FtpUpOrDownloadBean entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells AbstractDao the entities may be written to, so it stores keys back
     * through updateKeyAfterInsert and may refill existing instances.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
