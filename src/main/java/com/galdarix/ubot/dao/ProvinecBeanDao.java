/*
 * Maps ProvinecBean objects to and from the PROVINEC_BEAN SQLite table for greenDAO's AbstractDao.
 * createTable defines the fourteen columns, the two bindValues overloads write an entity's fields
 * into statement slots 1 to 14, and the two readEntity overloads read them back by cursor offset.
 * A property's ordinal, its column position in createTable, its bind index (ordinal plus one) and
 * its cursor offset (offset plus ordinal) must all agree, so a column change has to be made in
 * every one of these places in step. The key is the nullable Long id in "_id", which
 * updateKeyAfterInsert fills after an insert.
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
 * DAO for table "PROVINEC_BEAN" (the provinces of the city picker), written in the style of greenDAO's generated DAOs.
 */
public class ProvinecBeanDao extends AbstractDao<ProvinecBean, Long> {

    /**
     * Must match the quoted table name in the CREATE TABLE statement below.
     */
    public static final String TABLENAME = "PROVINEC_BEAN";

    /**
     * Properties of entity ProvinecBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key; it maps to "_id" at ordinal 0, and each
         * following ordinal is the column's position in the table and in a cursor row.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive-typed properties (areaid, longitude, latitude, isSelect) have NOT NULL columns
         * and are always bound, while Long and String ones may be null and are bound only when
         * set.
         */
        public final static Property Areaid = new Property(1, long.class, "areaid", false, "areaid");
        public final static Property Nameen = new Property(2, String.class, "nameen", false, "nameen");
        public final static Property Namecn = new Property(3, String.class, "namecn", false, "namecn");
        public final static Property Districten = new Property(4, String.class, "districten", false, "districten");
        public final static Property Districtcn = new Property(5, String.class, "districtcn", false, "districtcn");
        public final static Property Proven = new Property(6, String.class, "proven", false, "proven");
        public final static Property Provcn = new Property(7, String.class, "provcn", false, "provcn");
        public final static Property Counen = new Property(8, String.class, "counen", false, "counen");
        public final static Property Country = new Property(9, String.class, "country", false, "country");
        public final static Property StationType = new Property(10, String.class, "stationType", false, "stationType");
        public final static Property Longitude = new Property(11, float.class, "longitude", false, "longitude");
        public final static Property Latitude = new Property(12, float.class, "latitude", false, "latitude");
        /**
         * Stored as an INTEGER column holding 1 for true and 0 for false.
         */
        public final static Property IsSelect = new Property(13, boolean.class, "isSelect", false, "isSelect");
    };


    public ProvinecBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a call on a database that already has the table does nothing;
        // with false, SQLite reports an error because the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With "_id" as INTEGER PRIMARY KEY AUTOINCREMENT, an insert that leaves the id NULL gets
        // a new key from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"PROVINEC_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"areaid\" INTEGER NOT NULL ," + // 1: areaid
                "\"nameen\" TEXT," + // 2: nameen
                "\"namecn\" TEXT," + // 3: namecn
                "\"districten\" TEXT," + // 4: districten
                "\"districtcn\" TEXT," + // 5: districtcn
                "\"proven\" TEXT," + // 6: proven
                "\"provcn\" TEXT," + // 7: provcn
                "\"counen\" TEXT," + // 8: counen
                "\"country\" TEXT," + // 9: country
                "\"stationType\" TEXT," + // 10: stationType
                "\"longitude\" REAL NOT NULL ," + // 11: longitude
                "\"latitude\" REAL NOT NULL ," + // 12: latitude
                "\"isSelect\" INTEGER NOT NULL );"); // 13: isSelect
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProvinecBean entity) {
        // The statement is reused across entities, and a null field leaves its slot unbound, so
        // without clearing, a value from the previous entity would stay in that slot instead of
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 unbound, so it is NULL and SQLite picks the row id.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAreaid());
 
        String nameen = entity.getNameen();
        if (nameen != null) {
            stmt.bindString(3, nameen);
        }
 
        String namecn = entity.getNamecn();
        if (namecn != null) {
            stmt.bindString(4, namecn);
        }
 
        String districten = entity.getDistricten();
        if (districten != null) {
            stmt.bindString(5, districten);
        }
 
        String districtcn = entity.getDistrictcn();
        if (districtcn != null) {
            stmt.bindString(6, districtcn);
        }
 
        String proven = entity.getProven();
        if (proven != null) {
            stmt.bindString(7, proven);
        }
 
        String provcn = entity.getProvcn();
        if (provcn != null) {
            stmt.bindString(8, provcn);
        }
 
        String counen = entity.getCounen();
        if (counen != null) {
            stmt.bindString(9, counen);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(10, country);
        }
 
        String stationType = entity.getStationType();
        if (stationType != null) {
            stmt.bindString(11, stationType);
        }
        // The float coordinates are widened to double for the REAL columns; for example, 116.4f is
        // stored as the double nearest that float.
        stmt.bindDouble(12, entity.getLongitude());
        stmt.bindDouble(13, entity.getLatitude());
        // The boolean becomes 1 or 0 to fit the INTEGER NOT NULL column.
        stmt.bindLong(14, entity.getIsSelect() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProvinecBean entity) {
        // Same binding as the DatabaseStatement overload; both must keep the same slot order and
        // null handling.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAreaid());
 
        String nameen = entity.getNameen();
        if (nameen != null) {
            stmt.bindString(3, nameen);
        }
 
        String namecn = entity.getNamecn();
        if (namecn != null) {
            stmt.bindString(4, namecn);
        }
 
        String districten = entity.getDistricten();
        if (districten != null) {
            stmt.bindString(5, districten);
        }
 
        String districtcn = entity.getDistrictcn();
        if (districtcn != null) {
            stmt.bindString(6, districtcn);
        }
 
        String proven = entity.getProven();
        if (proven != null) {
            stmt.bindString(7, proven);
        }
 
        String provcn = entity.getProvcn();
        if (provcn != null) {
            stmt.bindString(8, provcn);
        }
 
        String counen = entity.getCounen();
        if (counen != null) {
            stmt.bindString(9, counen);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(10, country);
        }
 
        String stationType = entity.getStationType();
        if (stationType != null) {
            stmt.bindString(11, stationType);
        }
        stmt.bindDouble(12, entity.getLongitude());
        stmt.bindDouble(13, entity.getLatitude());
        stmt.bindLong(14, entity.getIsSelect() ? 1L: 0L);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO's update calls apply to this entity type.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so offset + 0 is "_id"; a
        // NULL value gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ProvinecBean readEntity(Cursor cursor, int offset) {
        // Values are passed by position into the 14-argument ProvinecBean constructor, so their
        // order must match its parameter list. Any non-zero isSelect reads as true; for example, 2
        // becomes true.
        ProvinecBean entity = new ProvinecBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // areaid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nameen
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // namecn
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // districten
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // districtcn
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // proven
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // provcn
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // counen
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // country
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // stationType
            cursor.getFloat(offset + 11), // longitude
            cursor.getFloat(offset + 12), // latitude
            cursor.getShort(offset + 13) != 0 // isSelect
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProvinecBean entity, int offset) {
        // Fills an existing entity in place with the same column offsets as the constructor-based
        // readEntity, so both readers must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAreaid(cursor.getLong(offset + 1));
        entity.setNameen(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNamecn(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDistricten(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDistrictcn(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProven(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setProvcn(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCounen(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCountry(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStationType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLongitude(cursor.getFloat(offset + 11));
        entity.setLatitude(cursor.getFloat(offset + 12));
        // Any non-zero stored value sets isSelect to true, and only 0 sets false.
        entity.setIsSelect(cursor.getShort(offset + 13) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ProvinecBean entity, long rowId) {
        // The row id SQLite assigned on insert is written back into the entity and returned as its
        // key; for example, an entity with a null id inserted as row 7 ends up with id 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ProvinecBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    public boolean hasKey(ProvinecBean entity) {
        // True once an id is set, as after an insert or a read, and false for a new entity whose
        // id is still null.
        return entity.getId() != null;
    }

}
