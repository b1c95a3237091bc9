/*
 * Local SQLite cache for a sales and stock screen, opened through greenDAO, holding cart product
 * rows per owner, customer records, promotions with their product rows, custom extension rows, and
 * order-meeting orders with their product lines. One shared instance is created by getInstance and
 * torn down by close, after which the next getInstance reopens the database under the data root
 * current at that time. Database work runs inside synchronized(this) blocks (close is the
 * exception), so callers on different threads are serialized through that one instance. Errors are
 * caught and turned into null, false, -1 or 0 rather than thrown, so callers must check results.
 * Promotions are rebuilt by reading a Promotion row and then attaching the PromotionPd rows whose
 * groupKey equals the promotion's code.
 */
package com.wellavan.base.db.jxccache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.chexiao.model.ExtraInfo;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.product.model.ProductBrief;
import com.wellavan.lightapp.product.model.ProductPromotion;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * 进销存缓存访问类
 */
public class JxcCache {

	/**
	 * Worked out again each time the cache opens, from the data root at that moment.
	 */
	private static String dbDir = AppConfig.getInstance().getDataRoot() + "data/db/";
	private static String dbName = "jxccache.db";
	/**
	 * Public and rewritten by the constructor, so readers see the path of the most recently opened
	 * cache; before the first open it holds the value built when the class loaded.
	 */
	public static String dbPath = dbDir + dbName;

	/**
	 * Shared instance; null before the first getInstance and again after close.
	 */
	private static JxcCache instance;

	private JxcDaoMaster daoMaster;
	private JxcDaoSession daoSession;
	private SQLiteDatabase database;

	private PdCacheDao pdCacheDao;
	private CmCacheDao cmCacheDao;
	private PromotionDao promotionDao;
	private PromotionPdDao promotionPdDao;
	private CustomExtDao customExtDao;
	private DingHuoHuiDao dingHuoHuiDao;
	private DingHuoHuiPdDao dingHuoHuiPdDao;


	/**
	 * Builds the whole DAO chain in order: the database is needed for the master, the master for
	 * the session, and the session for every DAO field.
	 */
	private JxcCache(Context context) {
		// Recomputes the directory and path here, so a data root that changed since class loading
		// is used for the file that is opened.
		dbDir = AppConfig.getInstance().getDataRoot() + "data/db/";
		dbPath = dbDir + dbName;

		File dbFolder = new File(dbDir);
		// SQLite opens a file but does not create missing parent directories, so the folder must
		// exist before getWritableDatabase.
		if (!dbFolder.exists()) {
			dbFolder.mkdirs();
		}

		JxcDaoMaster.DevOpenHelper helper = new JxcDaoMaster.DevOpenHelper(context, dbPath, null);
		database = helper.getWritableDatabase();
		daoMaster = new JxcDaoMaster(database);
		// With no identity scope, each query returns fresh entity objects, so there is nothing
		// held in memory that later deletes would need to detach.
		daoSession = daoMaster.newSession(IdentityScopeType.None);

		cmCacheDao = this.daoSession.getCmCacheDao();
		pdCacheDao = this.daoSession.getPdCacheDao();
		promotionDao = this.daoSession.getPromotionDao();
		promotionPdDao = this.daoSession.getPromotionPdDao();
		customExtDao = this.daoSession.getCustomExtDao();
		dingHuoHuiDao = this.daoSession.getDingHuoHuiDao();
		dingHuoHuiPdDao = this.daoSession.getDingHuoHuiPdDao();
	}

	/**
	 * Locks on the class, so two threads cannot both see null and open the file twice; the context
	 * is only used by the call that creates the instance.
	 */
	public synchronized static JxcCache getInstance(Context context) {
		if (instance == null) {
			instance = new JxcCache(context);
		}
		return instance;
	}

	/**
	 * After this, DAOs held by the old instance point at a closed database and their calls fail
	 * into the catch blocks, so callers must fetch a fresh instance through getInstance.
	 */
	public void close() {
		if (database != null) {
			database.close();
		}
		instance = null;
	}

