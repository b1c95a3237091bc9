/*
 * Gathers static helpers for the customer screens: starting the delivery-address and offline-data
 * requests on background threads, building read-only detail rows and filter field views, listing
 * district children from the offline cache, and small text and distance utilities. The offline
 * path runs load, then requestOfflineData, then a RequestThread whose OfflineDataHandler reports
 * to the LoadCallback. load decides from the stored timestamps and the OFFLINE_KEYS flags whether
 * to go to the server at all. dataVersion is static state shared by every download started in the
 * process.
 */
package com.wellavan.lightapp.kehu.detail;

import android.widget.LinearLayout;
import com.wellavan.base.db.cmfilteritem.CMFilterItem;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.kehu.adapter.CustomerDetailItem;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.view.LabelView_vertical;
import com.wellavan.lightapp.kehu.adapter.FilterField;
import java.util.ArrayList;
import java.util.HashMap;

import android.content.Context;

import com.welmerex.gaea.client.printer.AppHelper;
import com.wellavan.base.db.offlinedata.OfflineDataManager;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.request.RequestThread;
import com.wellavan.base.login.request2.CacheDataRequest;
import com.wellavan.lightapp.dms.caigoudingdan.model.CustomerAddress;
import com.wellavan.lightapp.kehu.api.DeliveryListRequest;
import com.wellavan.lightapp.kehu.net.CustomerRequestTask;

import java.util.List;

import org.json.JSONObject;

/**
 * Loading helpers of the customer detail screens, and the offline data download.
 */
public class DataLoader {

	/**
	 * calcDistance multiplies the central angle in radians by this radius, so its result is in
	 * metres.
	 */
	private static final double EARTH_RADIUS = 6378137.0;

	/**
	 * Keys saved as false once a download has brought these tables; saving or deleting a customer
	 * or contact removes its key, so the next load downloads again.
	 */
	private static final String[] OFFLINE_KEYS = {"dept", "emp", "cm", "pd", "linkman"};

	// each download gets its own file, cachedata<dataVersion>
	private static int dataVersion = 0;

	/**
	 * onStart when a download begins; onResult with 0 when the data is current and nothing was
	 * downloaded, 1 when the download was imported, 2 when it failed.
	 */
	/** A load seen as start and finish (finish gets the LoadCallback result). */
	public interface DetailListener {
		void onLoadStart();

		void onLoadFinish(int result);
	}

	/**
	 * load calls onResult(0) directly when nothing is needed; otherwise onStart runs before the
	 * request thread starts and OfflineDataHandler reports the result later.
	 */
	public interface LoadCallback {
		void onStart();

		void onResult(int result);
	}

	/** Customers of a dealer screen: onCustomersLoaded with where they came from and the list. */
	public interface CustomerCallback {
		void onStart();

		void onCustomersLoaded(int from, ArrayList<CustomerInfo> customers);
	}

	/** Customers of a purchase screen: onDataLoaded with their count and the list. */
	public interface DataCallback {
		void onDataStart();

		void onDataLoaded(int totalCount, ArrayList<CustomerInfo> customers);
	}

	/**
	 * Delivery addresses of a customer: onLoadFinished with 1, the addresses and the default one
	 * (or null) when the server answered, 2 and nulls otherwise.
	 */
	public interface CustomerLoadListener {
		void onLoadStart();

		void onLoadFinished(int status, List<CustomerAddress> addresses, CustomerAddress defaultAddress);
	}

	/**
	 * Loads the delivery addresses of the customer cmId from the server; SearchResultHandler
	 * reports them.
	 */
	public static void loadDeliveryAddresses(Context context, String cmId, CustomerLoadListener listener) {
		// onLoadStart runs on the caller's thread before the request thread starts; the task then
		// posts the response, tagged with the request's code, to SearchResultHandler.
		if (listener != null)
			listener.onLoadStart();
		new CustomerRequestTask(new SearchResultHandler(listener),
				new DeliveryListRequest(LoginSettings.getInstance().getToken(context), cmId)).start();
	}

