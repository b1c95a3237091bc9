/*
 * Serves offline customer, district, customer type and contact data from a local greenDAO
 * database, turning stored records into the list and filter items the screens use. One shared
 * instance comes from getInstance, which refreshes its context and four DAOs from
 * OfflineDataManager on each call. Customer searches run either as raw SQL or through a greenDAO
 * QueryBuilder, driven by string keys in an argument map, with optional 10-row paging and distance
 * filtering against a current position. Count methods rerun the same searches in a size-only mode
 * that leaves the total in customerCount or linkmanCount, which is why those paths are
 * synchronized on the instance. Update methods edit single customer rows by id.
 */
package com.wellavan.base.db.offlinedata;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.LogWriter;
import com.wellavan.base.db.cmfilteritem.CMFilterItem;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightcrm.linkman.model.LinkManItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.query.QueryBuilder;

public class OfflineDataCache {
	/**
	 * Application context, reset on each getInstance call; used for settings lookups and for
	 * reaching the raw database.
	 */
	private Context 				context 		= null;
	private CmtabDao 				cmtabDao 		= null;
	private CmdisttabDao 			cmdisttabDao 	= null;
	private CmtypetabDao     		cmtypetabDao 	= null;
	private LinkmantabDao 			linkmantabDao 	= null;
	private static OfflineDataCache instance 		= null;
	/**
	 * Row count left by the last size-only customer search; countCustomersBySql and
	 * countCustomersByQuery read it right after running the search under the same lock.
	 */
	private int 					customerCount 	= 0;
	/**
	 * Same role for contact searches, read by countLinkmen.
	 */
	private int 					linkmanCount 	= 0;
	
	public static OfflineDataCache getInstance(Context context) {
		if (instance == null) {
			instance = new OfflineDataCache();
		}
		// Every call, not only the first, overwrites the context and the DAOs, so the latest
		// caller's OfflineDataManager objects replace earlier ones.
		instance.context 		 = context.getApplicationContext();
		instance.cmtabDao 		 = OfflineDataManager.getInstance(context).getCmDao();
		instance.cmdisttabDao 	 = OfflineDataManager.getInstance(context).getCmDistDao();
		instance.cmtypetabDao	 = OfflineDataManager.getInstance(context).getCmTypeDao();
		instance.linkmantabDao   = OfflineDataManager.getInstance(context).getLinkmanDao();
		return instance;
	}

	/**
	 * Turns a stored customer row into a CustomerInfo, adding an integer distance when there is
	 * both a two-part current position and a location containing a comma. In nearby mode it
	 * returns null for rows with no usable location, or at or beyond the nearby_max setting (3000
	 * by default), so callers must skip nulls. A null source also yields null.
	 */
	private CustomerInfo toCustomerWithDistance(OfflineDetailRecord source, ArrayList<String> isectPos, String modelType, boolean isNearby) {
		// convert data
		CustomerInfo item = null;
		// decode the position and calculate the distance
		if (source != null) {
			String location = source.getLocation();
			// check for distance calculation
			if (isectPos != null && isectPos.size() == 2 && location != null && location.contains(",")) {
				// isectPos holds x then y, so the current y and x go first, followed by the row's
				// PosY and PosX strings; a non-numeric value throws NumberFormatException to the
				// caller.
				double distance = DataLoader.calcDistance(
						Double.parseDouble(isectPos.get(1)), Double.parseDouble(isectPos.get(0)),
						Double.parseDouble(source.getPosY()), Double.parseDouble(source.getPosX()));
				// check if too far in nearby mode
				if (distance >= AppHelper.getLong(context, "nearby_max", 3000L) && isNearby) {
					// Range only matters in nearby mode: with the default limit, a row 3500 away
					// is dropped, but in ordinary lists it is kept with distance 3500.
					return null;
				}
				// create the customer info
				item = new CustomerInfo();
				item.id = source.getId();
				item.tradeType = source.getTradeType();
				item.code = source.getCode();
				item.name = source.getName();
				item.namePy = source.getNamePy();
				item.addr = source.getAddr();
				item.location = source.getLocation();
				item.approvalStatus = source.getApprovalStatus();
				item.deliveryAddr = source.getDeliveryAddr();
				// Truncated to whole units, so 1234.9 becomes 1234.
				item.distance = (int) distance;
			} else {
				// nearby mode needs a location
				if (isNearby && (location == null || !location.contains(","))) {
					// Reached when either the position or the location is unusable; only a missing
					// location is rejected, so nearby rows with a location but no current position
					// are kept without a distance.
					return null;
				}
				// create the customer info
				item = new CustomerInfo();
				item.id = source.getId();
				item.tradeType = source.getTradeType();
				item.code = source.getCode();
				item.name = source.getName();
				item.namePy = source.getNamePy();
				item.addr = source.getAddr();
				item.location = source.getLocation();
				item.approvalStatus = source.getApprovalStatus();
				item.deliveryAddr = source.getDeliveryAddr();
			}
		}
		return item;
	}

