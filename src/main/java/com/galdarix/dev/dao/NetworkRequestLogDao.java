/*
 * Maps NetworkRequestLog onto table NETWORK_REQUEST_LOG for greenDAO. Properties, createTable,
 * both bindValues methods and readEntity must agree on one column order: the key first, then the
 * other fields in constructor order. Null text fields are left unbound and so stored as SQL NULL;
 * the primitive fields are NOT NULL columns and are always bound. After an insert, the generated
 * row id is written back into the entity.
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
 * greenDAO access to table NETWORK_REQUEST_LOG (entity NetworkRequestLog).
 */
public class NetworkRequestLogDao extends AbstractDao<NetworkRequestLog, Long> {

    public static final String TABLENAME = "NETWORK_REQUEST_LOG";

    /**
     * In each entry, the ordinal is the column's position in a row, then come the Java field name,
     * the primary-key flag and the column name. Changing an entry needs the matching change in
     * createTable, bindValues and readEntity.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property RequestMethod = new Property(2, String.class, "requestMethod", false, "REQUEST_METHOD");
        public final static Property RequestBody = new Property(3, String.class, "requestBody", false, "REQUEST_BODY");
        public final static Property AccessToken = new Property(4, String.class, "accessToken", false, "ACCESS_TOKEN");
        public final static Property ClientId = new Property(5, String.class, "clientId", false, "CLIENT_ID");
        public final static Property VersionName = new Property(6, String.class, "versionName", false, "VERSION_NAME");
        public final static Property ResponseCode = new Property(7, int.class, "responseCode", false, "RESPONSE_CODE");
        public final static Property Result = new Property(8, String.class, "result", false, "RESULT");
        public final static Property IsSuccess = new Property(9, boolean.class, "isSuccess", false, "IS_SUCCESS");
        public final static Property TimeSpan = new Property(10, long.class, "timeSpan", false, "TIME_SPAN");
        public final static Property CreateTime = new Property(11, String.class, "createTime", false, "CREATE_TIME");
    }

    public NetworkRequestLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT stops row ids from being reused after deletes. IS_SUCCESS holds the
        // integer 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"NETWORK_REQUEST_LOG\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"URL\" TEXT," +
                "\"REQUEST_METHOD\" TEXT," +
                "\"REQUEST_BODY\" TEXT," +
                "\"ACCESS_TOKEN\" TEXT," +
                "\"CLIENT_ID\" TEXT," +
                "\"VERSION_NAME\" TEXT," +
                "\"RESPONSE_CODE\" INTEGER NOT NULL ," +
                "\"RESULT\" TEXT," +
                "\"IS_SUCCESS\" INTEGER NOT NULL ," +
                "\"TIME_SPAN\" INTEGER NOT NULL ," +
                "\"CREATE_TIME\" TEXT);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NetworkRequestLog entity) {
        // Clearing comes first because statements are reused. Otherwise a field that is null now
        // would keep the previous entity's value.
        stmt.clearBindings();
        // Bind indices are 1-based, one above the Property ordinal. Leaving the id unbound lets
        // SQLite assign one.
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        bindText(stmt, 2, entity.getUrl());
        bindText(stmt, 3, entity.getRequestMethod());
        bindText(stmt, 4, entity.getRequestBody());
        bindText(stmt, 5, entity.getAccessToken());
        bindText(stmt, 6, entity.getClientId());
        bindText(stmt, 7, entity.getVersionName());
        stmt.bindLong(8, entity.getResponseCode());
        bindText(stmt, 9, entity.getResult());
        // The boolean is stored as 1 or 0, matching the getShort != 0 test in readEntity.
        stmt.bindLong(10, entity.getIsSuccess() ? 1L : 0L);
        stmt.bindLong(11, entity.getTimeSpan());
        bindText(stmt, 12, entity.getCreateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NetworkRequestLog entity) {
        stmt.clearBindings();
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getUrl() != null) stmt.bindString(2, entity.getUrl());
        if (entity.getRequestMethod() != null) stmt.bindString(3, entity.getRequestMethod());
        if (entity.getRequestBody() != null) stmt.bindString(4, entity.getRequestBody());
        if (entity.getAccessToken() != null) stmt.bindString(5, entity.getAccessToken());
        if (entity.getClientId() != null) stmt.bindString(6, entity.getClientId());
        if (entity.getVersionName() != null) stmt.bindString(7, entity.getVersionName());
        stmt.bindLong(8, entity.getResponseCode());
        if (entity.getResult() != null) stmt.bindString(9, entity.getResult());
        stmt.bindLong(10, entity.getIsSuccess() ? 1L : 0L);
        stmt.bindLong(11, entity.getTimeSpan());
        if (entity.getCreateTime() != null) stmt.bindString(12, entity.getCreateTime());
    }

    private static void bindText(DatabaseStatement stmt, int index, String value) {
        if (value != null) stmt.bindString(index, value);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives null, which greenDAO treats as no key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public NetworkRequestLog readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so a query can place them at a
        // nonzero position; each Property ordinal is added to it.
        return new NetworkRequestLog(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                text(cursor, offset + 1), text(cursor, offset + 2), text(cursor, offset + 3), text(cursor, offset + 4),
                text(cursor, offset + 5), text(cursor, offset + 6), cursor.getInt(offset + 7), text(cursor, offset + 8),
                cursor.getShort(offset + 9) != 0, cursor.getLong(offset + 10), text(cursor, offset + 11));
    }

    private static String text(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    public void readEntity(Cursor cursor, NetworkRequestLog entity, int offset) {
        NetworkRequestLog read = readEntity(cursor, offset);
        entity.setId(read.getId());
    }

    @Override
    protected final Long updateKeyAfterInsert(NetworkRequestLog entity, long rowId) {
        // Copies the id SQLite generated into the entity, so later updates and deletes find the
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NetworkRequestLog entity) {
        // Returns null for a null entity instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(NetworkRequestLog entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
