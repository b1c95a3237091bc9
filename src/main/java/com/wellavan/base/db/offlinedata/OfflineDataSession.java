/*
 * Builds one greenDAO session over the offline database, with its own DAO for each of the twelve
 * tables. The constructor clones every DaoConfig from the master's map and sets the requested
 * identity scope on each clone. It then builds each DAO from its clone and registers it under its
 * entity class. The getters hand those DAOs to callers. The generic AbstractDaoSession methods
 * find the right DAO through the entity-class registry.
 */
package com.wellavan.base.db.offlinedata;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class OfflineDataSession
  extends AbstractDaoSession
{
  /**
   * Config clones owned by this session; each holds the identity scope its DAO caches entities in.
   */
  private final DaoConfig deptDaoConfig;
  /**
   * DAOs bound to this session, one per table, created once in the constructor and final.
   */
  private final EmptabDao empDao;
  private final DepttabDao deptDao;
  private final DaoConfig empDaoConfig;
  private final DaoConfig pdDaoConfig;
  private final DaoConfig pdtypeDaoConfig;
  private final DaoConfig cmDaoConfig;
  private final DaoConfig cmtypeDaoConfig;
  private final PdtabDao pdDao;
  private final PdtypetabDao pdtypeDao;
  private final DaoConfig cmdistDaoConfig;
  private final CmtabDao cmDao;
  private final CmtypetabDao cmtypeDao;
  private final CmdisttabDao cmdistDao;
  private final DaoConfig timestamptabConfig;
  private final TimestamptabDao timestamptabDao;
  private final DaoConfig linkmantabConfig;
  private final LinkmantabDao linkmantabDao;
  private final DaoConfig pdUnitConfig;
  private final PdUnitDao pdUnitDao;
  private final DaoConfig pdExtDetailConfig;
  private final PdExtDetailDao pdExtDetailDao;
  private final DaoConfig pdDicConfig;
  private final PdDicDao pdDicDao;
  
  public OfflineDataSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap)
  {
    super(db);
    // daoConfigMap must hold an entry for every DAO class used below, as OfflineDataDaoMaster's
    // constructor registers them; a missing entry makes get return null and the clone call throw
    // NullPointerException.
    this.deptDaoConfig = daoConfigMap.get(DepttabDao.class).clone();
    // Cloning before initIdentityScope leaves the master's map untouched. Session gives this
    // session its own cache, so loading the same key twice returns the same object, while None
    // caches nothing.
    this.deptDaoConfig.initIdentityScope(type);
    
    this.empDaoConfig = daoConfigMap.get(EmptabDao.class).clone();
    this.empDaoConfig.initIdentityScope(type);
    
    this.pdDaoConfig = daoConfigMap.get(PdtabDao.class).clone();
    this.pdDaoConfig.initIdentityScope(type);
    
    this.pdtypeDaoConfig = daoConfigMap.get(PdtypetabDao.class).clone();
    this.pdtypeDaoConfig.initIdentityScope(type);
    
    this.cmDaoConfig = daoConfigMap.get(CmtabDao.class).clone();
    this.cmDaoConfig.initIdentityScope(type);
    
    this.cmtypeDaoConfig = daoConfigMap.get(CmtypetabDao.class).clone();
    this.cmtypeDaoConfig.initIdentityScope(type);
    
    this.cmdistDaoConfig = daoConfigMap.get(CmdisttabDao.class).clone();
    this.cmdistDaoConfig.initIdentityScope(type);
    
    this.timestamptabConfig = daoConfigMap.get(TimestamptabDao.class).clone();
    this.timestamptabConfig.initIdentityScope(type);
    
    this.linkmantabConfig = daoConfigMap.get(LinkmantabDao.class).clone();
    this.linkmantabConfig.initIdentityScope(type);
    
    this.pdUnitConfig = daoConfigMap.get(PdUnitDao.class).clone();
    this.pdUnitConfig.initIdentityScope(type);
    
    this.pdExtDetailConfig = daoConfigMap.get(PdExtDetailDao.class).clone();
    this.pdExtDetailConfig.initIdentityScope(type);
    
    this.pdDicConfig = daoConfigMap.get(PdDicDao.class).clone();
    this.pdDicConfig.initIdentityScope(type);
    
    // DAOs are built only after every config has its scope, because each DAO takes its identity
    // scope from the config it is given.
    this.deptDao = new DepttabDao(this.deptDaoConfig, this);
    this.empDao = new EmptabDao(this.empDaoConfig, this);
    this.pdDao = new PdtabDao(this.pdDaoConfig, this);
    this.pdtypeDao = new PdtypetabDao(this.pdtypeDaoConfig, this);
    this.cmDao = new CmtabDao(this.cmDaoConfig, this);
    this.cmtypeDao = new CmtypetabDao(this.cmtypeDaoConfig, this);
    this.cmdistDao = new CmdisttabDao(this.cmdistDaoConfig, this);
    this.timestamptabDao = new TimestamptabDao(this.timestamptabConfig, this);
    this.linkmantabDao = new LinkmantabDao(this.linkmantabConfig, this);
    this.pdUnitDao = new PdUnitDao(this.pdUnitConfig, this);
    this.pdExtDetailDao = new PdExtDetailDao(this.pdExtDetailConfig, this);
    this.pdDicDao = new PdDicDao(this.pdDicConfig, this);
    
    // Maps each entity class to its DAO, so that generic session calls such as insert(entity) or
    // load(EntityClass, key) reach the right table. Each entity class must be paired with the DAO
    // for its table, e.g. DeptRecord with the department DAO.
    registerDao(DeptRecord.class, this.deptDao);
    registerDao(EmployeeRecord.class, this.empDao);
    registerDao(PdtabEntity.class, this.pdDao);
    registerDao(PdtypetabEntity.class, this.pdtypeDao);
    registerDao(OfflineDetailRecord.class, this.cmDao);
    registerDao(OfflineLookupItem.class, this.cmtypeDao);
    registerDao(Cmdisttab.class, this.cmdistDao);
    registerDao(TimestamptabEntity.class, this.timestamptabDao);
    registerDao(LinkmanEntity.class, this.linkmantabDao);
    registerDao(OfflineUnit.class, this.pdUnitDao);
    registerDao(PdExtDetailEntity.class, this.pdExtDetailDao);
    registerDao(PdDicEntity.class, this.pdDicDao);
  }
  
  /**
   * Each getter returns the DAO created in the constructor, which shares this session's identity
   * scope.
   */
  public DepttabDao getDeptDao()
  {
    return this.deptDao;
  }
  
  public EmptabDao getEmployeeDao()
  {
    return this.empDao;
  }
  
  public PdtabDao getProductDao()
  {
    return this.pdDao;
  }
  
  public PdtypetabDao getProductTypeDao()
  {
    return this.pdtypeDao;
  }
  
  public CmtabDao getCustomerDao()
  {
    return this.cmDao;
  }
  
  public CmtypetabDao getCustomerTypeDao()
  {
    return this.cmtypeDao;
  }
  
  public CmdisttabDao getCustomerDistDao()
  {
    return this.cmdistDao;
  }
  
  public TimestamptabDao getTimestampDao()
  {
    return this.timestamptabDao;
  }
  
  public LinkmantabDao getLinkmanDao()
  {
    return this.linkmantabDao;
  }
  
  public PdUnitDao getPdUnitDao()
  {
    return this.pdUnitDao;
  }
  
  public PdExtDetailDao getPdExtDetailDao()
  {
    return this.pdExtDetailDao;
  }
  
  public PdDicDao getPdDicDao()
  {
    return this.pdDicDao;
  }
}