	/**
	 * Builds one filter entry from a district row whose columns are id, name, department_id and
	 * have_child, in that order. A row already in selected is marked selected; otherwise one in
	 * selData is marked loaded. With a non-empty type, the entry is disabled when its
	 * department_id equals type or its parent is disabled, enabled when its id is a key of data,
	 * and otherwise dropped by returning null; with an empty type every entry is disabled.
	 */
	private CMFilterItem toFilterItemFromCursor(Cursor cursor, HashMap<String, CMFilterItem> selected, CMFilterItem parent, String type, HashMap<String, String> data, HashMap<String, String> selData) {
		CMFilterItem item = new CMFilterItem();
		// copy the information
		item.setId(cursor.getString(0));
		item.setName(cursor.getString(1));
		// have_child is 1 when the row has at least one child district and NULL otherwise, so
		// getString yields null and the flag stays false.
		item.setHighlighted("1".equals(cursor.getString(3))); // have_child
		item.setParent(parent);
		// selected state...
		if (selected != null && selected.containsKey(item.getId())) {
			item.selected = true;
		} else if (selData != null && selData.containsKey(item.getId())) {
			item.loaded = true;
		}
		item.enabled = false;
		item.children = new ArrayList<CMFilterItem>(1);
		// check if valid
		if (!TextUtils.isEmpty(type)) {
			// same as user department
			if (cursor.getString(2).equals(type) || (parent != null && parent.disabled)) {
				item.disabled = true;
			} else if (data.containsKey(item.getId())) {
				item.disabled = false;
			} else {
				item = null;
			}
		} else {
			item.disabled = true;
		}
		return item;
	}

	/**
	 * Copies id and name and carries the type's code in description, for the filtered type list.
	 */
	private CMFilterItem toFilterItem(OfflineLookupItem source) {
		// validate input
		CMFilterItem item = null;
		// minimal information copy
		if (source != null) {
			item = new CMFilterItem();
			item.setId(source.getId());
			item.setName(source.getName());
			item.description = source.getCode();
			item.children = new ArrayList<CMFilterItem>(1);
		}
		return item;
	}
	
	/**
	 * Like toFilterItem but without the code, for the unfiltered type list.
	 */
	private CMFilterItem toBasicFilterItem(OfflineLookupItem source) {
		// validate input
		CMFilterItem item = null;
		// minimal information copy
		if (source != null) {
			item = new CMFilterItem();
			item.setId(source.getId());
			item.setName(source.getName());
			item.children = new ArrayList<CMFilterItem>(1);
		}
		return item;
	}

	/**
	 * Copies every contact field one to one and derives the letter used to group contacts
	 * alphabetically.
	 */
	private LinkManItem toLinkmanInfo(LinkmanEntity source) {
		// test inputs
		LinkManItem item = null;
		// convert data
		if (source != null) {
			item = new LinkManItem();
			// basic information
			item.customerId = source.getCustomerId();
			item.customerName = source.getCustomerName();
			item.mobile = source.getMobile();
			item.position = source.getPosition();
			item.department = source.getDepartment();
			item.email = source.getEmail();
			item.id = source.getId();

			item.sex = source.getSex();
			item.birthday = source.getBirthday();
			item.tel = source.getTel();
			item.name = source.getName();
			item.namePy = source.getNamePy();
			item.address = source.getAddress();
			item.qq = source.getQq();
			item.remark = source.getRemark();
			item.hobby = source.getHobby();
			item.wechat = source.getWechat();
			item.status = source.getStatus();

			// sort letter from the pinyin
			item.sortLetter = "#";
			// Example: namePy "zhang" gives "Z"; "3li", an empty namePy or a null one all keep
			// "#".
			if (item.namePy != null && item.namePy.length() > 0) {
				if (item.namePy.substring(0, 1).matches("^[A-Za-z]+$")) {
					item.sortLetter = item.namePy.substring(0, 1).toUpperCase(Locale.ENGLISH);
				}
			}
		}
		return item;
	}


