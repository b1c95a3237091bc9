/*
 * greenDAO data-access object that maps CMFilterItem to one table keyed by the text id. Columns 0
 * to 3 are id, isExpanded, name and parentNames. That order is shared by Properties, createTable,
 * both bindValues methods (as 1-based indexes) and both readEntity methods (as offsets), so a
 * column change must be made in all of them. The boolean is stored as INTEGER 1 or 0. Only these
 * four fields reach the database.
 */
package com.wellavan.base.db.cmfilteritem;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class CMFilterItemDao extends AbstractDao<CMFilterItem, String> {

    /**
     * Repeated as a quoted literal in the CREATE and DROP statements below, so renaming it here
     * alone leaves those on the old name.
     */
    public static final String TABLENAME = "com_wellavan_lightapp_kehu_model_CMFilterItem";

    /**
     * Properties of entity CMFilterItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; each
         * ordinal must match the column's position in createTable and the cursor offsets.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "id");
        public final static Property IsExpanded = new Property(1, boolean.class, "isExpanded", false, "isExpanded");
        public final static Property Name = new Property(2, String.class, "name", false, "name");
        public final static Property ParentNames = new Property(3, String.class, "parentNames", false, "parentNames");
    }


    public CMFilterItemDao(DaoConfig config, CMFilterItemDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it does not
        // fail on a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"com_wellavan_lightapp_kehu_model_CMFilterItem\" (" + //
                "\"id\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"isExpanded\" INTEGER NOT NULL ," + // 1: isExpanded
                "\"name\" TEXT," + // 2: name
                "\"parentNames\" TEXT);"); // 3: parentNames
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com_wellavan_lightapp_kehu_model_CMFilterItem\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CMFilterItem entity) {
        // Clears the previous entity's values first, so a null field here leaves its parameter
        // unbound, which SQLite reads as NULL, instead of reusing an old value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        // true becomes 1 and false becomes 0 for the INTEGER NOT NULL column; readEntity turns a
        // non-zero value back into true.
        stmt.bindLong(2, entity.isExpanded() ? 1L: 0L);
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String parentNames = entity.getParentNames();
        if (parentNames != null) {
            stmt.bindString(4, parentNames);
        }
    }

    /**
     * Same binding as the SQLiteStatement version, for greenDAO's database wrapper; keep the two
     * identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CMFilterItem entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.isExpanded() ? 1L: 0L);
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String parentNames = entity.getParentNames();
        if (parentNames != null) {
            stmt.bindString(4, parentNames);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; the key is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public CMFilterItem readEntity(Cursor cursor, int offset) {
        // Rebuilds only the four stored fields; parentIds, parent, children and the UI flags start
        // at their defaults.
        CMFilterItem entity = new CMFilterItem( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // isExpanded
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // parentNames
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CMFilterItem entity, int offset) {
        // Overwrites the stored fields on an existing object and leaves its in-memory fields
        // untouched.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setExpanded(cursor.getShort(offset + 1) != 0);
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParentNames(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(CMFilterItem entity, long rowId) {
        // The id comes from the entity, not from the database, so the SQLite row id returned by
        // the insert is ignored.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CMFilterItem entity) {
        return entity != null ? entity.getId() : null;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(CMFilterItem entity) {
        // An item whose id is null counts as having no key.
        return entity.getId() != null;
    }
    
    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO update existing rows, which it matches by id.
        return true;
    }
}
