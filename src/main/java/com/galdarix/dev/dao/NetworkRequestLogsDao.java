/*
 * Maps NetworkRequestLogs onto table NETWORK_REQUEST_LOGS: the key, URL, path name, the two counts
 * and the last time, in that column order across Properties, createTable, bindValues and
 * readEntity. childList has no column and is neither stored nor read. Null text is stored as SQL
 * NULL, and the NOT NULL counts are always bound.
 */
package com.galdarix.dev.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO access to table NETWORK_REQUEST_LOGS (entity NetworkRequestLogs).
 */
public class NetworkRequestLogsDao extends AbstractDao<NetworkRequestLogs, Long> {

    public static final String TABLENAME = "NETWORK_REQUEST_LOGS";

    /**
     * Ordinals are positions within a row read from offset; bind indices are one higher.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property UrlName = new Property(2, String.class, "urlName", false, "URL_NAME");
        public final static Property SuccessCount = new Property(3, int.class, "successCount", false, "SUCCESS_COUNT");
        public final static Property FailedCount = new Property(4, int.class, "failedCount", false, "FAILED_COUNT");
        public final static Property CreateTime = new Property(5, String.class, "createTime", false, "CREATE_TIME");
    }

    public NetworkRequestLogsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // URL has no unique constraint. One row per URL holds only while every writer looks the
        // URL up before inserting, as LoggingInterceptor does under its lock.
        db.execSQL("CREATE TABLE " + constraint + "\"NETWORK_REQUEST_LOGS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"URL\" TEXT," +
                "\"URL_NAME\" TEXT," +
                "\"SUCCESS_COUNT\" INTEGER NOT NULL ," +
                "\"FAILED_COUNT\" INTEGER NOT NULL ," +
                "\"CREATE_TIME\" TEXT);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NetworkRequestLogs entity) {
        // Cleared first, so a null field doesn't keep the previous entity's binding on a reused
        // statement.
        stmt.clearBindings();
        // An unbound id lets SQLite assign a new one on insert. A set id makes insertOrReplace
        // replace that row.
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getUrl() != null) stmt.bindString(2, entity.getUrl());
        if (entity.getUrlName() != null) stmt.bindString(3, entity.getUrlName());
        stmt.bindLong(4, entity.getSuccessCount());
        stmt.bindLong(5, entity.getFailedCount());
        if (entity.getCreateTime() != null) stmt.bindString(6, entity.getCreateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NetworkRequestLogs entity) {
        // Kept identical to the DatabaseStatement version; the two must change together.
        stmt.clearBindings();
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getUrl() != null) stmt.bindString(2, entity.getUrl());
        if (entity.getUrlName() != null) stmt.bindString(3, entity.getUrlName());
        stmt.bindLong(4, entity.getSuccessCount());
        stmt.bindLong(5, entity.getFailedCount());
        if (entity.getCreateTime() != null) stmt.bindString(6, entity.getCreateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public NetworkRequestLogs readEntity(Cursor cursor, int offset) {
        // Reads the columns from offset to offset + 5 in Property order. NULL text becomes null,
        // and the NOT NULL counts are read directly.
        return new NetworkRequestLogs(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getInt(offset + 3),
                cursor.getInt(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    public void readEntity(Cursor cursor, NetworkRequestLogs entity, int offset) {
        // Refreshes an existing object in place; its URL and name are left as they are.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setSuccessCount(cursor.getInt(offset + 3));
        entity.setFailedCount(cursor.getInt(offset + 4));
        entity.setCreateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(NetworkRequestLogs entity, long rowId) {
        // Writes the generated id back, so the next insertOrReplace of this object replaces the
        // row instead of adding one.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NetworkRequestLogs entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(NetworkRequestLogs entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