	/**
	 * Runs the customer search as raw SQL on cmtab and also matches keywords against the
	 * customer's contacts in linkmantab. Filters are appended as text while values are bound
	 * through args, so placeholders and args must stay in the same order. In size-only mode, a
	 * non-empty result leaves its row count in customerCount and returns null; an empty one sets
	 * customerCount to 0 and returns an empty list. Otherwise rows become CustomerInfo objects
	 * without a distance.
	 */
	private synchronized ArrayList<CustomerInfo> queryCustomersBySql(HashMap<String, String> declareArgs, boolean queryPage, boolean testSize) {
		long start = System.currentTimeMillis();
		ArrayList<CustomerInfo> employees = new ArrayList<CustomerInfo>(1);
		// build query by parsing argument
		StringBuilder sql = new StringBuilder();
		ArrayList<String> args = new ArrayList<String>();
		sql.append("select a.* from cmtab a where 1=1 ");
		if (!declareArgs.containsKey("cooperate_status") || !"all".equals(declareArgs.get("cooperate_status"))) { // 前端拜访客户查询所有客户数据
			sql.append(" and a.cooperate_status != '0' and a.cooperate_status !=''");
		} // 只显示合作客户
		
		String approvaled = declareArgs.get("approvaled");
		if(approvaled != null && "true".equals(approvaled)){
			sql.append(" and a.approval_status !='2' ");
		}
		
		String modelType = declareArgs.get("model_type");
		String tradeType = declareArgs.get("tradeType");
		// The trade type filter applies only when model_type is absent.
		if (modelType == null && tradeType != null && tradeType.length() > 0) {
			sql.append(" and a.trade_type = ? ");
			args.add(tradeType);
		}
		// keyword search on customers and their linkmen
		String text = declareArgs.get("queryStr");
		if (text != null && text.length() > 0) {
			// Single quotes are removed before the value is wrapped in % wildcards, e.g. "o'b"
			// searches "%ob%".
			text = text.replace("'", "");
			String pattern = "%" + text + "%";
			sql.append("and( a.code like ? ");
			sql.append("or a.name like ? ");
			sql.append("or a.name_py like ? ");
			sql.append("or a.addr like ? ");
			sql.append("or a.id in(");
			sql.append("select distinct cm_id from linkmantab b ");
			sql.append("where 1 = 1 and (");
			sql.append(" b.name like ? ");
			sql.append("or b.name_py like ? ");
			sql.append("or b.mobile like ? ");
			sql.append(")))");
			// Seven placeholders were appended above, four on cmtab and three on linkmantab, so
			// the same pattern is bound seven times; changing the clause means changing this
			// count.
			for (int i = 0; i < 7; i++) {
				args.add(pattern);
			}
		}
		// Rows come back ordered by name_py; no distance is computed on this path.
		sql.append(" order by a.name_py asc ");
		if (queryPage && !testSize) {
			// create a page query using offset
			int offset = CommonUtils.toIntOr(declareArgs.get("page.currentPage"), 1);
			// Ten rows per page: page 3 skips (3-1)*10 = 20 rows.
			sql.append(" limit 10 offset " + ((offset - 1) * 10) + " ");
		}
		String queryStr = sql.toString();
		Cursor cursor = cmtabDao.getSession().getDatabase().rawQuery(queryStr, args.toArray(new String[args.size()]));
		if (cursor != null && cursor.getCount() > 0) {
			if (testSize) {
				customerCount = cursor.getCount();
				cursor.close();
				return null;
			}
			while (cursor.moveToNext()) {
				CustomerInfo cInfo = new CustomerInfo();
				// Columns are looked up by name, so the order of the a.* columns can change
				// without breaking this mapping.
				cInfo.id = cursor.getString(cursor.getColumnIndex("id"));
				cInfo.tradeType = cursor.getString(cursor.getColumnIndex("trade_type"));
				cInfo.code = cursor.getString(cursor.getColumnIndex("code"));
				cInfo.name = cursor.getString(cursor.getColumnIndex("name"));
				cInfo.namePy = cursor.getString(cursor.getColumnIndex("name_py"));
				cInfo.addr = cursor.getString(cursor.getColumnIndex("addr"));
				cInfo.location = cursor.getString(cursor.getColumnIndex("location"));
				cInfo.approvalStatus = cursor.getString(cursor.getColumnIndex("approval_status"));
				cInfo.deliveryAddr = cursor.getString(cursor.getColumnIndex("delivery_addr"));
				employees.add(cInfo);
			}
		} else {
			customerCount = 0;
		}
		if (cursor != null) {
			cursor.close();
		}
		long spent = System.currentTimeMillis() - start;
		System.out.println("query time =" + spent);
		return employees;
	}

