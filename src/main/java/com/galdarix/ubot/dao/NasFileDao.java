/*
 * Maps NasFile objects to rows of the NAS_FILE SQLite table through greenDAO's AbstractDao, which
 * calls these overrides during inserts, updates and queries. createTable and dropTable issue the
 * schema SQL. The two bindValues overloads write an entity's fields into a prepared statement in
 * column order, and readKey and the readEntity methods read them back from a cursor in that same
 * order. Column k, Property ordinal k, statement parameter k+1 and cursor index offset+k must all
 * stay aligned. After an insert, updateKeyAfterInsert stores the generated row id in the entity.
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
 * The key type is the nullable Long id: a null id is left unbound on insert, so SQLite assigns the
 * next AUTOINCREMENT value.
 */
public class NasFileDao extends AbstractDao<NasFile, Long> {

    /**
     * Must match the name quoted by hand in the createTable and dropTable SQL below.
     */
    public static final String TABLENAME = "NAS_FILE";

    /**
     * Properties of entity NasFile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 11 are the column positions that bindValues and readEntity rely on; only
         * Id is flagged as the primary key, and it maps to the column "_id" rather than "id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "type");
        public final static Property HardLinkCount = new Property(2, int.class, "hardLinkCount", false, "hardLinkCount");
        public final static Property Size = new Property(3, long.class, "size", false, "size");
        public final static Property RawListing = new Property(4, String.class, "rawListing", false, "rawListing");
        public final static Property User = new Property(5, String.class, "user", false, "user");
        public final static Property Group = new Property(6, String.class, "group", false, "group");
        public final static Property Name = new Property(7, String.class, "name", false, "name");
        public final static Property Link = new Property(8, String.class, "link", false, "link");
        public final static Property Date = new Property(9, String.class, "date", false, "date");
        public final static Property Realpath = new Property(10, String.class, "realpath", false, "realpath");
        public final static Property Permissions = new Property(11, String.class, "permissions", false, "permissions");
    };


    public NasFileDao(DaoConfig config) {
        super(config);
    }
    
    public NasFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "NAS_FILE" (...),
        // so calling it when the table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every identifier is double-quoted, which lets the column named group, an SQL keyword, be
        // used as a name; type, hardLinkCount and size are NOT NULL to match the primitive int and
        // long fields of the entity, while every TEXT column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"NAS_FILE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"type\" INTEGER NOT NULL ," + // 1: type
                "\"hardLinkCount\" INTEGER NOT NULL ," + // 2: hardLinkCount
                "\"size\" INTEGER NOT NULL ," + // 3: size
                "\"rawListing\" TEXT," + // 4: rawListing
                "\"user\" TEXT," + // 5: user
                "\"group\" TEXT," + // 6: group
                "\"name\" TEXT," + // 7: name
                "\"link\" TEXT," + // 8: link
                "\"date\" TEXT," + // 9: date
                "\"realpath\" TEXT," + // 10: realpath
                "\"permissions\" TEXT);"); // 11: permissions
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Same pattern as createTable: ifExists true yields DROP TABLE IF EXISTS "NAS_FILE", so
        // dropping a table that is not there does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NAS_FILE\"";
        db.execSQL(sql);
    }

    /**
     * Overload for greenDAO's Database statement wrapper; the SQLiteStatement overload below
     * repeats the same steps, so any column change has to be made in both.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, NasFile entity) {
        // Statements are reused across entities, and null fields are skipped below; without this
        // clear a skipped parameter would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so the INTEGER PRIMARY KEY AUTOINCREMENT column
        // receives a fresh row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are bound unconditionally at parameters 2 to 4, one above their
        // Property ordinal, because statement parameters start at 1.
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getHardLinkCount());
        stmt.bindLong(4, entity.getSize());
 
        // Each String column follows the same rule: it is bound only when non-null and is
        // otherwise left NULL by the clear above, from rawListing at parameter 5 through
        // permissions at parameter 12.
        String rawListing = entity.getRawListing();
        if (rawListing != null) {
            stmt.bindString(5, rawListing);
        }
 
        String user = entity.getUser();
        if (user != null) {
            stmt.bindString(6, user);
        }
 
        String group = entity.getGroup();
        if (group != null) {
            stmt.bindString(7, group);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(9, link);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(10, date);
        }
 
        String realpath = entity.getRealpath();
        if (realpath != null) {
            stmt.bindString(11, realpath);
        }
 
        String permissions = entity.getPermissions();
        if (permissions != null) {
            stmt.bindString(12, permissions);
        }
    }

    /**
     * Android SQLiteStatement counterpart with the identical parameter layout, for example name at
     * 8 and permissions at 12.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NasFile entity) {
        // Cleared for the same reason as in the Database overload: skipped null fields must not
        // inherit stale bindings.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getHardLinkCount());
        stmt.bindLong(4, entity.getSize());
 
        String rawListing = entity.getRawListing();
        if (rawListing != null) {
            stmt.bindString(5, rawListing);
        }
 
        String user = entity.getUser();
        if (user != null) {
            stmt.bindString(6, user);
        }
 
        String group = entity.getGroup();
        if (group != null) {
            stmt.bindString(7, group);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(9, link);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(10, date);
        }
 
        String realpath = entity.getRealpath();
        if (realpath != null) {
            stmt.bindString(11, realpath);
        }
 
        String permissions = entity.getPermissions();
        if (permissions != null) {
            stmt.bindString(12, permissions);
        }
    }

    /**
     * Returning true lets the base DAO write values back into the entity, such as the row id set
     * by updateKeyAfterInsert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index where this table's columns begin, so the key is at offset+0;
        // a NULL _id comes back as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NasFile readEntity(Cursor cursor, int offset) {
        // Builds a new entity from cursor columns offset to offset+11; the id and String columns
        // are null-checked so NULL stays null, while the primitive columns are read directly. For
        // example, with offset 3 the name is read from cursor column 10.
        NasFile entity = new NasFile(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.getInt(offset + 2), // hardLinkCount
            cursor.getLong(offset + 3), // size
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // rawListing
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // user
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // group
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // link
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // date
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // realpath
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // permissions
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NasFile entity, int offset) {
        // Refills an existing entity in place, using the same column mapping as the constructor
        // form, for callers that reuse one object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setHardLinkCount(cursor.getInt(offset + 2));
        entity.setSize(cursor.getLong(offset + 3));
        entity.setRawListing(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUser(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGroup(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLink(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRealpath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPermissions(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(NasFile entity, long rowId) {
        // rowId is the value SQLite assigned on insert; storing it on the entity lets later
        // updates and deletes of the same object find its row, and it is also returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(NasFile entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    public boolean hasKey(NasFile entity) {
        // Unlike getKey, this dereferences the entity, so the caller must pass a non-null one;
        // true only means that an id is set.
        return entity.getId() != null;
    }

}