	/**
	 * 加载商品缓存中的分类
	 */
	public LinkedList<String> loadPdCacheDescs(String uID) {
		synchronized (this) {
			try {
				List<JxcCacheRecord> list = pdCacheDao.queryBuilder()
						.where(PdCacheDao.Properties.ownerId.eq(uID), PdCacheDao.Properties.checked.eq(true), PdCacheDao.Properties.type.isNotNull(), PdCacheDao.Properties.type.notEq(""))
						.list();
				if (list != null && list.size() > 0) {
					LinkedList<String> descs = new LinkedList<String>();
					String preStr = "";
					for (int i = 0; i < list.size(); i++) {
						// Only adjacent repeats are dropped, and the query sets no order; rows
						// typed A, A, B, A give the list A, B, A. An owner with no matching rows
						// gets null, not an empty list.
						if (!preStr.equals(list.get(i).getType())) {
							descs.add(list.get(i).getType());
							preStr = list.get(i).getType();
						}
					}
					return descs;
				}
				return null;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	/**
	 * 加载商品项
	 */
	public List<JxcCacheRecord> loadSelectedPdCaches(String uID) {
		synchronized (this) {
			try {
				// Returns only checked rows, whatever their type, unlike loadPdCaches, which
				// returns every row of the owner.
				return pdCacheDao.queryBuilder()
						.where(PdCacheDao.Properties.ownerId.eq(uID), PdCacheDao.Properties.checked.eq(true))
						.list();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	/**
	 * 加载进销存促销信息，需包括活动商品列表
	 */
	public ProductPromotion loadPromotion(String id) {
		synchronized (this) {
			try {
				JxcCacheItem item = promotionDao.queryBuilder()
						.where(PromotionDao.Properties.id.eq(id))
						.unique();
				if (item != null) {
					ProductPromotion promotion = new ProductPromotion(item);
					// The product rows are looked up by the promotion's code, not by the id used
					// to find the promotion.
					List<ProductBrief> pds = loadPromotionPds(promotion.getCode());
					if (pds != null) {
						promotion.items.addAll(pds);
					}
					return promotion;
				} else {
					return null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	/**
	 * All rows of the owner, with no filter on checked, locked or type.
	 */
	public List<JxcCacheRecord> loadPdCaches(String uID) {
		synchronized (this) {
			try {
				return pdCacheDao.queryBuilder().where(PdCacheDao.Properties.ownerId.eq(uID)).list();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	/**
	 * Filters on locked alone, so unchecked locked rows are included.
	 */
	public List<JxcCacheRecord> loadMarkedPdCaches(String uID) {
		synchronized (this) {
			try {
				return pdCacheDao.queryBuilder()
						.where(PdCacheDao.Properties.ownerId.eq(uID), PdCacheDao.Properties.locked.eq(true))
						.list();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	public List<JxcCacheRecord> loadPdCachesFiltered(String uID, String type) {
		synchronized (this) {
			try {
				// Gives the checked rows of one type; the names returned by loadPdCacheDescs are
				// the values to pass as type.
				return pdCacheDao.queryBuilder().where(PdCacheDao.Properties.ownerId.eq(uID), PdCacheDao.Properties.checked.eq(true), PdCacheDao.Properties.type.eq(type)).list();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	public List<JxcCacheRecord> loadPdCachesWithoutDesc(String uID) {
		synchronized (this) {
			try {
				// The whereOr group is ANDed with the where conditions, giving owner AND checked
				// AND (type IS NULL OR type = ''), the rows that loadPdCacheDescs leaves out.
				return pdCacheDao.queryBuilder().where(PdCacheDao.Properties.ownerId.eq(uID), PdCacheDao.Properties.checked.eq(true))
								.whereOr(PdCacheDao.Properties.type.isNull(), PdCacheDao.Properties.type.eq(""))
								.list();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	public CartRecord loadCmCache(String cmCode) {
		synchronized (this) {
			try {
				return cmCacheDao.queryBuilder()
						.where(CmCacheDao.Properties.code.eq(cmCode))
						.unique();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	/**
	 * Plain field copy with no database access, so it takes no lock; the stored type is not
	 * carried into the customer info.
	 */
	public CustomerInfo fromCmCache(CartRecord cmCache) {
		if (cmCache == null) {
			return null;
		}
		CustomerInfo cmInfo = new CustomerInfo();
		cmInfo.id = cmCache.getId();
		cmInfo.name = cmCache.getName();
		cmInfo.code = cmCache.getCode();
		cmInfo.address = cmCache.getAddress();
		cmInfo.phone = cmCache.getPhone();
		cmInfo.remark = cmCache.getRemark();
		return cmInfo;
	}

	public CartRecord toCmCache(CustomerInfo cmInfo, String csCode) {
		if (cmInfo == null) {
			return null;
		}
		CartRecord cmCache = new CartRecord();
		cmCache.setId(cmInfo.id);
		cmCache.setAddress(cmInfo.address);
		cmCache.setCode(cmInfo.code);
		cmCache.setName(cmInfo.name);
		cmCache.setPhone(cmInfo.phone);
		// The csCode argument is stored in the type column, while code comes from the customer
		// info.
		cmCache.setType(csCode);
		cmCache.setRemark(cmInfo.remark);
		return cmCache;
	}


	public boolean deletePdCache(JxcCacheRecord rec) {
		synchronized (this) {
			try {
				pdCacheDao.delete(rec);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}

	public boolean deletePdCachesByKey(String key, String owner) {
		synchronized (this) {
			try {
				// Matches owner and id together, so a row with the same id under another owner
				// stays.
				pdCacheDao.queryBuilder().where(PdCacheDao.Properties.ownerId.eq(owner),PdCacheDao.Properties.id.eq(key)).buildDelete().executeDeleteWithoutDetachingEntities();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}

	public void deletePdCachesRaw(String owner) {
		synchronized (this) {
			try {
				String sql;
				// Raw SQL with the owner bound as a parameter; unlike the other deletes it reports
				// nothing, and a failure only prints the stack trace.
				sql = "delete from PdCache where "+PdCacheDao.Properties.ownerId.columnName+"=? ";
				pdCacheDao.getDatabase().execSQL(sql,new String[]{owner});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Deletes the owner's checked rows that are not locked.
	 */
	public boolean deleteUnmarkedPdCaches(String owner) {
		synchronized (this) {
			try {
				// Built as owner AND checked AND (locked IS NULL OR locked = false), so a null
				// lock flag counts as unlocked.
				pdCacheDao.queryBuilder().where(PdCacheDao.Properties.ownerId.eq(owner),
						PdCacheDao.Properties.checked.eq(true)).whereOr(PdCacheDao.Properties.locked.isNull(),
						PdCacheDao.Properties.locked.eq(false)).
						buildDelete().executeDeleteWithoutDetachingEntities();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}
	/**
	 * Filters on owner and locked only, so locked rows go whether or not they are checked.
	 */
	public boolean deleteMarkedPdCaches(String owner) {
		synchronized (this) {
			try {
				pdCacheDao.queryBuilder().where(PdCacheDao.Properties.ownerId.eq(owner),
						PdCacheDao.Properties.locked.eq(true)).
						buildDelete().executeDeleteWithoutDetachingEntities();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}

	public boolean deletePdCachesWithDesc(String owner) {
		synchronized (this) {
			try {
				// IS NOT NULL also matches rows whose type is the empty string, which
				// loadPdCachesWithoutDesc counts as having no type.
				pdCacheDao.queryBuilder().where(PdCacheDao.Properties.ownerId.eq(owner),
						PdCacheDao.Properties.checked.eq(true), PdCacheDao.Properties.type.isNotNull()).
						buildDelete().executeDeleteWithoutDetachingEntities();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}

	public boolean deletePdCachesWithoutDescNull(String owner) {
		synchronized (this) {
			try {
				// Only a NULL type matches here; checked rows whose type is the empty string stay.
				pdCacheDao.queryBuilder().where(PdCacheDao.Properties.ownerId.eq(owner),
						PdCacheDao.Properties.checked.eq(true), PdCacheDao.Properties.type.isNull()).
						buildDelete().executeDeleteWithoutDetachingEntities();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}

	public boolean deletePdCaches(String owner, boolean includingDesc) {
		synchronized (this) {
			try {
				// The two branches filter on different columns: true removes every row of the
				// owner with a non-null type, checked or not, while false removes every checked
				// row whatever its type.
				if (includingDesc) {
					pdCacheDao.queryBuilder().where(PdCacheDao.Properties.ownerId.eq(owner),
							PdCacheDao.Properties.type.isNotNull()).
							buildDelete().executeDeleteWithoutDetachingEntities();
				} else {
					pdCacheDao.queryBuilder().where(PdCacheDao.Properties.ownerId.eq(owner),
							PdCacheDao.Properties.checked.eq(true)).
							buildDelete().executeDeleteWithoutDetachingEntities();
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}
	public boolean deletePdCachesByOwner(String owner) {
		synchronized (this) {
			try {
				pdCacheDao.queryBuilder().where(PdCacheDao.Properties.ownerId.eq(owner)).
						buildDelete().executeDeleteWithoutDetachingEntities();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached only after the catch block, since the try returns true on success.
		return false;
	}

	/**
	 * Deletes every cached product of the cart uID (its owner id), as deletePdCachesByOwner.
	 */
	public boolean deletePdCachesByU(String uID) {
		return deletePdCachesByOwner(uID);
	}

	/** Names the customer-return screens use. */
	public boolean clearProducts(String uID) {
		return deletePdCachesByOwner(uID);
	}

	public boolean clearCustomer(String cmCode) {
		return deleteCmCache(cmCode);
	}

	/**
	 * toCmCache puts cmInfo.code in code and csCode in type; this then overwrites code with
	 * csCode, so both columns hold csCode and loadCmCache(csCode) or clearCustomer(csCode) finds
	 * the record.
	 */
	public CartRecord createCustomerRecord(CustomerInfo cmInfo, String csCode) {
		CartRecord record = toCmCache(cmInfo, csCode);
		if (record != null) {
			record.setCode(csCode);
		}
		return record;
	}

	public boolean save(CartRecord cmCache) {
		// A null record short-circuits to false without touching the database.
		return cmCache != null && saveCmCache(cmCache);
	}

	public boolean deleteCmCache(String cmCode) {
		synchronized (this) {
			try {
				cmCacheDao.queryBuilder()
						.where(CmCacheDao.Properties.code.eq(cmCode))
						.buildDelete().executeDeleteWithoutDetachingEntities();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}

	/**
	 * Returns the row id that insertOrReplace gives back, or -1 when the write fails.
	 */
	public long savePdCache(JxcCacheRecord rec) {
		synchronized (this) {
			try {
				return pdCacheDao.insertOrReplace(rec);
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
		}
	}

	public boolean savePdCaches(List<JxcCacheRecord> list) {
		synchronized (this) {
			try {
				// The whole list is written in one transaction, so a failure returns false for the
				// batch.
				pdCacheDao.insertOrReplaceInTx(list);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}
	}

	public boolean savePromotion(ProductPromotion promotion) {
		synchronized (this) {
			try {
				promotionDao.insertOrReplace(promotion);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}

	public boolean saveDingHuoHui(List<DingHuoHui> list) {
		synchronized (this) {
			try {
				dingHuoHuiDao.insertOrReplaceInTx(list);
				return true;
			} catch (Exception e) {
				// Unlike most methods here, a failure returns false without printing anything.
				return false;
			}
		}
	}

	public void clearDingHuoHui() {
		synchronized (this) {
			try {
				// Failures are swallowed silently, so callers cannot tell whether the table was
				// emptied.
				dingHuoHuiDao.deleteAll();
			} catch (Exception e) {
			}
		}
	}

	public boolean saveDingHuoHuiPds(List<DingHuoHuiPd> list) {
		synchronized (this) {
			try {
				dingHuoHuiPdDao.insertOrReplaceInTx(list);
				return true;
			} catch (Exception e) {
				return false;
			}
		}
	}

	public void clearDingHuoHuiPds() {
		synchronized (this) {
			try {
				dingHuoHuiPdDao.deleteAll();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public boolean clearPromotionPds() {
		synchronized (this) {
			try {
				promotionPdDao.deleteAll();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}

	public boolean clearPromotions() {
		synchronized (this) {
			try {
				promotionDao.deleteAll();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}

	public boolean saveCmCache(CartRecord cmCache) {
		synchronized (this) {
			try {
				cmCacheDao.insertOrReplace(cmCache);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}

	/**
	 * Updates the row matching the record's key; fields not set on the record are written as they
	 * stand.
	 */
	public boolean updatePdCache(JxcCacheRecord upd) {
		synchronized (this) {
			try {
				pdCacheDao.update(upd);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}

	public boolean updatePdCaches(List<JxcCacheRecord> upds) {
		synchronized (this) {
			try {
				pdCacheDao.updateInTx(upds);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}

	public boolean savePromotionPds(List<ProductBrief> pds) {
		synchronized (this) {
			try {
				// The list is turned into an array for the varargs overload; a null list throws
				// inside the try and gives false.
				promotionPdDao.insertOrReplaceInTx(pds.toArray(new ProductBrief[pds.size()]));
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}

	/**
	 * Returns an empty list when nothing matches and null only when the query itself fails.
	 */
	public List<ProductPromotion> loadPromotionsByCustomer(String uID) {
		synchronized (this) {
			try {
				List<ProductPromotion> list = new ArrayList<ProductPromotion>();

				// 每个分组取id最小的一条促销商品记录，再查出对应的促销
				String sql = "select * from Promotion a where a."+PromotionDao.Properties.type.columnName+" = 'promotions' and a."+PromotionDao.Properties.id.columnName+" in (" +
						"select  "+ PromotionPdDao.Properties.groupKey.columnName +"  from " +
						"PromotionPd where "+PromotionPdDao.Properties.id.columnName+" in (select min("+PromotionPdDao.Properties.id.columnName+") from " +
						"(select * from PromotionPd where "+PromotionPdDao.Properties.promotionKey.columnName +" = ?) " +
						"group by "+PromotionPdDao.Properties.groupKey.columnName+"))";

				// String.valueOf turns a null argument into the text "null", which is then bound
				// as the key.
				Cursor c = promotionDao.getDatabase().rawQuery(sql, new String[]{String.valueOf(uID)});
				if (c != null){
					for (int i = 0; i < c.getCount(); i++) {
						c.moveToPosition(i);
						// A failure on one row is caught here, so that promotion is skipped and
						// the others are still returned.
						try {
							ProductPromotion pro = new ProductPromotion();
							// Fills the entity from the cursor's columns starting at 0, which
							// works because the query selects every Promotion column with select
							// *.
							promotionDao.readEntity(c,pro,0);
							// Calls another synchronized method while holding the lock; Java
							// monitors are reentrant, so this does not deadlock.
							List<ProductBrief> pdList = loadPromotionPds(pro.getCode());
							if (pdList != null) {
								pro.items.addAll(pdList);
							}
							list.add(pro);
						}catch (Exception e){
							e.printStackTrace();
						}
					}
					c.close();
				}

				return list;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	/**
	 * Loads every promotion of type "promotions" regardless of customer, each with its product
	 * rows attached.
	 */
	public List<ProductPromotion> loadPromotionsWithPds() {
		synchronized (this) {
			try {
				List<ProductPromotion> list = new ArrayList<ProductPromotion>();
				List<JxcCacheItem> promotions = promotionDao.queryBuilder()
						.where(PromotionDao.Properties.type.eq("promotions"))
						.list();
				if (promotions != null) {
					for (int i = 0; i < promotions.size(); i++) {
						ProductPromotion pro = new ProductPromotion(promotions.get(i));
						List<ProductBrief> pdList = loadPromotionPds(pro.getCode());
						if (pdList != null) {
							pro.items.addAll(pdList);
						}
						list.add(pro);
					}
					return list;
				} else {
					return null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	public List<ProductBrief> loadPromotionPds(String key) {
		synchronized (this) {
			try {
				List<ProductBrief> list = new ArrayList<ProductBrief>();
				// Ordering by the used flag ascending puts rows with used false before rows with
				// used true, since greenDAO stores booleans as 0 and 1.
				List<JxcCacheSummary> pds = promotionPdDao.queryBuilder()
						.where(PromotionPdDao.Properties.groupKey.eq(key))
						.orderAsc(PromotionPdDao.Properties.used)
						.list();
				for (int i = 0; i < pds.size(); i++) {
					list.add(new ProductBrief(pds.get(i)));
				}
				// No matching rows give an empty list; null means the query failed.
				return list;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	/**
	 * 获取促销变化ID列表
	 */
	public LinkedList<String> loadPromotionIdsV2(String uID) {
		synchronized (this) {
			try {
				List<JxcCacheSummary> list = promotionPdDao.queryBuilder()
						.where(PromotionPdDao.Properties.promotionKey.eq(uID),
								PromotionPdDao.Properties.used.eq(false),
								PromotionPdDao.Properties.promotionType.eq("promotions_v2"))
						.list();
				if (list != null && list.size() > 0) {
					LinkedList<String> descs = new LinkedList<String>();
					String preStr = "";
					for (int i = 0; i < list.size(); i++) {
						// Collects customer names with only adjacent repeats dropped, as
						// loadPdCacheDescs does; names B, B, C give B, C.
						if (!preStr.equals(list.get(i).getCustomerName())) {
							descs.add(list.get(i).getCustomerName());
							preStr = list.get(i).getCustomerName();
						}
					}
					return descs;
				}
				return null;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * True when at least one unused "promotions" row exists for the key.
	 */
	public boolean hasPromotions(String key) {
		synchronized (this) {
			try {
				List<JxcCacheSummary> list = promotionPdDao.queryBuilder()
						.where(PromotionPdDao.Properties.promotionKey.eq(key),
								PromotionPdDao.Properties.used.eq(false),
								PromotionPdDao.Properties.promotionType.eq("promotions"))
						.list();
				if (list == null) {
					return false;
				} else {
					return list.size() != 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}

	public boolean hasPromotionsV2(String key) {
		synchronized (this) {
			try {
				// Adds a selected = true condition that countPromotionsV2 does not apply, so this
				// can be false while that count is above zero.
				List<JxcCacheSummary> list = promotionPdDao.queryBuilder()
						.where(PromotionPdDao.Properties.promotionKey.eq(key),
								PromotionPdDao.Properties.used.eq(false),
								PromotionPdDao.Properties.selected.eq(true),
								PromotionPdDao.Properties.promotionType.eq("promotions_v2"))
						.list();
				if (list == null) {
					return false;
				} else {
					return list.size() != 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}

	/**
	 * Same filter as hasPromotions, returning the number of rows instead of a flag.
	 */
	public int countPromotions(String key) {
		synchronized (this) {
			try {
				List<JxcCacheSummary> list = promotionPdDao.queryBuilder()
						.where(PromotionPdDao.Properties.promotionKey.eq(key),
								PromotionPdDao.Properties.used.eq(false),
								PromotionPdDao.Properties.promotionType.eq("promotions"))
						.list();
				if (list == null) {
					return 0;
				} else {
					return list.size();
				}
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}
		}
	}

	public int countPromotionsV2(String key) {
		synchronized (this) {
			try {
				List<JxcCacheSummary> list = promotionPdDao.queryBuilder()
						.where(PromotionPdDao.Properties.promotionKey.eq(key),
								PromotionPdDao.Properties.used.eq(false),
								PromotionPdDao.Properties.promotionType.eq("promotions_v2"))
						.list();
				if (list == null) {
					return 0;
				} else {
					return list.size();
				}
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}
		}
	}

	public boolean saveCustomExts(List<CustomExt> list) {
		synchronized (this) {
			try {
				customExtDao.insertOrReplaceInTx(list);
				return true;
			} catch (Exception e) {
				return false;
			}
		}
	}

	/**
	 * A silent false on failure; groupKey is also the key loadCustomExtMap reads by.
	 */
	public boolean deleteCustomExtsByGroupKey(String groupKey) {
		synchronized (this) {
			try {
				customExtDao.queryBuilder()
						.where(CustomExtDao.Properties.groupKey.eq(groupKey))
						.buildDelete().executeDeleteWithoutDetachingEntities();
				return true;
			} catch (Exception e) {
				return false;
			}
		}
	}

	public boolean deleteCustomExtsBySourceKey(String sourceKey) {
		synchronized (this) {
			try {
				customExtDao.queryBuilder()
						.where(CustomExtDao.Properties.sourceKey.eq(sourceKey))
						.buildDelete().executeDeleteWithoutDetachingEntities();
				return true;
			} catch (Exception e) {
				return false;
			}
		}
	}

	public LinkedHashMap<String, ExtraInfo> loadCustomExtMap(String key) {
		synchronized (this) {

			try {
				List<CustomExt> list = customExtDao.queryBuilder().where(CustomExtDao.Properties.groupKey.eq(key)).list();

				if (list != null && list.size() > 0) {
					// Keyed by remark: a second row with the same remark replaces the value but
					// keeps the first row's position in the map, so remarks R, S, R give two
					// entries in the order R, S with the later R row's data.
					LinkedHashMap<String, ExtraInfo> infos = new LinkedHashMap<String, ExtraInfo>();
					for (CustomExt ext : list) {
						ExtraInfo info = new ExtraInfo();
						info.remark = ext.getRemark();
						info.code = ext.getCode();
						info.type = ext.getType();
						info.name = ext.getName();
						infos.put(info.remark, info);
					}
					return infos;
				} else {
					return null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	public List<DingHuoHui> loadDingHuoHuiOrders(String pdCode, String cmCode) {

		synchronized (this) {
			List<DingHuoHui> reList;
			try {
				reList = new ArrayList<DingHuoHui>();
				// The customers column is read as a comma-separated list of codes; the four
				// patterns catch the code at the start, in the middle, at the end, or as the whole
				// value. For C7, the value C1,C7,C9 matches "%,C7,%". Orders with no customers are
				// also included, and all must have status "2".
				if(!CommonUtils.isBlank(cmCode)){
					List<DingHuoHui> orders = dingHuoHuiDao.queryBuilder()
							.whereOr(DingHuoHuiDao.Properties.customers.like(cmCode + ",%"),
									DingHuoHuiDao.Properties.customers.like("%," + cmCode + ",%"),
									DingHuoHuiDao.Properties.customers.like("%," + cmCode),
									DingHuoHuiDao.Properties.customers.eq(cmCode),
									DingHuoHuiDao.Properties.customers.isNull(),
									DingHuoHuiDao.Properties.customers.eq(""))
							.where(DingHuoHuiDao.Properties.status.eq("2"))
							.list();
					if (orders != null) {
						reList.addAll(orders);
					}
				}
				else{
					// Without a customer code, only orders open to everyone (customers null or
					// empty) with status "2" are returned.
					List<DingHuoHui> orders = dingHuoHuiDao.queryBuilder()
							.whereOr(DingHuoHuiDao.Properties.customers.isNull(),
									DingHuoHuiDao.Properties.customers.eq(""))
							.where(DingHuoHuiDao.Properties.status.eq("2"))
							.list();
					if (orders != null) {
						reList.addAll(orders);
					}
				}

				if(!CommonUtils.isBlank(pdCode)) {
					// Adds status "1" orders that contain the product. The first step only takes
					// status "2", so the two parts never return the same order; the map removes
					// repeats when one order has several lines for this product.
					List<DingHuoHuiPd> pds = dingHuoHuiPdDao.queryBuilder()
							.where(DingHuoHuiPdDao.Properties.pdCode.eq(pdCode))
							.list();
					if (pds != null) {
						HashMap<String, DingHuoHui> dingHuoHuiHashMap = new HashMap<String, DingHuoHui>();
						for (int i = 0; i < pds.size(); i++) {
							DingHuoHui huoHui = dingHuoHuiDao.load(pds.get(i).getOrderKey());
							if (huoHui != null && !dingHuoHuiHashMap.containsKey(huoHui.getId())) {
								if (huoHui.getStatus().equals("1")) {
									dingHuoHuiHashMap.put(huoHui.getId(), huoHui);
									reList.add(huoHui);
								}
							}
						}
						dingHuoHuiHashMap.clear();
					}
				}
				return reList;
			} catch (Exception e) {
			}
			// Reached only after an exception, which is swallowed, so null here means failure and
			// an empty list means no match.
			return null;
		}
	}

	public List<DingHuoHuiPd> loadDingHuoHuiPds(String orderId, String pdId) {
		synchronized (this) {
			try {
				// Matches both the order key and the product code.
				return dingHuoHuiPdDao.queryBuilder()
						.where(DingHuoHuiPdDao.Properties.orderKey.eq(orderId), DingHuoHuiPdDao.Properties.pdCode.eq(pdId))
						.list();
			} catch (Exception e) {
			}
			return null;
		}
	}

	public DingHuoHui loadDingHuoHui(String orderId) {
		synchronized (this) {
			DingHuoHui order;
			try {
				// Loads by primary key; a missing row or a failure both give null.
				order = dingHuoHuiDao.load(orderId);
			} catch (Exception e) {
				order = null;
			}
			return order;
		}
	}

	public DingHuoHuiPd loadDingHuoHuiPd(String idPd) {
		synchronized (this) {
			DingHuoHuiPd pds;
			try {
				// Loads a product line by its primary key; a missing row or a failure both give
				// null.
				pds = dingHuoHuiPdDao.load(idPd);
			} catch (Exception e) {
				pds = null;
			}
			return pds;
		}
	}
}
