/*
 * Maps DMDownloadtab objects to the dmdownloadtab table: nine TEXT columns keyed by selfid. The
 * Properties ordinals, the column order in createTable, the bind indices (ordinal + 1) and the
 * cursor offsets (offset + ordinal) must all line up, so adding or moving a column means changing
 * each of them together. greenDAO calls bindValues when inserting or updating, and the readEntity
 * and readKey methods when loading rows. DocManager uses the Properties constants to build its
 * queries and deletes. Because the key is a string rather than the SQLite rowid, key handling
 * after insert just returns the entity's own selfId.
 */
package com.wellavan.base.db.docmanager;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "dmdownloadtab".
*/
public class DMDownloadtabDao extends AbstractDao<DMDownloadtab, String> {

    public static final String TABLENAME = "dmdownloadtab";

    /**
     * Properties of entity DMDownloadtab.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; only
         * selfId is the key, and its ordinal 0 is also its cursor offset and its bind index minus
         * one.
         */
        public final static Property selfId = new Property(0, String.class, "selfid", true, "selfid");
        public final static Property fileCreateTime = new Property(1, String.class, "filecreatetime", false, "filecreatetime");
        public final static Property fileName = new Property(2, String.class, "filename", false, "filename");
        public final static Property fileSrc = new Property(3, String.class, "filesrc", false, "filesrc");
        public final static Property fileType = new Property(4, String.class, "filetype", false, "filetype");
        public final static Property fileSize = new Property(5, String.class, "filesize", false, "filesize");
        public final static Property filePath = new Property(6, String.class, "filepath", false, "filepath");
        public final static Property fileUser = new Property(7, String.class, "fileuser", false, "fileuser");
        public final static Property fileDownloadTime = new Property(8, String.class, "filedownloadtime", false, "filedownloadtime");
    }

    
    public DMDownloadtabDao(DaoConfig config, DocManagerDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the call does nothing on an existing table; the open helper's
        // onCreate passes false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // selfid is NOT NULL, so inserting an entity whose selfId is null fails, because
        // bindValues leaves that parameter as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"dmdownloadtab\" (" +
                "\"selfid\" TEXT PRIMARY KEY NOT NULL ," + // 0: selfId
                "\"filecreatetime\" TEXT," + // 1: fileCreateTime
                "\"filename\" TEXT," + // 2: fileName
                "\"filesrc\" TEXT," + // 3: fileSrc
                "\"filetype\" TEXT," + // 4: fileType
                "\"filesize\" TEXT," + // 5: fileSize
                "\"filepath\" TEXT," + // 6: filePath
                "\"fileuser\" TEXT," + // 7: fileUser
                "\"filedownloadtime\" TEXT);"); // 8: fileDownloadTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the DROP fails if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"dmdownloadtab\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DMDownloadtab entity) {
        // Statements are reused across rows, so bindings are cleared first: a null field then
        // binds as SQL NULL instead of keeping the previous row's value.
        stmt.clearBindings();
 
        // Each field binds to its ordinal plus one, since SQLite parameters start at 1; for
        // example fileSize, ordinal 5, binds to parameter 6.
        String selfId = entity.getSelfId();
        if (selfId != null) {
            stmt.bindString(1, selfId);
        }
 
        String fileCreateTime = entity.getFileCreateTime();
        if (fileCreateTime != null) {
            stmt.bindString(2, fileCreateTime);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }
 
        String fileSrc = entity.getFileSrc();
        if (fileSrc != null) {
            stmt.bindString(4, fileSrc);
        }
 
        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(5, fileType);
        }
 
        String fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindString(6, fileSize);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(7, filePath);
        }
 
        String fileUser = entity.getFileUser();
        if (fileUser != null) {
            stmt.bindString(8, fileUser);
        }
 
        String fileDownloadTime = entity.getFileDownloadTime();
        if (fileDownloadTime != null) {
            stmt.bindString(9, fileDownloadTime);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DMDownloadtab entity) {
        // Same binding as the SQLiteStatement overload, done through greenDAO's Database
        // abstraction; the two overloads must stay identical.
        stmt.clearBindings();
 
        String selfId = entity.getSelfId();
        if (selfId != null) {
            stmt.bindString(1, selfId);
        }
 
        String fileCreateTime = entity.getFileCreateTime();
        if (fileCreateTime != null) {
            stmt.bindString(2, fileCreateTime);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }
 
        String fileSrc = entity.getFileSrc();
        if (fileSrc != null) {
            stmt.bindString(4, fileSrc);
        }
 
        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(5, fileType);
        }
 
        String fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindString(6, fileSize);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(7, filePath);
        }
 
        String fileUser = entity.getFileUser();
        if (fileUser != null) {
            stmt.bindString(8, fileUser);
        }
 
        String fileDownloadTime = entity.getFileDownloadTime();
        if (fileDownloadTime != null) {
            stmt.bindString(9, fileDownloadTime);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, which is non-zero when they
        // sit inside a wider result; the key is at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DMDownloadtab readEntity(Cursor cursor, int offset) {
        // Argument order must follow the column ordinals, matching the nine-argument constructor
        // of DMDownloadtab.
        DMDownloadtab entity = new DMDownloadtab(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // selfId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fileCreateTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fileName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fileSrc
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fileType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fileSize
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // filePath
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fileUser
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // fileDownloadTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DMDownloadtab entity, int offset) {
        // Fills an existing object in place instead of creating one, overwriting every field
        // including the key.
        entity.setSelfId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFileCreateTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFileName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFileSrc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFileType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFileSize(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFilePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFileUser(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFileDownloadTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DMDownloadtab entity, long rowId) {
        // The rowid is ignored, because the key is the text selfid, which is already set before
        // insert.
        return entity.getSelfId();
    }
    
    @Override
    public String getKey(DMDownloadtab entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getSelfId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DMDownloadtab entity) {
        // Needs a non-null entity; a null selfId counts as having no key.
        return entity.getSelfId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // true allows update and refresh to be used on these entities.
        return true;
    }
    
}