	/**
	 * Searches contacts through greenDAO: an optional searchKey is matched against name, mobile
	 * and tel, rows are ordered by name_py, then converted and re-sorted with SortKeyComparator. A
	 * null declareArgs is treated as empty. In size-only mode the row count is stored in
	 * linkmanCount and an empty list is returned.
	 */
	private synchronized ArrayList<LinkManItem> queryLinkmenBySql(HashMap<String, String> declareArgs, boolean queryPage, boolean testSize) {
		// create a query using the generator
		QueryBuilder<LinkmanEntity> qb = linkmantabDao.queryBuilder();
		String currentPage = declareArgs != null && declareArgs.containsKey("currentPage") ?
				declareArgs.get("currentPage") : "";
		String searchKey = declareArgs != null && declareArgs.containsKey("searchKey") ?
				declareArgs.get("searchKey") : "";
		// process the search key
		if (!TextUtils.isEmpty(searchKey)) {
			// test multiple fields
			qb.whereOr(
					LinkmantabDao.Properties.Name.like("%" + searchKey + "%"),
					LinkmantabDao.Properties.Mobile.like("%" + searchKey + "%"),
					LinkmantabDao.Properties.Tel.like("%" + searchKey + "%"));
		}
		// order ascending by pinyin
		qb.orderAsc(LinkmantabDao.Properties.NamePy);
		// Paging applies only when a currentPage value is present.
		if (!testSize && queryPage && !TextUtils.isEmpty(currentPage)) {
			// create a page query using offset
			int count = CommonUtils.toIntOr(currentPage, 1);
			qb.limit(Integer.MAX_VALUE).offset((count - 1) * Integer.MAX_VALUE);
		}
		// convert entities into items
		ArrayList<LinkManItem> employees = new ArrayList<LinkManItem>();
		List<LinkmanEntity> linkmen = qb.list();
		if (linkmen != null) {
			if (testSize) {
				linkmanCount = linkmen.size();
			} else {
				for (int i = 0; i < linkmen.size(); i++) {
					LinkManItem eItem = toLinkmanInfo(linkmen.get(i));
					if (eItem != null) {
						employees.add(eItem);
					}
				}
				Collections.sort(employees, new SortKeyComparator(this));
			}
		}
		return employees;
	}


	/**
	 * Runs the raw SQL search in size-only mode and returns the count it left behind; holding the
	 * instance lock across both steps keeps another search from overwriting customerCount in
	 * between.
	 */
	public synchronized int countCustomersBySql(HashMap<String, String> declareArgs) {
		queryCustomersBySql(declareArgs, false, true);
		return customerCount;
	}

	/**
	 * Same pattern for the QueryBuilder search, whose filters differ from the SQL version, so the
	 * two counts can differ for the same arguments.
	 */
	public synchronized int countCustomersByQuery(HashMap<String, String> declareArgs) {
		queryCustomers(declareArgs, false, true);
		return customerCount;
	}
	
	/**
	 * Counts every cmtab row, with no filters.
	 */
	public synchronized long countCustomers() {
		return cmtabDao.count();
	}

	public synchronized long countAllLinkmen() {
		return linkmantabDao.count();
	}
	
	/**
	 * Looks up one district by id; any exception, such as greenDAO's unique() finding more than
	 * one row, is swallowed and yields null, the same as no match.
	 */
	public synchronized Cmdisttab getDistrict(String id) {
		Cmdisttab current = null;
		try {
    		current = cmdisttabDao.queryBuilder().where(CmdisttabDao.Properties.Id.eq(id)).unique();
    	} catch (Exception ex) {}
    	return current;
	}
	
	/**
	 * Unlike the neighbouring lookups, this one is not synchronized and lets exceptions propagate.
	 */
	public boolean hasDistrict(String id) {
		return cmdisttabDao.queryBuilder().where(CmdisttabDao.Properties.Id.eq(id)).count() > 0;
	}
	
	/**
	 * Returns the children of a district, or null if the query throws.
	 */
	public synchronized List<Cmdisttab> getDistrictsByParent(String parent) {
		List<Cmdisttab> current = null;
    	try {
    		current = cmdisttabDao.queryBuilder().where(CmdisttabDao.Properties.ParentId.eq(parent)).list();
    	} catch (Exception ex) {}
    	return current;
	}
	