	/**
	 * Full-width letters, digits and signs typed into a text field become their half-width forms
	 * (the ideographic space becomes a plain space).
	 */
	public static String normalize(String text) {
		if (text == null) {
			return "";
		}
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == '\u3000') {
				chars[i] = ' ';
			} else if (chars[i] > '\uFF00' && chars[i] < '\uFF5F') {
				// U+FF01 to U+FF5E sit 65248 above U+0021 to U+007E, so full-width 'Ａ' (U+FF21)
				// becomes 'A' (U+0041); characters outside that range are kept.
				chars[i] = (char) (chars[i] - 65248);
			}
		}
		return new String(chars);
	}

	/** Whether the customer detail screen can be opened for cmId: only for a customer id. */
	public static boolean canOpenDetail(Context context, String cmId) {
		// Whitespace-only ids are refused here, while checkCustomer, which does not trim, accepts
		// them.
		return cmId != null && cmId.trim().length() > 0;
	}

	/**
	 * Great-circle distance in metres between two points given as latitude, longitude.
	 */
	public static double calcDistance(double lat1, double lng1, double lat2, double lng2) {
		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double a = radLat1 - radLat2;
		double b = Math.toRadians(lng1) - Math.toRadians(lng2);
		// The haversine form of the central angle; e.g. one degree of latitude along a meridian
		// gives s ≈ 0.017453 rad, about 111319 m.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		return s * EARTH_RADIUS;
	}

	/**
	 * Brings the offline data up to date. check asks the server for changes even when nothing is
	 * marked changed here; reload downloads every table again. Without either, a download runs only
	 * when nothing has been downloaded yet or a table's key was removed; otherwise 0 is reported at
	 * once.
	 */
	public static void load(Context context, boolean check, boolean reload, LoadCallback listener) {
		// Any one reason is enough: an explicit check or reload, or an empty timestamp map.
		boolean needsUpdate = check || reload
				|| OfflineDataManager.getInstance(context).loadTimestamps().isEmpty();
		for (String key : OFFLINE_KEYS) {
			// Every key is checked, even when needsUpdate is already true; any key that reads true
			// forces a download.
			if (AppHelper.getBoolean2(context, key, true)) {
				needsUpdate = true;
			}
		}
		if (needsUpdate) {
			requestOfflineData(context, reload, listener);
		} else if (listener != null) {
			// Nothing to fetch: onResult(0) runs at once on the caller's thread, and onStart is
			// never called.
			listener.onResult(0);
		}
	}

	/**
	 * Adds a read-only row to container for each detail field, tagged with the field's key.
	 * showEmpty also adds the fields without a value; editable is not used by the detail tab.
	 */
	public static void load(Context context, LinearLayout container, ArrayList<CustomerDetailItem> items,
			boolean showEmpty, boolean editable) {
		for (int i = 0; items != null && i < items.size(); i++) {
			CustomerDetailItem item = items.get(i);
			// A null or zero-length value is skipped unless showEmpty is set; a value made only of
			// spaces still shows.
			if (!showEmpty && (item.value == null || item.value.length() == 0)) {
				continue;
			}
			LabelView_vertical row = new LabelView_vertical(context);
			row.setLabel(item.label);
			row.setValue(item.value);
			row.setDetailItem(item);
			row.setTag(item.key);
			container.addView(row);
		}
	}

	/**
	 * Whether the customer can be opened: it has an id (the detail screen loads it from the
	 * server).
	 */
	public static boolean checkCustomer(Context context, String cmId) {
		return cmId != null && cmId.length() > 0;
	}

	/**
	 * Same as load.
	 */
	public static void checkOfflineData(Context context, boolean check, boolean reload, LoadCallback listener) {
		load(context, check, reload, listener);
	}

	/**
	 * Same as load.
	 */
	public static void loadOfflineData(Context context, boolean check, boolean reload, LoadCallback listener) {
		load(context, check, reload, listener);
	}

	/**
	 * Same as load; the product pickers pass a third flag, a forced update, which load always does.
	 */
	public static void reloadOfflineData(Context context, boolean check, boolean reload, boolean force, LoadCallback listener) {
		load(context, check, reload, listener);
	}

	/**
	 * Brings the offline data up to date for a search with params; a context that is a
	 * LoadCallback hears the result.
	 */
	public static void download(Context context, boolean check, boolean reload, HashMap<String, String> params) {
		// Only a context that implements LoadCallback hears the result; with any other context the
		// load runs without reports.
		load(context, check, reload, context instanceof LoadCallback ? (LoadCallback) context : null);
	}

	/**
	 * Starts the download; OfflineDataHandler reports the result. Without reload the request
	 * carries the stored per-table timestamps, so only the changes come back.
	 */
	static void requestOfflineData(Context context, boolean reload, LoadCallback listener) {
		// With reload the stored timestamps are not sent, so no table is asked for changes only.
		String versions = "{}";
		if (!reload) {
			versions = new JSONObject(OfflineDataManager.getInstance(context).loadTimestamps()).toString();
		}
		CacheDataRequest request = new CacheDataRequest(LoginSettings.getInstance().getToken(context), versions);
		// Raised before use, so the first download carries 1 and the next 2; the counter lasts for
		// the process and is shared by all callers.
		request.dataVersion = ++dataVersion;
		// onStart runs on the caller's thread before the request thread is started.
		if (listener != null)
			listener.onStart();
		new RequestThread(new OfflineDataHandler(context, listener), request).start();
	}

	public interface OrderedCustomersListener {
		void onLoaded(int result, ArrayList<CustomerInfo> customers);
	}

	/**
	 * Adds a field view to container for each filter field, in the given order.
	 */
	public static void buildFilterViews(Context context, LinearLayout container, ArrayList<FilterField> fields,
			String tradeType, boolean editable) {
		for (int i = 0; fields != null && i < fields.size(); i++) {
			FilterField field = fields.get(i);
			// A null key is treated as empty and so falls through to the single text view.
			String key = field.key == null ? "" : field.key;
			com.wellavan.lightapp.kehu.view.CMCustomView view;
			// "approval_status" gets the approval view, "dist_id" or "district" the district
			// picker, any key ending in "_time" or "_date", such as "create_time", a time range
			// picker, and every other key a single text view.
			if ("approval_status".equals(key)) {
				view = new com.wellavan.lightapp.kehu.view.CustomerApprovalStatusView_vertical(context);
			} else if ("dist_id".equals(key) || "district".equals(key)) {
				view = new com.wellavan.lightapp.kehu.view.DistrictSelectView_vertical(context);
			} else if (key.endsWith("_time") || key.endsWith("_date")) {
				view = new com.wellavan.lightapp.kehu.view.CMTimeRangePickerView_vertical(context);
			} else {
				view = new com.wellavan.lightapp.kehu.view.SingleTextView_vertical(context, null);
			}
			view.setCode(key);
			// The label falls back to the field's name when it is null.
			view.setLabel(field.label != null ? field.label : field.name);
			// editable governs only the single text views; the pickers are always editable.
			view.setEditable(editable || !(view instanceof com.wellavan.lightapp.kehu.view.SingleTextView_vertical));
			container.addView(view);
		}
	}

	/**
	 * The children of parent in the offline filter tree whose name holds keyword (all when it is
	 * empty), each marked selected when selectedMap holds it.
	 */
	public static ArrayList<CMFilterItem> loadChildren(Context context, HashMap<String, CMFilterItem> selectedMap,
			CMFilterItem parent, String keyword, HashMap<String, String> extras, HashMap<String, String> extraMap) {
		ArrayList<CMFilterItem> children = new ArrayList<CMFilterItem>();
		com.wellavan.base.db.offlinedata.OfflineDataCache cache = com.wellavan.base.db.offlinedata.OfflineDataCache
				.getInstance(context);
		// A null parent lists the top level, read under the parent id "-1".
		List<com.wellavan.base.db.offlinedata.Cmdisttab> districts = cache.getDistrictsByParent(parent == null ? "-1" : parent.getId());
		for (int i = 0; districts != null && i < districts.size(); i++) {
			com.wellavan.base.db.offlinedata.Cmdisttab d = districts.get(i);
			// The keyword match is a plain case-sensitive substring test; while a keyword is set,
			// a district without a name is dropped.
			if (keyword != null && keyword.length() > 0 && (d.getName() == null || !d.getName().contains(keyword))) {
				continue;
			}
			CMFilterItem item = new CMFilterItem();
			item.setId(d.getId());
			item.setName(d.getName());
			item.description = d.getCode();
			item.setParent(parent);
			// A second lookup for each district marks it highlighted when it has children of its
			// own.
			List<com.wellavan.base.db.offlinedata.Cmdisttab> grand = cache.getDistrictsByParent(d.getId());
			item.highlighted = grand != null && grand.size() > 0;
			item.selected = selectedMap != null && selectedMap.containsKey(d.getId());
			children.add(item);
		}
		return children;
	}
	public static ConfirmDialog confirmDialog;

	/**
	 * The input without the characters the server refuses in a search text.
	 */
	public static String filterInput(String text) {
		if (text == null) {
			return "";
		}
		// Removes every backslash, single or double quote, %, <, > and &; e.g. "a'b%c" becomes
		// "abc".
		return text.replaceAll("[\\\\'\"%<>&]", "");
	}
}
