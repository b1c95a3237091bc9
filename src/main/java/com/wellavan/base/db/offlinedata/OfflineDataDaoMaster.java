/*
 * Ties the offline database's twelve table DAOs to one greenDAO schema at version 32 and hands out
 * sessions built on the registered configs. The constructor registers each DAO class into
 * daoConfigMap. Every createSession call passes that map to a new OfflineDataSession, which clones
 * the configs for itself. The nested open helpers give Android the same version 32: a fresh
 * database gets every table created, and the drop-upgrade helper rebuilds from scratch on a
 * version change.
 */
package com.wellavan.base.db.offlinedata;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class OfflineDataDaoMaster
  extends AbstractDaoMaster
{
  /**
   * With ifNotExists false, creating a table that already exists makes its CREATE TABLE statement
   * fail, so that form suits only a blank database.
   */
  public static void createAllTables(Database db, boolean ifNotExists)
  {
    DepttabDao.createTable(db, ifNotExists);
    EmptabDao.createTable(db, ifNotExists);
    PdtabDao.createTable(db, ifNotExists);
    PdtypetabDao.createTable(db, ifNotExists);
    CmtabDao.createTable(db, ifNotExists);
    CmtypetabDao.createTable(db, ifNotExists);
    CmdisttabDao.createTable(db, ifNotExists);
    TimestamptabDao.createTable(db, ifNotExists);
    LinkmantabDao.createTable(db, ifNotExists);
    PdUnitDao.createTable(db, ifNotExists);
    PdExtDetailDao.createTable(db, ifNotExists);
    PdDicDao.createTable(db, ifNotExists);
  }
  
  /**
   * Drops the same twelve tables; ifExists true lets it run against a database where some of them
   * were never created.
   */
  public static void dropAllTables(Database db, boolean ifExists)
  {
    DepttabDao.dropTable(db, ifExists);
    EmptabDao.dropTable(db, ifExists);
    PdtabDao.dropTable(db, ifExists);
    PdtypetabDao.dropTable(db, ifExists);
    CmtabDao.dropTable(db, ifExists);
    CmtypetabDao.dropTable(db, ifExists);
    CmdisttabDao.dropTable(db, ifExists);
    TimestamptabDao.dropTable(db, ifExists);
    LinkmantabDao.dropTable(db, ifExists);
    PdUnitDao.dropTable(db, ifExists);
    PdExtDetailDao.dropTable(db, ifExists);
    PdDicDao.dropTable(db, ifExists);
  }
  
  public OfflineDataDaoMaster(SQLiteDatabase db)
  {
    this(new StandardDatabase(db));
  }
  
  public OfflineDataDaoMaster(Database db)
  {
    // Version 32 is the same number BaseOpenHelper gives Android. Each registered DAO class gets a
    // DaoConfig in daoConfigMap, and a DAO left out here has no config for OfflineDataSession to
    // clone.
    super(db, 32);
    registerDaoClass(DepttabDao.class);
    registerDaoClass(EmptabDao.class);
    registerDaoClass(PdtabDao.class);
    registerDaoClass(PdtypetabDao.class);
    registerDaoClass(CmtabDao.class);
    registerDaoClass(CmtypetabDao.class);
    registerDaoClass(CmdisttabDao.class);
    registerDaoClass(TimestamptabDao.class);
    registerDaoClass(LinkmantabDao.class);
    registerDaoClass(PdUnitDao.class);
    registerDaoClass(PdExtDetailDao.class);
    registerDaoClass(PdDicDao.class);
  }
  
  public OfflineDataSession createSession()
  {
    // With the Session identity scope, an entity loaded twice by the same key in one session comes
    // back as the same object.
    return new OfflineDataSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
  }
  
  public OfflineDataSession createSession(IdentityScopeType type)
  {
    return new OfflineDataSession(this.db, type, this.daoConfigMap);
  }
  
  @Override
  public AbstractDaoSession newSession()
  {
    // Lets code holding a plain AbstractDaoMaster get the typed session, with the same default
    // scope as createSession.
    return createSession();
  }
  
  @Override
  public AbstractDaoSession newSession(IdentityScopeType type)
  {
    return createSession(type);
  }
  
  public static abstract class BaseOpenHelper
    extends DatabaseOpenHelper
  {
    public BaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory)
    {
      // Android compares this version with the one stored in the database file to decide whether
      // onCreate or onUpgrade runs.
      super(context, name, factory, 32);
    }
    
    @Override
    public void onCreate(Database db)
    {
      Log.i("greenDAO", "Creating tables for schema version 32");
      // onCreate runs only on an empty database, so no table is expected to exist yet and false is
      // passed.
      OfflineDataDaoMaster.createAllTables(db, false);
    }
  }
  
  public static class DropUpgradeOpenHelper
    extends OfflineDataDaoMaster.BaseOpenHelper
  {
    public DropUpgradeOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory)
    {
      super(context, name, factory);
    }
    
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion)
    {
      Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
      // Every stored row in all twelve tables is lost here, whatever oldVersion and newVersion
      // are; onCreate then rebuilds the tables empty.
      OfflineDataDaoMaster.dropAllTables(db, true);
      onCreate(db);
    }
  }
}