    /**
     * Lists the child districts whose parent_id is userDepId, ordered by name, as filter items. A
     * row whose conversion throws is logged and skipped, rows rejected by toFilterItemFromCursor
     * are left out, and a failing query yields an empty list.
     */
    public synchronized ArrayList<CMFilterItem> queryDistrictItems(String userDepId, 
    		HashMap<String, CMFilterItem> selected, CMFilterItem parent, String type, HashMap<String, String> data, HashMap<String, String> selData) {
		// child districts of the given parent
		ArrayList<CMFilterItem> departments = new ArrayList<CMFilterItem>();
		try {
			// have_child tells whether a district has children
			String sql = "select t1.id, t1.name, t1.department_id, "
					+ "(select 1 from cmdisttab t2 where t2.parent_id=t1.id "
					+ "limit 1) as have_child from cmdisttab t1 where parent_id=?"
					+ " order by t1.name asc";
			// The correlated subquery adds have_child as 1 for districts that have any child and
			// NULL otherwise; toFilterItemFromCursor reads it as column 3.
			Cursor cursor = OfflineDataManager.getInstance(context).getDatabase()
					.rawQuery(sql, new String[] { userDepId });
			if (cursor != null) {
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					try {
						CMFilterItem entry = toFilterItemFromCursor(cursor, 
								selected, parent, type, data, selData);
						if (entry != null) {		
							departments.add(entry);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				// close the cursor
				cursor.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return departments;
	}
    
    /**
	 * get type filter items by model type and data rights
	 * @param model_type
	 * @return
	 */
	public synchronized ArrayList<CMFilterItem> queryTypeItems(String model_type, String dataRight) {
		// query all entries in upper level
		ArrayList<CMFilterItem> types = new ArrayList<CMFilterItem>();
		List<OfflineLookupItem> cmTypes = null;
		ArrayList<String> dataRights = new ArrayList<String>();
		// dataRight is a comma-separated list of type codes, e.g. "A1,B2" becomes [A1, B2], and a
		// single code is used as is; only types whose code is in this list and whose model type
		// matches are returned.
		if(dataRight != null && dataRight.contains(",")){
			CommonUtils.splitInto(dataRight, ',', dataRights);
		} else if(dataRight != null){
			dataRights.add(dataRight);
		}
		// stringOrderCollation(null) drops the collation greenDAO otherwise appends to string
		// order columns; results sort by OrderNo, then Name.
		cmTypes = cmtypetabDao.queryBuilder()
				.stringOrderCollation(null)
				.where(CmtypetabDao.Properties.ModelType.eq(model_type)).where(CmtypetabDao.Properties.Code.in(dataRights))
				.orderAsc(CmtypetabDao.Properties.OrderNo,CmtypetabDao.Properties.Name)
				.list();
		// convert to items
		for (int i = 0; cmTypes != null && i < cmTypes.size(); i++) {
			// convert and add
			CMFilterItem item = toFilterItem(cmTypes.get(i));
			// add entry to list
			if (item != null) {
				types.add(item);
			}
		}
		return types;
	}

	/**
	 * query all type items in lookups table
	 * @return
	 */
	public synchronized ArrayList<CMFilterItem> getAllTypeItems() {
		// query all entries in upper level
		ArrayList<CMFilterItem> types = new ArrayList<CMFilterItem>();
		// extract information from a query builder
		QueryBuilder<OfflineLookupItem> qb = cmtypetabDao.queryBuilder();
		// Every type, regardless of model type or rights, ordered by OrderNo then Name.
		qb.orderAsc(CmtypetabDao.Properties.OrderNo,CmtypetabDao.Properties.Name);
		// query the upper level model type
		List<OfflineLookupItem> cmTypes = qb.list();
		// convert to items
		if(cmTypes != null){
			for (int i = 0; i < cmTypes.size(); i++) {
				// convert and add
				CMFilterItem item = toBasicFilterItem(cmTypes.get(i));
				// add entry to list
				if (item != null) {
					types.add(item);
				}
			}
		}
		return types;
	}

	/**
	 * The QueryBuilder search without paging.
	 */
	public synchronized ArrayList<CustomerInfo> queryAllCustomers(HashMap<String, String> declareArgs) {
		return queryCustomers(declareArgs, false, false);
	}

	/**
	 * One 10-row page from the raw SQL search.
	 */
	public synchronized ArrayList<CustomerInfo> queryCustomersPageBySql(HashMap<String, String> declareArgs) {
		return queryCustomersBySql(declareArgs, true, false);
	}

	/**
	 * One page of contacts; see queryLinkmenBySql for how currentPage is applied.
	 */
	public synchronized ArrayList<LinkManItem> queryLinkmenPage(HashMap<String, String> declareArgs) {
		return queryLinkmenBySql(declareArgs, true, false);
	}
	
	/**
	 * One 10-row page from the QueryBuilder search.
	 */
	public synchronized ArrayList<CustomerInfo> queryCustomersPage(HashMap<String, String> declareArgs) {
		return queryCustomers(declareArgs, true, false);
	}
	
	/**
	 * Runs the contact search in size-only mode and returns the count it left in linkmanCount.
	 */
	public synchronized int countLinkmen(HashMap<String, String> declareArgs) {
		queryLinkmenBySql(declareArgs, false, true);
		return linkmanCount;
	}

	/**
	 * Query customers with the given filter arguments
	 * 
	 * @param declareArgs
	 */
	public synchronized ArrayList<CustomerInfo> queryCustomers(HashMap<String, String> declareArgs, boolean queryPage, boolean testSize) {
		// Builds a greenDAO query from the argument keys shortcutKey, cooperate_status,
		// approvaled, tradeType, model_type, nearbyStr, queryStr, queryDistId, queryTypeId,
		// queryPos and page.currentPage. Unlike the raw SQL path, the keyword search covers only
		// cmtab fields, each row gets a distance from queryPos, and the final list is ordered by
		// that distance.
		long start = System.currentTimeMillis();
		ArrayList<CustomerInfo> employees = new ArrayList<CustomerInfo>(1);
		// create a query builder
		QueryBuilder<OfflineDetailRecord> qb = cmtabDao.queryBuilder();
		// Nearby mode is on only when nearCustomer maps to the literal string nearCustomer.
		boolean isNearby = "nearCustomer".equals(declareArgs.get("nearCustomer"));
		// special has condition for 'myCustomer'
		String shortcutKey = declareArgs.get("shortcutKey");
		String pname = LoginSettings.getInstance().getPersonName( ExmobiApp.getInstance()
				.getApplicationContext());
		// "my" keeps rows whose owner_names contain the logged-in person's name as a substring.
		if ("my".equalsIgnoreCase(shortcutKey)) {
			qb.where(CmtabDao.Properties.OwnerNames.like("%" + pname + "%"));
		}
		
		if (!declareArgs.containsKey("cooperate_status") || !"all".equals(declareArgs.get("cooperate_status"))) { // 前端拜访客户查询所有客户数据
			// screen out non-cooperating customers
			qb.where(CmtabDao.Properties.CooperateStatus.notEq("0"));
		} //只显示合作客户
		
		String approvaled = declareArgs.get("approvaled");
		if(approvaled != null && "true".equals(approvaled)){
			qb.where(CmtabDao.Properties.ApprovalStatus.notEq("2"));
		}
		
		String tradeType = declareArgs.get("tradeType");
		String modelType = declareArgs.get("model_type");
		if (modelType == null && tradeType != null && tradeType.length() > 0) {
			// Any tradeType containing "or" selects trade types 2 and 3 instead of matching the
			// value itself.
			if(tradeType.contains("or")){
				qb.whereOr(CmtabDao.Properties.TradeType.eq("2"),CmtabDao.Properties.TradeType.eq("3"));
			}else{
				qb.where(CmtabDao.Properties.TradeType.eq(tradeType));
			}
		}
		// exclude the customers already listed as nearby
		String modelIds = declareArgs.get("nearbyStr");
		if (!TextUtils.isEmpty(modelIds)) {
			// Split on commas as is, so spaces around the ids stay part of each id.
			String[] chunks = modelIds.split(",");
			qb.where(CmtabDao.Properties.Id.notIn(chunks));
		}
		// keyword search
		String text = declareArgs.get("queryStr");
		if (text != null && text.length() > 0) {
			text = text.replace("'", "");
			// test multiple fields
			qb.whereOr(
					CmtabDao.Properties.Code.like("%" + text + "%"),
					CmtabDao.Properties.Name.like("%" + text + "%"),
					CmtabDao.Properties.NamePy.like("%" + text + "%"),
					CmtabDao.Properties.Addr.like("%" + text + "%"));
		}
		// check for value match...
		text = declareArgs.get("queryDistId");
		// -1 means no district filter; several ids may be given comma-separated.
		if (text != null && text.length() > 0 && !"-1".equalsIgnoreCase(text)) {
			String[] distIds = text.split(",");
			qb.where(CmtabDao.Properties.DistId.in(distIds));
		}
		text = declareArgs.get("queryTypeId");
		if (text != null && text.length() > 0 && !"-1".equalsIgnoreCase(text)) {
			qb.where(CmtabDao.Properties.TypeId.eq(text));
		}
		// current position as "x,y"
		text = declareArgs.get("queryPos");
		ArrayList<String> isectPos = new ArrayList<String>();
		// queryPos is split into x then y; anything other than exactly two parts disables both the
		// bounding box and the distance calculation.
		CommonUtils.splitInto(text, ',', isectPos);
		// create the position specified
		if (isectPos.size() == 2) {
			if (isNearby) {
				// Nearby mode first narrows the rows to a box reaching 0.5 to each side, e.g. x
				// 120.1 gives PosX between 119.6 and 120.6; toCustomerWithDistance then applies
				// the exact nearby_max limit.
				qb.where(CmtabDao.Properties.PosX.between(
					Double.parseDouble(isectPos.get(0)) - 0.5, Double.parseDouble(isectPos.get(0)) + 0.5),
					CmtabDao.Properties.PosY.between(
					Double.parseDouble(isectPos.get(1)) - 0.5, Double.parseDouble(isectPos.get(1)) + 0.5));
			}
			if ("near".equalsIgnoreCase(shortcutKey)) {
				// For shortcut "near", rows are ordered by |x - PosX| + |y - PosY| before name_py,
				// so the nearest rows fall on the first pages.
				qb.orderRaw(" (" + "abs(" + Double.parseDouble(isectPos.get(0)) + "-"
						+ CmtabDao.Properties.PosX.columnName + ")" + " + "
						+ "abs(" + Double.parseDouble(isectPos.get(1)) + "-"
						+ CmtabDao.Properties.PosY.columnName + ")" + ") asc ");
			}
		} else {
			LogWriter.logError("queryCustomerData near queryPos=" + text);
		}

		// name_py is appended after any raw distance order, so there it only breaks ties.
		qb.orderAsc(CmtabDao.Properties.NamePy);
		if (queryPage && !testSize) {
			// create a page query using offset
			int count = CommonUtils.toIntOr(
					declareArgs.get("page.currentPage"), 1);
			// Paging happens in the database before nearby rows are filtered in Java, so a page
			// can hold fewer than 10 customers.
			qb.limit(10).offset((count - 1) * 10);
		}
		// convert entities into items
		List<OfflineDetailRecord> customers = qb.list();
		
		if (customers != null && customers.size() > 0) {
			// As in the SQL version, a non-empty size-only run returns null and an empty one
			// returns an empty list; the count ignores the nearby_max cut applied later.
			if (testSize) {
				customerCount = customers.size();
				return null;
			}
			for (int i = 0; i < customers.size(); i++) {
				CustomerInfo cInfo = toCustomerWithDistance(customers.get(i), isectPos, modelType, isNearby);
				if (cInfo != null) {
					// -1 is treated as no distance; raising it to Integer.MAX_VALUE puts these
					// customers after all measured ones.
					if (cInfo.distance == -1) {
						// customers without a distance sort last
						cInfo.distance = Integer.MAX_VALUE;
					}
					// Collections.sort is stable, so customers with equal distances, including all
					// unmeasured ones, keep the database order.
					employees.add(cInfo);
				}
				// order the customers
				Collections.sort(employees, new DistanceComparator(this));
			}
		} else {
			customerCount = 0;
		}
		long spent = System.currentTimeMillis() - start;
		System.out.println("query time =" + spent);
		return employees;
	}

	/**
	 * save the customer into the offline table
	 * 
	 * @param info
	 * @return
	 */
	public boolean saveCustomer(CustomerInfo info) {
		// insertOrReplace overwrites any row with the same key, so this both inserts new customers
		// and rewrites existing ones with every field copied here. Returns false for null info or
		// a row id of -1.
		if (info != null) {
			OfflineDetailRecord ginfo = new OfflineDetailRecord();
			ginfo.setId(info.id);
			ginfo.setTradeType(info.tradeType);
			ginfo.setCode(info.code);
			ginfo.setName(info.name);
			ginfo.setNamePy(info.namePy);
			ginfo.setAddr(info.addr);
			ginfo.setTypeId(info.typeId);
			ginfo.setDistId(info.distId);
			ginfo.setLocation(info.location);
			ginfo.setPosX(info.posX);
			ginfo.setPosY(info.posY);
			ginfo.setOwnerNames(info.ownerNames);
			ginfo.setCooperateStatus(info.cooperateStatus);
			ginfo.setApprovalStatus(info.approvalStatus);
			ginfo.setDeliveryAddr(info.deliveryAddr);
			long rowid = cmtabDao.insertOrReplace(ginfo);
			if (rowid != -1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Stores the customer's new map position "x,y" in the offline table.
	 */
	public synchronized void updateLocation(String id, String location) {
		// getCustomer copies every field saveCustomer writes, so the round trip keeps the other
		// columns; only location changes, and PosX and PosY keep their stored values. An unknown
		// id does nothing.
		CustomerInfo info = getCustomer(id);
		if (info != null) {
			info.location = location;
			saveCustomer(info);
		}
	}

	/**
	 * Stores the customer's new address in the offline table.
	 */
	public synchronized void updateAddress(String id, String address) {
		// Same read-modify-write as updateLocation, changing only addr; an unknown id does
		// nothing.
		CustomerInfo info = getCustomer(id);
		if (info != null) {
			info.addr = address;
			saveCustomer(info);
		}
	}

	/**
	 * Deletes by id with a bulk delete that leaves any cached greenDAO entities for the row
	 * attached; it reports true even when the id is empty or matches nothing.
	 */
	public synchronized boolean deleteCustomer(String id){
		if(!TextUtils.isEmpty(id)){
			cmtabDao.queryBuilder().where(CmtabDao.Properties.Id.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
		}
		return true;
	}

	/**
	 * get the customers with the given comma separated ids
	 */
	public synchronized ArrayList<CustomerInfo> getCustomersByIds(String customerIds) {
		// Splits customerIds on commas and returns the matching rows in database order, not input
		// order; an empty string gives an empty list. deliveryAddr is not copied on this path.
		ArrayList<CustomerInfo> result = new ArrayList<CustomerInfo>();
		QueryBuilder<OfflineDetailRecord> qb = cmtabDao.queryBuilder();
		List<OfflineDetailRecord> customers = null;
		String[] ids = null;
		if(!TextUtils.isEmpty(customerIds)){
			ids = customerIds.split(",");
			customers = qb.where(CmtabDao.Properties.Id.in(ids)).list();
		}
		if (customers != null) {
			for (int i = 0; i < customers.size(); i++) {
				CustomerInfo cInfo = new CustomerInfo();
				cInfo.id = customers.get(i).getId();
				cInfo.tradeType = customers.get(i).getTradeType();
				cInfo.code = customers.get(i).getCode();
				cInfo.name = customers.get(i).getName();
				cInfo.namePy = customers.get(i).getNamePy();
				cInfo.addr = customers.get(i).getAddr();
				cInfo.typeId = customers.get(i).getTypeId();
				cInfo.distId = customers.get(i).getDistId();
				cInfo.location = customers.get(i).getLocation();
				cInfo.posX = customers.get(i).getPosX();
				cInfo.posY = customers.get(i).getPosY();
				cInfo.ownerNames = customers.get(i).getOwnerNames();
				cInfo.cooperateStatus = customers.get(i).getCooperateStatus();
				cInfo.approvalStatus = customers.get(i).getApprovalStatus();
				// check if passed and add
				if (cInfo != null) {
					result.add(cInfo);
				}
			}
		}
		return result;
	}

	/**
	 * get the single customer
	 * @param id
	 * @return
	 */
	public synchronized CustomerInfo getCustomer(String id) {
		// Returns null for a blank id or no match; if several rows share the id, the last one
		// listed is returned.
		CustomerInfo cInfo = null;
		if (!CommonUtils.isBlank(id)){
			List<OfflineDetailRecord> customers = cmtabDao.queryBuilder().where(CmtabDao.Properties.Id.eq(id)).list();
			if (customers != null) {
				for (int i = 0; i < customers.size(); i++) {
					cInfo = new CustomerInfo();
					cInfo.id = customers.get(i).getId();
					cInfo.tradeType = customers.get(i).getTradeType();
					cInfo.code = customers.get(i).getCode();
					cInfo.name = customers.get(i).getName();
					cInfo.namePy = customers.get(i).getNamePy();
					cInfo.addr = customers.get(i).getAddr();
					cInfo.typeId = customers.get(i).getTypeId();
					cInfo.distId = customers.get(i).getDistId();
					cInfo.location = customers.get(i).getLocation();
					cInfo.posX = customers.get(i).getPosX();
					cInfo.posY = customers.get(i).getPosY();
					cInfo.ownerNames = customers.get(i).getOwnerNames();
					cInfo.cooperateStatus = customers.get(i).getCooperateStatus();
					cInfo.approvalStatus = customers.get(i).getApprovalStatus();
					cInfo.deliveryAddr = customers.get(i).getDeliveryAddr();
				}
			}
		}
		return cInfo;
	}
	
	public boolean updateCustomerPosition(String id, String position) {
		// position must be "x,y" and split into exactly two parts, e.g. "120.1,30.2" stores
		// location "120.1,30.2", PosX "120.1" and PosY "30.2".
		if (position != null && position.length() > 0 && position.contains(",")) {
			ArrayList<String> isectPos = new ArrayList<String>();
			QueryBuilder<OfflineDetailRecord> qb = cmtabDao.queryBuilder();
			CommonUtils.splitInto(position, ',', isectPos);
			if (isectPos.size() == 2) {
				try {
					List<OfflineDetailRecord> customers = qb.where(CmtabDao.Properties.Id.eq(id)).list();
					if (customers != null && customers.size() > 0) {
						customers.get(0).setLocation(position);
						customers.get(0).setPosX(isectPos.get(0));
						customers.get(0).setPosY(isectPos.get(1));
						// Only the first row with the id is rewritten; any exception makes the
						// method return false.
						cmtabDao.insertOrReplaceInTx(customers.get(0));
						return true;
					}
				} catch (Exception ex) {}
			}
		}
		return false;
	}
	
	public void updateApprovalStatus(String id, String status){
		try{
			// id is a comma-separated list whose items may be wrapped in single quotes, e.g. "'a',
			// b" gives ... in (?,?) bound to status, a, b; a null id or a database error is
			// printed and ignored.
			String[] ids = id.split(",");
			Object[] bindArgs = new Object[ids.length + 1];
			bindArgs[0] = status;
			StringBuilder marks = new StringBuilder();
			for (int i = 0; i < ids.length; i++) {
				if (i > 0) {
					marks.append(",");
				}
				marks.append("?");
				bindArgs[i + 1] = unquote(ids[i].trim());
			}
			String sql = "update cmtab set approval_status=? where id in (" + marks + ")";
			OfflineDataManager.getInstance(context).getDatabase().execSQL(sql, bindArgs);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Removes one surrounding pair of single quotes: "'x'" becomes x, while a lone "'" or "'x"
	 * stays unchanged.
	 */
	private static String unquote(String value) {
		if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
			return value.substring(1, value.length() - 1);
		}
		return value;
	}
	
	public boolean updateCustomerAddress(String id, String address) {
		if (address != null) {
			try {
				// Only android.database.SQLException is caught here, so other runtime errors reach
				// the caller; no match returns false, and a null address returns false without
				// querying.
				List<OfflineDetailRecord> customers = cmtabDao.queryBuilder().where(CmtabDao.Properties.Id.eq(id)).list();
				if (customers != null && customers.size() > 0) {
					customers.get(0).setAddr(address);
					cmtabDao.insertOrReplaceInTx(customers.get(0));
					return true;
				}
			} catch (SQLException ex) {}
		}
		return false;
	}
	
}
