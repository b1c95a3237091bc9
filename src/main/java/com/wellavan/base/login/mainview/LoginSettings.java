/*
 * Keeps login-session settings for the process in a lazily created singleton, and manages the
 * user's shortcuts and authorised menus. Most scalar settings live both in a field and in
 * AppHelper key-value storage: setters store both, and getters refill a blank field from storage
 * with a default. Shortcuts are a JSON array in a per-user file named by
 * ShortCachePaths.newShortCachePrefix plus the user id, while menus come from
 * data/sys/client_auth_menus.json into menuGroups and two id maps. init runs ensureShortcuts,
 * loadMenuGroups and removeInvalidShortcuts in that order, because the last one looks shortcuts up
 * in the maps the menu load fills. loadAppParams turns data/sys/client_login_appparam into
 * paramMap sections and saves some flags as key values.
 */
package com.wellavan.base.login.mainview;

import android.content.Context;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.FileDownloader;
import com.wellavan.base.db.keyvalue.KeyValueItem;
import com.wellavan.base.login.model.AppMenuInfo;
import com.wellavan.base.login.model.CompanyInfo;
import com.wellavan.base.login.model.LoginOptions;
import com.wellavan.base.login.request.ShortCachePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reached through getInstance; getViewUrl and resolveUrl read the tenant id through the singleton
 * rather than through this.
 */
public class LoginSettings {
	/**
	 * Set on the first getInstance call and kept for the rest of the process.
	 */
	private static LoginSettings instance = null;
	
	/**
	 * Blank until setImEnable runs or getImEnable reads storage, which falls back to "1" when
	 * nothing is stored.
	 */
	private String imEnable; // 是否开启IM功能

	/**
	 * Maps a section name to that section's key/value strings and is rebuilt whole by
	 * loadAppParams; it is null until that runs, so getAppmakerWatermark needs it loaded first.
	 */
	private HashMap<String, HashMap<String, String>> paramMap;
	
	private String userId;// 当前服务器登录成功的用户userid
	private String dateTime;
	private String viewUrl;
	private String uploadUrl;
	private String tenantId;// 租户id
	private String token;
	private String personName;
	private String blogAll;
	private String cmTradeType;
	/**
	 * Zero until set or read back; getValidTimestamp treats zero or less as not loaded.
	 */
	private long validTimestamp;
	private String aipicCheck;
	private String watermark;//是否开启水印
	private String clientWhiteUrl;
	private String reportSoftware;
	private String bannerType;
	private String newPnsUrl;//是否使用新的推送服务
	private String zkToken;
	private String zkRetoken;
	private String zkExpireTime;
	private String originType;//公众组织类型
	private String originId;//公众组织id
	public String appName;
	public String versionInfo;
	
	/**
	 * The constructor makes this an empty list, never null, so the "shortcuts == null" checks in
	 * later methods do not load the file; ensureShortcuts is the one that loads it when the list
	 * is empty.
	 */
	public ArrayList<LoginOptions> shortcuts;
	/**
	 * Rebuilt by loadMenuGroups; each CompanyInfo holds its visible top-level menus, and nested
	 * children hang off those menus.
	 */
	public ArrayList<CompanyInfo> menuGroups;
	
	/**
	 * Visible menu items at every depth, keyed by id; loadMenuGroups does not clear it, so a
	 * reload overwrites entries with the same id and keeps the others.
	 */
	public HashMap<String, AppMenuInfo> menuItemsById;
	/**
	 * Items at any depth with a maxVersion set for which CommonUtils.compareVersion(framework
	 * version, maxVersion) is positive; they stay out of menuGroups but can still be found here,
	 * as removeInvalidShortcuts does.
	 */
	public HashMap<String, AppMenuInfo> hiddenMenuItems;
	
	/**
	 * Needs the ExmobiApp instance to exist already, since the app name resource is read through
	 * it.
	 */
	public LoginSettings() {
		shortcuts = new ArrayList<LoginOptions>();
		menuGroups = new ArrayList<CompanyInfo>();
		menuItemsById = new HashMap<String, AppMenuInfo>();
		hiddenMenuItems = new HashMap<String, AppMenuInfo>();
		// the app's name (its label, as AboutMeActivity shows it) for the cash box (PayManager)
		appName = ExmobiApp.getInstance().getString(com.welmerex.shennongke.client.R.string.app_name);
	}
	
	/**
	 * Order matters: the shortcuts must be loaded and the id maps filled before
	 * removeInvalidShortcuts can match shortcut accounts to menu items.
	 */
	private void reload(Context context) {
		ensureShortcuts(context);
		loadMenuGroups(context);
		removeInvalidShortcuts(context);
	}
	
	/**
	 * Drops every shortcut whose menu item, visible or hidden, has a parentId exactly 19
	 * characters long, and rewrites the shortcut file only if something was dropped. Shortcuts
	 * with no matching item are kept.
	 */
	private void removeInvalidShortcuts(Context context) {
		boolean hasRemove = false;
		for (int i=0; i < shortcuts.size(); i++) {
			LoginOptions shortcut = shortcuts.get(i);
			AppMenuInfo menu = menuItemsById.get(shortcut.account);
			if (menu == null) {
				menu = hiddenMenuItems.get(shortcut.account);
			}
			if (menu != null && menu.parentId.length() == 19) {
				// Stepping i back keeps the loop on the element that slid into the freed slot:
				// with [A, B] and A removed at i = 0, i becomes -1, the loop raises it to 0 and B
				// is checked.
				shortcuts.remove(i--);
				hasRemove = true;
			}
		}
		if (hasRemove) {
			saveShortcuts(shortcuts, getShortcutFilePath(context));
		}
	}
	
	/**
	 * Builds one AppMenuInfo from a JSON object, copying only the keys present, and recurses into
	 * "menu". Children are registered in menuItemsById or hiddenMenuItems here, but the returned
	 * item is not; the caller registers it and sets its parentId. Any exception stops parsing and
	 * returns whatever was filled so far.
	 */
	private AppMenuInfo parseMenuItem(JSONObject jobject) {
		AppMenuInfo parsedInfo = new AppMenuInfo();
		String name;
		try {
			if (jobject.has("id")) {
				parsedInfo.id = jobject.getString("id");
			}
			if (jobject.has("name")) {
				parsedInfo.title = jobject.getString("name");
			}
			if (jobject.has("url")) {
				parsedInfo.url = jobject.getString("url");
			}
			if (jobject.has("icon")) {
				parsedInfo.icon = jobject.getString("icon");
			}
			if (jobject.has("locm")) {
				parsedInfo.locationMode = jobject.getString("locm");
			}
			if (jobject.has("va")) {
				parsedInfo.visibility = jobject.getString("va");
			}
			if (jobject.has("ops")) {
				parsedInfo.operations = jobject.getString("ops");
			}
			if (jobject.has("minver")) {
				parsedInfo.minVersion = jobject.getString("minver");
			}
			if (jobject.has("maxver")) {
				parsedInfo.maxVersion = jobject.getString("maxver");
			}
			
			JSONArray array = null;
			if (jobject.has("menu")) {
				// The value is taken as text and parsed again, so it may be a nested array or a
				// string holding one; org.json's getString renders a nested array as JSON text.
				name = jobject.getString("menu");
				array = new JSONArray(name);
				if (array != null) {
					JSONObject childObj;
					for (int i=0; i<array.length(); i++) {
						childObj = array.getJSONObject(i);
						AppMenuInfo child = parseMenuItem(childObj);
						// Each child points at its direct parent's id, so below the top level
						// parentId is a menu id, while loadMenuGroups gives top-level items the
						// group's companyId.
						child.parentId = parsedInfo.id;
						// Same version cut as in loadMenuGroups: a child with maxVersion set for
						// which compareVersion(framework version, maxVersion) is positive goes to
						// hiddenMenuItems and is left out of the parent's children.
						if (!CommonUtils.isBlank(child.maxVersion) && CommonUtils.compareVersion(AppConfig.getInstance().getFrameworkVersion(), child.maxVersion) > 0) {
							hiddenMenuItems.put(child.id, child);
						} else {
							parsedInfo.children.add(child);
							menuItemsById.put(child.id, child);
						}
					}
				}
			}
		}
		catch (Exception e) {}
		return parsedInfo;
	}
	
	/**
	 * Creates the shared instance on the first call and returns that same object on every later
	 * call.
	 */
	public static LoginSettings getInstance() {
		if (LoginSettings.instance == null) {
			LoginSettings.instance = new LoginSettings();
		}
		return LoginSettings.instance;
	}
	
	/**
	 * Serialises the list as the JSON array that loadShortcuts reads, and writes it to filePath in
	 * place of the old content. "force" is written as the text "true" or "false", which org.json's
	 * getBoolean accepts when reading back. If building an entry throws, the entries already added
	 * are still written.
	 */
	private void saveShortcuts(ArrayList<LoginOptions> shortcuts, String filePath) {
		JSONArray array = new JSONArray();
		LoginOptions shortcut = null;
		try {
			for (int i=0; i < shortcuts.size(); i++) {
				shortcut = shortcuts.get(i);
				JSONObject jobject = new JSONObject();
				jobject.put("id", shortcut.account);
				jobject.put("force", String.valueOf(shortcut.autoLogin));
				// The display fields are written only when lastCompany is not the empty string; a
				// null lastCompany also passes this test.
				if (!"".equalsIgnoreCase(shortcut.lastCompany)) {
					jobject.put("icon", shortcut.lastServer);
					jobject.put("name", shortcut.lastCompany);
					jobject.put("msg", shortcut.lastUser);
				}
				array.put(jobject);
			}
		}
		catch (Exception e) {}
		
		FileDownloader.writeFile(filePath, array.toString());
	}
	
	/**
	 * Reads the current user's shortcut file into a fresh list without touching the shortcuts
	 * field. Keys map id to account, force to autoLogin, name to lastCompany, icon to lastServer
	 * and msg to lastUser. Unreadable content gives an empty list, and a bad entry ends the load,
	 * keeping only the entries before it.
	 */
	public ArrayList<LoginOptions> loadShortcuts(Context context) {
		ArrayList<LoginOptions> savedShortcuts = new ArrayList<LoginOptions>();
		
		String filePath = getShortcutFilePath(context);
		String content = FileDownloader.readFile(filePath, context);
		
		JSONArray array = null;
		JSONObject jobject = null;
		try {
			array = new JSONArray(content);
			if (array != null) {
				for (int i=0; i < array.length(); i++) {
					LoginOptions savedShortcut = new LoginOptions();
					jobject = array.getJSONObject(i);
					if (jobject.has("id")) {
						savedShortcut.account = jobject.getString("id");
					}
					if (jobject.has("force")) {
						savedShortcut.autoLogin = jobject.getBoolean("force");
					}
					
					if (jobject.has("name")) {
						savedShortcut.lastCompany = jobject.getString("name");
					}
					if (jobject.has("icon")) {
						savedShortcut.lastServer = jobject.getString("icon");
					}
					
					if (jobject.has("msg")) {
						savedShortcut.lastUser = jobject.getString("msg");
					}
					
					savedShortcuts.add(savedShortcut);
				}
			}
		}
		catch (Exception e) {}
		
		return savedShortcuts;
	}
	
	/**
	 * Clears menuGroups and rebuilds it with one CompanyInfo per array element, whose top-level
	 * menus are parsed by parseMenuItem. A group is added even when it has no visible menus. On a
	 * parse error the groups already built stay and the rest are skipped.
	 */
	public void loadMenuGroups(Context context) {
		menuGroups.clear();
		
		String filePath = "data/sys/client_auth_menus.json";
		String content = FileDownloader.readFile(filePath, context);
		
		JSONArray array = null;
		JSONObject jobject = null;
		String name;
		try {
			array = new JSONArray(content);
			if (array != null) {
				for (int i=0; i < array.length(); i++) {
					CompanyInfo group = new CompanyInfo();
					jobject = array.getJSONObject(i);
					if (jobject.has("id")) {
						group.companyId = jobject.getString("id");
					}
					if (jobject.has("name")) {
						group.companyName = jobject.getString("name");
					}
					if (jobject.has("icon")) {
						group.logoUrl = jobject.getString("icon");
					}
					
					if (jobject.has("menu")) {
						JSONArray menuArray = null;
						name = jobject.getString("menu");
						menuArray = new JSONArray(name);
						if (menuArray != null) {
							JSONObject menuObj = null;
							for (int j=0; j < menuArray.length(); j++) {
								menuObj = menuArray.getJSONObject(j);
								AppMenuInfo menuInfo = parseMenuItem(menuObj);
								// Top-level items take the group's id as parentId, replacing
								// whatever parseMenuItem left there.
								menuInfo.parentId = group.companyId;
								if (!CommonUtils.isBlank(menuInfo.maxVersion) && CommonUtils.compareVersion(AppConfig.getInstance().getFrameworkVersion(), menuInfo.maxVersion) > 0) {
									hiddenMenuItems.put(menuInfo.id, menuInfo);
								} else {
									group.menus.add(menuInfo);
									menuItemsById.put(menuInfo.id, menuInfo);
								}
							}
						}
					}
					
					menuGroups.add(group);
				}
			}
		}
		catch (Exception e) {}
	}

	/**
	 * Turns the shortcut list into menu items in the same order. A shortcut whose account is a
	 * visible menu id yields that shared item with forced copied from autoLogin, which also
	 * changes the object held in menuItemsById. Otherwise, if lastCompany is not the empty string,
	 * a new item is built from the saved display fields; shortcuts matching only hidden items are
	 * not looked up here.
	 */
	public ArrayList<AppMenuInfo> getShortcutMenuItems(Context context) {
		if (shortcuts == null) {
			shortcuts = loadShortcuts(context);
		}
		ArrayList<AppMenuInfo> menuItems = new ArrayList<AppMenuInfo>();
		LoginOptions shortcut = null; 
		for (int i=0; i<shortcuts.size(); i++) {
			shortcut = shortcuts.get(i);
			AppMenuInfo menu = menuItemsById.get(shortcut.account);
			if (menu != null) {
				menu.forced = shortcut.autoLogin;
				menuItems.add(menu);
			} else if (!"".equalsIgnoreCase(shortcut.lastCompany)) {
				menu = new AppMenuInfo();
				menu.title = shortcut.lastCompany;
				menu.icon = shortcut.lastServer;
				menu.id = shortcut.account;
				menu.forced = shortcut.autoLogin;
				// The saved lastUser follows the prefix, so lastUser "u1" gives the URL
				// "ShortcutUrlAlert:u1".
				menu.url = "ShortcutUrlAlert:" + shortcut.lastUser;
				menuItems.add(menu);
			}
		}
		return menuItems;
	}
	
	/**
	 * Returns the cached flag, or reads login_blog_all with default "1" when the field is blank;
	 * loadAppParams also sets the field directly from the blog section.
	 */
	public String getBlogAll(Context context) {
		if (blogAll == null || blogAll.length() == 0) {
			blogAll = AppHelper.getString2(context, "login_blog_all", "1");
		}
		return blogAll;
	}
	
	public String resolveUrl(Context context, String url) {
		if (url == null) {
			url = "";
		} else if (!url.startsWith("http://") && !url.startsWith("https://")) {
			String baseUrl = getViewUrl(context);
			if (url.startsWith(getInstance().getTenantId(context))) {
				url = url.replace(getInstance().getTenantId(context)+ "/", "");
			}
			url = baseUrl + "/" + url;
		}
		return url;
	}
	
	/**
	 * Returns a copy of the group's visible top-level menus; an index outside 0 to size minus 1
	 * gives an empty list instead of throwing.
	 */
	public ArrayList<AppMenuInfo> getMenuItemsOfGroup(int groupIndex) {
		ArrayList<AppMenuInfo> menuItems = new ArrayList<AppMenuInfo>();
		if (groupIndex >= 0 && groupIndex < menuGroups.size()) {
			menuItems.addAll(menuGroups.get(groupIndex).menus);
		}
		return menuItems;
	}
	

	/**
	 * Keeps the value in memory and under login_zk_validtimestamp, using the application context,
	 * so no caller context is needed.
	 */
	public void setValidTimestamp(long randomDate) {
		this.validTimestamp = randomDate;
		AppHelper.saveLong(ExmobiApp.getInstance().getApplicationContext(),
				"login_zk_validtimestamp", this.validTimestamp);
	}

	/**
	 * Removes the first shortcut whose account equals menu.id unless it is forced (autoLogin), and
	 * saves the file only when one was removed. menu.id must not be null.
	 */
	public void removeShortcut(Context context, AppMenuInfo menu) {

		if (shortcuts == null) {
			shortcuts = loadShortcuts(context);
		}

		LoginOptions shortcut = null;
		for (int i = 0; i < shortcuts.size(); i++) {
			shortcut = shortcuts.get(i);
			if (menu.id.equals(shortcut.account) && !shortcut.autoLogin) {
				shortcuts.remove(i);
				saveShortcuts(shortcuts, getShortcutFilePath(context));
				break;
			}
		}
	}

	/**
	 * Moves the shortcut with id shortId1 to the position shortId2 held. With [A, B, C], moving A
	 * to C gives [B, C, A], so a move down lands after the target; moving C to A gives [C, A, B],
	 * so a move up lands before it. Nothing changes if either id is missing or both ids are equal,
	 * since an id matching the first test never reaches the else branch.
	 */
	public void moveShortcut(Context context, String shortId1, String shortId2) {
		if (shortcuts == null) {
			shortcuts = loadShortcuts(context);
		}
		LoginOptions shortcut1 = null;
		int index = -1;
		int index1 = -1;
		for (int i = 0; i < shortcuts.size(); i++) {
			if (shortId1.equals(shortcuts.get(i).account)) {
				shortcut1 = shortcuts.get(i);
				index = i;
			} else if (shortId2.equals(shortcuts.get(i).account)) {
				index1 = i;
			}
			
			// The move happens as soon as both indices are known; index1 was taken before the
			// removal, which shifts the later elements one place left.
			if (index >= 0 && index1 >= 0) {
				shortcuts.remove(index);
				shortcuts.add(index1, shortcut1);
				
				saveShortcuts(shortcuts, getShortcutFilePath(context));
				break;
			}
		}
	}

	/**
	 * Appends a non-forced shortcut for each value in authIds (the values, not the keys) that is
	 * not a key of shortIds, then always rewrites the file. For example, authIds {k1: "m1", k2:
	 * "m2"} with shortIds holding "m1" adds only "m2". Two keys with the same value add two
	 * shortcuts, in HashMap iteration order.
	 */
	public void addShortcuts(Context context, HashMap<String, String> authIds,
			HashMap<String, String> shortIds) {

		if (shortcuts == null) {
			shortcuts = loadShortcuts(context);
		}
		LoginOptions shortcut;
		for (Object authId : authIds.keySet()) {
			String value = authIds.get(authId);
			if (!shortIds.containsKey(value)) {
				shortcut = new LoginOptions();
				shortcut.account = value;
				shortcut.autoLogin = false;
				shortcuts.add(shortcut);
			}
		}
		saveShortcuts(shortcuts, getShortcutFilePath(context));
	}


	/**
	 * Stores the flag in memory and under login_im_enable, so getImEnable then serves the field.
	 */
	public void setImEnable(String imEnable) {
		this.imEnable = imEnable;
		AppHelper.saveString(ExmobiApp.getInstance().getApplicationContext(),
				"login_im_enable", this.imEnable);
	}

	/**
	 * Merges the shortcut file kept under ShortCachePaths.shortCachePrefix with a server JSON
	 * array, saves the result under newShortCachePrefix for the given userId and makes it the
	 * shortcuts list. The userId argument names both paths; the userId field is left unchanged.
	 */
	public void mergeShortcutList(String userId, String jsonArrayContent) {
		ArrayList<String> shortIds = new ArrayList<String>();
		HashMap<String,LoginOptions> memoryMap = new HashMap<String,LoginOptions>();
		ArrayList<LoginOptions> mergedShortcuts = new ArrayList<LoginOptions>();
		String oldfilePath = ShortCachePaths.shortCachePrefix + userId;
		String filePath = ShortCachePaths.newShortCachePrefix + userId;
		String jsonMemoryContent = FileDownloader.readFile(oldfilePath, null);
		// The file is parsed only if it exists. Each entry gets autoLogin false, rememberPassword
		// from isFromNet (default false) and fingerprintLogin from isShow (default true). Entries
		// with both flags false are dropped, and those with rememberPassword true are also noted
		// in memoryMap. mergedShortcuts keeps file order, and shortIds holds the same accounts at
		// the same indices.
		if (new File(oldfilePath).exists()) {
			try {
				JSONArray array = new JSONArray(jsonMemoryContent);
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						LoginOptions shortcut = new LoginOptions();
						JSONObject item = array.getJSONObject(i);
						if (item.has("id")) {
							shortcut.account = item.getString("id");
						}
						shortcut.autoLogin = false;
						if (item.has("isFromNet")) {
							shortcut.rememberPassword = item
									.getBoolean("isFromNet");
						} else {
							shortcut.rememberPassword = false;
						}
						if (item.has("isShow")) {
							shortcut.fingerprintLogin = item
									.getBoolean("isShow");
						} else {
							shortcut.fingerprintLogin = true;
						}
						if (shortcut.rememberPassword
								|| shortcut.fingerprintLogin) {
							if (shortcut.rememberPassword) {
								memoryMap.put(shortcut.account, shortcut);
							}
							if (item.has("icon")) {
								shortcut.lastServer = item.getString("icon");
							}
							if (item.has("name")) {
								shortcut.lastCompany = item.getString("name");
							}
							if (item.has("msg")) {
								shortcut.lastUser = item.getString("msg");
							}

							mergedShortcuts.add(shortcut);
							shortIds.add(shortcut.account);
						}
					}
				}
			} catch (Exception e) {

			}
		}
		try {
			// Server entries are walked from last to first, and new ones are inserted at the
			// front, so they end up above the file entries in server order. Each server id is
			// taken out of memoryMap, which marks it as still present on the server.
			JSONArray array = new JSONArray(jsonArrayContent); // New Array
			if (array != null) {
				for (int i = array.length(); i > 0; i--) {
					LoginOptions shortcut = new LoginOptions();
					JSONObject item = array.getJSONObject(i - 1);
					if (item.has("id")) {
						shortcut.account = item.getString("id");
						memoryMap.remove(shortcut.account);
					}
					if (item.has("force")) {
						shortcut.autoLogin = item.getBoolean("force");
					}
					shortcut.rememberPassword = true;
					shortcut.fingerprintLogin = true;

					if (item.has("icon")) {
						shortcut.lastServer = item.getString("icon");
					}
					if (item.has("name")) {
						shortcut.lastCompany = item.getString("name");
					}
					if (item.has("msg")) {
						shortcut.lastUser = item.getString("msg");
					}

					// An account already in the merged list is updated in place: display fields
					// and autoLogin come from the server, rememberPassword becomes true, and a
					// forced entry is made visible. An entry still hidden (isShow false and not
					// forced) is removed from both lists at the same index, keeping them aligned.
					if (shortIds.contains(shortcut.account)) {
						int index = shortIds.indexOf(shortcut.account);
						LoginOptions s = mergedShortcuts.get(index);
						s.autoLogin = shortcut.autoLogin;
						s.rememberPassword = true;
						if(s.autoLogin){
							s.fingerprintLogin = true;
						}
						s.lastServer = shortcut.lastServer;
						s.lastCompany = shortcut.lastCompany;
						s.lastUser = shortcut.lastUser;
						if (!s.fingerprintLogin) {
							mergedShortcuts.remove(index);
							shortIds.remove(index);
						}
					} else {
						mergedShortcuts.add(0, shortcut);
						shortIds.add(0, shortcut.account);
					}
				}
			}
		} catch (Exception e) {
		}
		// Removes the file entries marked isFromNet that no server entry matched, using the same
		// objects stored earlier. Example: file [A with isFromNet true, B with neither flag] and
		// server [X] give [X, B], and server [X, A] gives [X, A, B].
		for (Object authId : memoryMap.keySet()) {
			mergedShortcuts.remove(memoryMap.get(authId));
		}

		shortcuts = mergedShortcuts;
		saveShortcuts(shortcuts, filePath);

	}
	
	/**
	 * Stored only in AppHelper under allow_emp_manage; isAllowEmpManage reads it back on each
	 * call.
	 */
	public void setAllowEmpManage(boolean allowEmpManage) {
		AppHelper.saveBoolean(ExmobiApp.getInstance().getApplicationContext(),
				"allow_emp_manage", allowEmpManage);
	}

	
	/**
	 * Builds paramMap on first use by calling loadAppParams; later calls return the same map until
	 * loadAppParams runs again.
	 */
	public HashMap<String,HashMap<String, String>> getParamMap(Context context) {
		if(paramMap==null){
			loadAppParams();
		}
		return paramMap;
	}

	/**
	 * Replaces paramMap with a new map, then reads the parameter file as one JSON object. The "cm"
	 * and "blog" sections become key values saved in a single saveKeyValues call, and cmTradeType
	 * and blogAll are also set in memory. The other sections become paramMap entries. A
	 * JSONException stops the load and keeps the sections read so far; if it comes before
	 * saveKeyValues, no key values are saved.
	 */
	public void loadAppParams() {
		paramMap = new HashMap<String, HashMap<String, String>>();
		String filePath = "data/sys/client_login_appparam";
		String content = FileDownloader.readFile(filePath, null);

		JSONObject jobject = null;
		try {
			jobject = new JSONObject(content);
			boolean hasCm = jobject.has("cm");
			ArrayList<KeyValueItem> values = new ArrayList<KeyValueItem>();
			if (hasCm) {
				JSONObject cMJSONObject = jobject.getJSONObject("cm");
				if (cMJSONObject.has("cm_trade_type")) {
					cmTradeType = cMJSONObject.getString("cm_trade_type");
					values.add(new KeyValueItem("login_cm_trade_type", cmTradeType));
				}
				
				if (cMJSONObject.has("cm_linkman_name_required")) {
					values.add(new KeyValueItem("cm_linkman_name_required", cMJSONObject.getBoolean("cm_linkman_name_required")));
				}
				if (cMJSONObject.has("cm_address_required")) {
					values.add(new KeyValueItem("cm_address_required", cMJSONObject.getBoolean("cm_address_required")));
				}
				if (cMJSONObject.has("is_allowview_nearby_cm_v2")) {
					values.add(new KeyValueItem("cm_nearby_online_v2", cMJSONObject.getString("is_allowview_nearby_cm_v2")));
				}
				if (cMJSONObject.has("is_selected_area_leaf")) {
					values.add(new KeyValueItem("is_selected_area_leaf", cMJSONObject.getBoolean("is_selected_area_leaf")));
				}
				if (cMJSONObject.has("is_selected_type_leaf")) {
					values.add(new KeyValueItem("is_selected_type_leaf", cMJSONObject.getBoolean("is_selected_type_leaf")));
				}
				if (cMJSONObject.has("map_search_able")) {
					values.add(new KeyValueItem("map_search_able", cMJSONObject.getBoolean("map_search_able")));
				}
				if (cMJSONObject.has("is_auditing_flag")) {
					values.add(new KeyValueItem("is_auditing_flag", cMJSONObject.getBoolean("is_auditing_flag")));
				}
				if(cMJSONObject.has("imobii.cm.nearby_max")){
					// The text is parsed as a long by CommonUtils.parseLongOr, with 3000 passed as
					// the fallback.
					values.add(new KeyValueItem("nearby_max", CommonUtils.parseLongOr(cMJSONObject.getString("imobii.cm.nearby_max"), 3000L)));
				}
			}
			boolean hasBlog = jobject.has("blog");
			if (hasBlog) {
				JSONObject blogJSONObject = jobject.getJSONObject("blog");
				if (blogJSONObject.has("blogall")) {
					blogAll = blogJSONObject.getString("blogall");
					values.add(new KeyValueItem("login_blog_all", blogAll));
				}
			}
			AppHelper.saveKeyValues(ExmobiApp.getInstance().getApplicationContext(), values);
			
			// This local shadows the public appName field, which keeps the resource name; here it
			// only holds the current section's key.
			String appName = "";
			// Copied whole: every key of the section goes into a map stored under the same section
			// name, with each value read through getString, so numbers and booleans become their
			// text.
			if (jobject.has("stdOrderParam")) {
				appName = "stdOrderParam";
				HashMap<String, String> appNameMap = new HashMap<String, String>();
                JSONObject stdOrderParam = jobject.getJSONObject(appName);
                Iterator itor = stdOrderParam.keys();
                while (itor.hasNext()) {
                    String key = (String) itor.next();
                    String value = stdOrderParam.getString(key);
                    appNameMap.put(key, value);
                }
                paramMap.put(appName, appNameMap);
            }
			if (jobject.has("std_xlsb")) {
				appName = "std_xlsb";
				HashMap<String, String> appNameMap = new HashMap<String, String>();
                JSONObject stdOrderParam = jobject.getJSONObject(appName);
                Iterator itor = stdOrderParam.keys();
                while (itor.hasNext()) {
                    String key = (String) itor.next();
                    String value = stdOrderParam.getString(key);
                    appNameMap.put(key, value);
                }
                paramMap.put(appName, appNameMap);
            }
			if (jobject.has("stdXlsbParam")) {
				appName = "stdXlsbParam";
				HashMap<String, String> appNameMap = new HashMap<String, String>();
                JSONObject stdOrderParam = jobject.getJSONObject(appName);
                Iterator itor = stdOrderParam.keys();
                while (itor.hasNext()) {
                    String key = (String) itor.next();
                    String value = stdOrderParam.getString(key);
                    appNameMap.put(key, value);
                }
                paramMap.put(appName, appNameMap);
            }			
			if (jobject.has("stdStoreParam")) {
				appName = "stdStoreParam";
				HashMap<String, String> appNameMap = new HashMap<String, String>();
                JSONObject stdOrderParam = jobject.getJSONObject(appName);
                Iterator itor = stdOrderParam.keys();
                while (itor.hasNext()) {
                    String key = (String) itor.next();
                    String value = stdOrderParam.getString(key);
                    appNameMap.put(key, value);
                }
                paramMap.put(appName, appNameMap);
            }
			// Only the listed keys are copied, and the map is stored under "kaoqin" instead of the
			// JSON key.
			if (jobject.has("attendanceClientParam")) {
				appName = "attendanceClientParam";
				HashMap<String, String> appNameMap = new HashMap<String, String>();
                JSONObject attendanceClientParam = jobject.getJSONObject(appName);
                if (attendanceClientParam.has("message")) {
	                String message = attendanceClientParam.getString("message");
	                appNameMap.put("message", message);
                }
                if (attendanceClientParam.has("travelRecMaxNum")) {
	                String travelRecMaxNum = attendanceClientParam.getString("travelRecMaxNum");
	                appNameMap.put("travelRecMaxNum", travelRecMaxNum);
                }
                if (attendanceClientParam.has("code")) {
	                String code = attendanceClientParam.getString("code");
	                appNameMap.put("code", code);
                }
                if (attendanceClientParam.has("travelRecMaxWidth")) {
	                String travelRecMaxWidth = attendanceClientParam.getString("travelRecMaxWidth");
	                appNameMap.put("travelRecMaxWidth", travelRecMaxWidth);
                }
                if (attendanceClientParam.has("travelRecIsAddWaterMark")) {
	                String travelRecIsAddWaterMark = attendanceClientParam.getString("travelRecIsAddWaterMark");
	                appNameMap.put("travelRecIsAddWaterMark", travelRecIsAddWaterMark);
                }
                if (attendanceClientParam.has("travelRecAllowSelect")) {
                	String travelRecAllowSelect= attendanceClientParam.getString("travelRecAllowSelect");
	                appNameMap.put("travelRecAllowSelect", travelRecAllowSelect);
                }
                
                paramMap.put("kaoqin", appNameMap);
            }
			// Stored under its own key "volpicup", keeping only the listed keys.
			if (jobject.has("volpicup")) {
				appName = "volpicup";
				HashMap<String, String> appNameMap = new HashMap<String, String>();
                JSONObject volpicupParams = jobject.getJSONObject(appName);
                if (volpicupParams.has("is_customer_needed")) {
	                String is_customer_needed = volpicupParams.getString("is_customer_needed");
	                appNameMap.put("is_customer_needed", is_customer_needed);
                }
                if (volpicupParams.has("max_photo")) {
	                String max_photo = volpicupParams.getString("max_photo");
	                appNameMap.put("max_photo", max_photo);
                }
                if (volpicupParams.has("is_can_select_photo")) {
	                String is_can_select_photo = volpicupParams.getString("is_can_select_photo");
	                appNameMap.put("is_can_select_photo", is_can_select_photo);
                }
                if (volpicupParams.has("is_pic_type_needed")) {
	                String is_pic_type_needed = volpicupParams.getString("is_pic_type_needed");
	                appNameMap.put("is_pic_type_needed", is_pic_type_needed);
                }
                if (volpicupParams.has("max_width")) {
	                String max_width = volpicupParams.getString("max_width");
	                appNameMap.put("max_width", max_width);
                }
                if (volpicupParams.has("pic_type_data")) {
	                String pic_type_data = volpicupParams.getString("pic_type_data");
	                appNameMap.put("pic_type_data", pic_type_data);
                }
                if (volpicupParams.has("addWaterMark")) {
	                String addWaterMark = volpicupParams.getString("addWaterMark");
	                appNameMap.put("addWaterMark", addWaterMark);
                }
                
                paramMap.put("volpicup", appNameMap);
            }
			
			// Read from "bfgl_param" but stored under "bfgl", keeping only the listed keys.
			if (jobject.has("bfgl_param")) {
				appName = "bfgl";
				HashMap<String, String> appNameMap = new HashMap<String, String>();
                JSONObject visitPositionParams = jobject.getJSONObject("bfgl_param");
                if (visitPositionParams.has("code")) {
	                String code = visitPositionParams.getString("code");
	                appNameMap.put("code", code);
                }
                if (visitPositionParams.has("message")) {
	                String message = visitPositionParams.getString("message");
	                appNameMap.put("message", message);
                }
                if (visitPositionParams.has("is_need_photo")) {
	                String is_need_photo = visitPositionParams.getString("is_need_photo");
	                appNameMap.put("is_need_photo", is_need_photo);
                }
                if (visitPositionParams.has("max_photo")) {
	                String max_photo = visitPositionParams.getString("max_photo");
	                appNameMap.put("max_photo", max_photo);
                }
                if (visitPositionParams.has("is_can_select_photo")) {
	                String is_can_select_photo = visitPositionParams.getString("is_can_select_photo");
	                appNameMap.put("is_can_select_photo", is_can_select_photo);
                }
                if (visitPositionParams.has("max_width")) {
	                String max_width = visitPositionParams.getString("max_width");
	                appNameMap.put("max_width", max_width);
                }
                if (visitPositionParams.has("visit_position_error")) {
	                String visit_position_error = visitPositionParams.getString("visit_position_error");
	                appNameMap.put("visit_position_error", visit_position_error);
                }
                if (visitPositionParams.has("is_has_mark_cus_op")) {
	                String is_has_mark_cus_op = visitPositionParams.getString("is_has_mark_cus_op");
	                appNameMap.put("is_has_mark_cus_op", is_has_mark_cus_op);
                }
                
                paramMap.put("bfgl", appNameMap);
            }
			
			// Read from "customer_visit" and stored under "senorvisit"; several values are
			// normalised to "1" or "0" below.
			if (jobject.has("customer_visit")) {
				appName = "senorvisit";
				HashMap<String, String> appNameMap = new HashMap<String, String>();
                JSONObject customer_visitParams = jobject.getJSONObject("customer_visit");
                if (customer_visitParams.has("cust_visit_position_distance")) {
	                String distance = customer_visitParams.getString("cust_visit_position_distance");
	                appNameMap.put("cust_visit_position_distance", distance);
                }
                if (customer_visitParams.has("cust_visit_form_cache")) {
	                String cust_visit_form_cache = customer_visitParams.getString("cust_visit_form_cache");
	                appNameMap.put("cust_visit_form_cache", cust_visit_form_cache);
                }
                if (customer_visitParams.has("not_finish_can_leave")) {
	                String not_finish_can_leave = customer_visitParams.getString("not_finish_can_leave");
	                appNameMap.put("not_finish_can_leave", not_finish_can_leave);
                }
                
                if (customer_visitParams.has("picWidth")) {
	                String picWidth = customer_visitParams.getString("picWidth");
	                appNameMap.put("picWidth", picWidth);
                }
                if (customer_visitParams.has("picIsSelect")) {
	                // optBoolean also accepts the strings "true" and "false"; any other value
	                // counts as false and gives "0".
	                boolean picIsSelect = customer_visitParams.optBoolean("picIsSelect");
	                if (picIsSelect)
	                	appNameMap.put("picIsSelect", "1");
	                else
	                	appNameMap.put("picIsSelect", "0");
                }
                if (customer_visitParams.has("picDir")) {
	                String picDir = customer_visitParams.getString("picDir");
	                appNameMap.put("picDir", picDir);
                }
                if (customer_visitParams.has("picNum")) {
	                String picNum = customer_visitParams.getString("picNum");
	                appNameMap.put("picNum", picNum);
                }
                if (customer_visitParams.has("uploadUrl")) {
	                String uploadUrl = customer_visitParams.getString("uploadUrl");
	                appNameMap.put("uploadUrl", uploadUrl);
                }
                if (customer_visitParams.has("visitplanApproval")) {
	                String visitplanApproval = customer_visitParams.getString("visitplanApproval");
	                // Only the exact text "true" becomes "1", and every other value, including
	                // "1", becomes "0"; visit_can_visit_many below follows the same rule.
	                if ("true".equals(visitplanApproval)) {
	                	visitplanApproval = "1";
	                }else {
	                	visitplanApproval = "0";
	                }
	                appNameMap.put("visitplanApproval", visitplanApproval);
                }
                if (customer_visitParams.has("visit_can_visit_many")) {
	                String visit_can_visit_many = customer_visitParams.getString("visit_can_visit_many");
	                if ("true".equals(visit_can_visit_many)) {
	                	visit_can_visit_many = "1";
	                }else {
	                	visit_can_visit_many = "0";
	                }
	                appNameMap.put("visit_can_visit_many", visit_can_visit_many);
                }
                
                paramMap.put("senorvisit", appNameMap);
            }		
			
			// Copied whole, like the std sections above.
			if (jobject.has("esssCarSaleParam")) {
				appName = "esssCarSaleParam";
				HashMap<String, String> appNameMap = new HashMap<String, String>();
                JSONObject stdOrderParam = jobject.getJSONObject(appName);
                Iterator itor = stdOrderParam.keys();
                while (itor.hasNext()) {
                    String key = (String) itor.next();
                    String value = stdOrderParam.getString(key);
                    appNameMap.put(key, value);
                }
                paramMap.put(appName, appNameMap);
            }
			if (jobject.has("stdProductParam")) {
				appName = "stdProductParam";
				HashMap<String, String> appNameMap = new HashMap<String, String>();
                JSONObject stdOrderParam = jobject.getJSONObject(appName);
                Iterator itor = stdOrderParam.keys();
                while (itor.hasNext()) {
                    String key = (String) itor.next();
                    String value = stdOrderParam.getString(key);
                    appNameMap.put(key, value);
                }
                paramMap.put(appName, appNameMap);
            }
			if (jobject.has("purchaseStdOrderParam")) {
				appName = "purchaseStdOrderParam";
				HashMap<String, String> appNameMap = new HashMap<String, String>();
                JSONObject stdOrderParam = jobject.getJSONObject(appName);
                Iterator itor = stdOrderParam.keys();
                while (itor.hasNext()) {
                    String key = (String) itor.next();
                    String value = stdOrderParam.getString(key);
                    appNameMap.put(key, value);
                }
                paramMap.put(appName, appNameMap);
            }
			
		
			if (jobject.has("std_mendian")) {
				appName = "std_mendian";
				HashMap<String, String> appNameMap = new HashMap<String, String>();
                JSONObject stdOrderParam = jobject.getJSONObject(appName);
                Iterator itor = stdOrderParam.keys();
                while (itor.hasNext()) {
                    String key = (String) itor.next();
                    String value = stdOrderParam.getString(key);
                    appNameMap.put(key, value);
                }
                paramMap.put(appName, appNameMap);
            }
			if (jobject.has("scancode_search")) {
				appName = "scancode_search";
				HashMap<String, String> appNameMap = new HashMap<String, String>();
                JSONObject scancode_search = jobject.getJSONObject(appName);
                Iterator itor = scancode_search.keys();
                while (itor.hasNext()) {
                    String key = (String) itor.next();
                    String value = scancode_search.getString(key);
                    appNameMap.put(key, value);
                }
                paramMap.put(appName, appNameMap);
            }
			// Holds the flags read by getAppmakerWatermark and getStatusBarType, such as
			// appmaker_watermark and statusbar_type.
			if (jobject.has("sys")) {
				appName = "sys";
				HashMap<String, String> appNameMap = new HashMap<String, String>();
                JSONObject scancode_search = jobject.getJSONObject(appName);
                Iterator itor = scancode_search.keys();
                while (itor.hasNext()) {
                    String key = (String) itor.next();
                    String value = scancode_search.getString(key);
                    appNameMap.put(key, value);
                }
                paramMap.put(appName, appNameMap);
            }
		} catch (JSONException e) {	
			e.printStackTrace();
		}
	}
	/**
	 * Stores the value in memory and under login_is_aipiccheck.
	 */
	public void setAipicCheck(String aipicCheck) {
		this.aipicCheck = aipicCheck;
		AppHelper.saveString(ExmobiApp.getInstance().getApplicationContext(),
				"login_is_aipiccheck", this.aipicCheck);
	}
	
	/**
	 * Stored only in AppHelper under is_admin; isAdmin reads it back on each call.
	 */
	public void setAdmin(boolean isAdmin) {
		AppHelper.saveBoolean(ExmobiApp.getInstance().getApplicationContext(),
				"is_admin", isAdmin);
	}
	
	/**
	 * Reads paramMap directly, so loadAppParams or getParamMap must have run first. Returns "0"
	 * when the sys section or the key is absent.
	 */
	public String getAppmakerWatermark() {
		HashMap<String, String> sysMap = paramMap.get("sys");
		if (sysMap != null && sysMap.containsKey("appmaker_watermark")) {
			return sysMap.get("appmaker_watermark");
		} else {
			return "0";
		}
	}


	/**
	 * 首页状态栏：app_param 的 sys 段 statusbar_type，"0" 积分排名，"1" 勤奋排名，其它不显示。缺少时为 "0"。
	 */
	public String getStatusBarType(Context context) {
		// Goes through getParamMap, so the parameter file is loaded on demand, unlike in
		// getAppmakerWatermark.
		HashMap<String, String> sysMap = getParamMap(context).get("sys");
		if (sysMap != null && sysMap.containsKey("statusbar_type")) {
			return sysMap.get("statusbar_type");
		}
		return "0";
	}

	/**
	 * A blank field is refilled from login_im_enable with default "1" and then kept, so later
	 * writes to that key by other code are not seen by this instance.
	 */
	public String getImEnable(Context context) {
		if (imEnable == null || imEnable.length() == 0) {
			imEnable = AppHelper.getString2(context, "login_im_enable", "1");
		}
		return imEnable;
	}
	
	/**
	 * Stores the value in memory and under login_is_watermark.
	 */
	public void setWatermark(String watermark) {
		this.watermark = watermark;
		AppHelper.saveString(ExmobiApp.getInstance().getApplicationContext(),
				"login_is_watermark", this.watermark);
	}
	
	/**
	 * Default "0" when login_is_aipiccheck holds nothing.
	 */
	public String getAipicCheck(Context context) {
		if (aipicCheck == null || aipicCheck.length() == 0) {
			aipicCheck = AppHelper.getString2(context, "login_is_aipiccheck", "0");
		}
		return aipicCheck;
	}

	public void setClientWhiteUrl(String clientWhiteUrl) {
		this.clientWhiteUrl = clientWhiteUrl;
		AppHelper.saveString(ExmobiApp.getInstance().getApplicationContext(),
				"enable_client_whiteurl", this.clientWhiteUrl);
	}

	/**
	 * Uses only the in-memory field set by setOriginType and never reads login_person_origintype
	 * back, so it is false until setOriginType runs in this process.
	 */
	public boolean isOriginType(){
		return originType != null && originType.equals("1");
	}
	
	/**
	 * Likewise returns only the field, which is null until setOriginId runs in this process.
	 */
	public String getOriginId(){
		return originId;
	}
	
	/**
	 * Blank field is refilled from login_is_watermark, default "0".
	 */
	public String getWatermark(Context context) {
		if (watermark == null || watermark.length() == 0) {
			watermark = AppHelper.getString2(context, "login_is_watermark", "0");
		}
		return watermark;
	}

	public void setReportSoftware(String reportSoftware) {
		this.reportSoftware = reportSoftware;
		AppHelper.saveString(ExmobiApp.getInstance().getApplicationContext(),
				"enable_report_software", this.reportSoftware);
	}

	/**
	 * Blank field is refilled from enable_client_whiteurl, default "0".
	 */
	public String getClientWhiteUrl(Context context) {
		if (clientWhiteUrl == null || clientWhiteUrl.length() == 0) {
			clientWhiteUrl = AppHelper.getString2(context, "enable_client_whiteurl", "0");
		}
		return clientWhiteUrl;
	}

	public void setBannerType(String bannerType) {
		this.bannerType = bannerType;
		AppHelper.saveString(ExmobiApp.getInstance().getApplicationContext(),
				"login_banner_type", this.bannerType);
	}

	/**
	 * Has no field: reads allow_emp_manage on each call, false when absent.
	 */
	public boolean isAllowEmpManage() {
		return AppHelper.getBoolean2(
						ExmobiApp.getInstance().getApplicationContext(),
						"allow_emp_manage", false);
	}


	/**
	 * Blank field is refilled from enable_report_software, default "0".
	 */
	public String getReportSoftware(Context context) {
		if (reportSoftware == null || reportSoftware.length() == 0) {
			reportSoftware = AppHelper.getString2(context, "enable_report_software", "0");
		}
		return reportSoftware;
	}

	public void setNewPnsUrl(String newPnsUrl) {
		this.newPnsUrl = newPnsUrl;
		AppHelper.saveString(ExmobiApp.getInstance().getApplicationContext(),
				"login_new_pnsurl", this.newPnsUrl);
	}

	/**
	 * Reads is_admin from storage on each call, false when absent.
	 */
	public boolean isAdmin() {
		return AppHelper.getBoolean2(
						ExmobiApp.getInstance().getApplicationContext(),
						"is_admin", false);
	}
	
	/**
	 * Reads admin_id, written by setAdminId, on each call.
	 */
	public String getAdminId() {
		return AppHelper.getString2(ExmobiApp.getInstance()
				.getApplicationContext(), "admin_id", "");
	}

	/**
	 * Blank field is refilled from login_banner_type, default "0".
	 */
	public String getBannerType(Context context) {
		if (bannerType == null || bannerType.length() == 0) {
			bannerType = AppHelper.getString2(context, "login_banner_type", "0");
		}
		return bannerType;
	}

	public void setZkExpireTime(String zkExpireTime) {
		this.zkExpireTime = zkExpireTime;
		AppHelper.saveString(ExmobiApp.getInstance().getApplicationContext(),
				"login_zk_expiretime", this.zkExpireTime);
	}

	public String getNewPnsUrl(Context context) {
		if (newPnsUrl == null || newPnsUrl.length() == 0) {
			newPnsUrl = AppHelper.getString2(context, "login_new_pnsurl", "0");
		}
		return newPnsUrl;
	}

	public void setZkToken(String zkToken) {
		this.zkToken = zkToken;
		AppHelper.saveString(ExmobiApp.getInstance().getApplicationContext(),
				"login_zk_token", this.zkToken);
	}
	
	/**
	 * Uses CommonUtils.isBlank instead of the null-or-empty test of most getters, with an empty
	 * default.
	 */
	public String getZkExpireTime(Context context) {
		if (CommonUtils.isBlank(zkExpireTime)) {
			zkExpireTime = AppHelper.getString2(context, "login_zk_expiretime", "");
		}
		return zkExpireTime;
	}

	public void setZkRetoken(String zkRetoken) {
		this.zkRetoken = zkRetoken;
		AppHelper.saveString(ExmobiApp.getInstance().getApplicationContext(),
				"login_zk_retoken", this.zkRetoken);
	}
	
	/**
	 * Rereads storage whenever the value is zero or negative; with nothing stored the default -1
	 * is returned, and the read repeats on the next call.
	 */
	public long getValidTimestamp(Context context) {
		if (validTimestamp <= 0) {
			validTimestamp = AppHelper.getLong(context,
					"login_zk_validtimestamp", -1l);
		}

		return validTimestamp;
	}

	/**
	 * Besides getUserId, this also changes which file getShortcutFilePath names.
	 */
	public void setUserId(String userId) {
		this.userId = userId;
		AppHelper.saveString(ExmobiApp.getInstance().getApplicationContext(),
				"login_person_userid", this.userId);
	}
	
	/**
	 * Blank token is refilled from login_zk_token, default empty.
	 */
	public String getZkToken(Context context) {
		if (CommonUtils.isBlank(zkToken)) {
			zkToken = AppHelper.getString2(context, "login_zk_token", "");
		}
		return zkToken;
	}

	public void setOriginType(String originType) {
		this.originType = originType;
		AppHelper.saveString(ExmobiApp.getInstance().getApplicationContext(),
				"login_person_origintype", this.originType);
	}
	
	public String getZkRetoken(Context context) {
		if (CommonUtils.isBlank(zkRetoken)) {
			zkRetoken = AppHelper.getString2(context, "login_zk_retoken", "");
		}
		return zkRetoken;
	}

	public void setOriginId(String originId) {
		this.originId = originId;
		AppHelper.saveString(ExmobiApp.getInstance().getApplicationContext(),
				"login_person_originid", this.originId);
	}

	/**
	 * Blank field is refilled from login_cm_trade_type; loadAppParams also sets the field and that
	 * key from the cm section.
	 */
	public String getCmTradeType(Context context) {
		if (cmTradeType == null || cmTradeType.length() == 0) {
			cmTradeType = AppHelper.getString2(context, "login_cm_trade_type", "");
		}
		return cmTradeType;
	}

	/**
	 * Stored only under last_login_person_userid and read back by getLastLoginUserId.
	 */
	public void setLastLoginUserId(String lastLoginUserId) {
		AppHelper.saveString(ExmobiApp.getInstance().getApplicationContext(),
				"last_login_person_userid", lastLoginUserId);
	}

	/**
	 * getViewUrl and resolveUrl read the tenant id through getTenantId.
	 */
	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
		AppHelper.saveString(ExmobiApp.getInstance().getApplicationContext(),
				"login_person_tenantid", this.tenantId);
	}	

	/**
	 * True unless the trade type is exactly "1", which includes an empty trade type.
	 */
	public boolean isNotCmTradeType1(Context context) {
		return !"1".equals(getCmTradeType(context));
	}
	
	public String getUserId(Context context) {
		if (userId == null || userId.length() == 0) {
			userId = AppHelper.getString2(context, "login_person_userid", "");
		}
		return userId;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
		AppHelper.saveString(ExmobiApp.getInstance().getApplicationContext(),
				"login_datetime", this.dateTime);
	}	
	
	/**
	 * No field: reads storage on each call, empty when absent.
	 */
	public String getLastLoginUserId(Context context) {
		return AppHelper.getString2(context, "last_login_person_userid", "");
	}

	public void setViewUrl(String viewUrl) {
		this.viewUrl = viewUrl;
		AppHelper.saveString(ExmobiApp.getInstance().getApplicationContext(),
				"login_view_url", this.viewUrl);
	}	
	
	/** Tenant and user together, for per-user preferences (customer returns). */
	public String getUserKey(Context context) {
		// For tenant "t1" and user "u9" this gives "t1_u9"; either part is empty when nothing is
		// stored.
		return getTenantId(context) + "_" + getUserId(context);
	}

	/**
	 * Blank field is refilled from login_person_tenantid, default empty.
	 */
	public String getTenantId(Context context) {
		if (tenantId == null || tenantId.length() == 0) {
			tenantId = AppHelper.getString2(context, "login_person_tenantid",
					"");
		}
		return tenantId;
	}	
	public void setUploadUrl(String uploadUrl) {
		this.uploadUrl = uploadUrl;
		AppHelper.saveString(ExmobiApp.getInstance().getApplicationContext(),
				"login_upload_url", this.uploadUrl);
	}
	
	/**
	 * Blank field is refilled from login_datetime, default empty.
	 */
	public String getDateTime(Context context) {
		if (dateTime == null || dateTime.length() == 0) {
			dateTime = AppHelper.getString2(context, "login_datetime",
					"");
		}
		return dateTime;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
		AppHelper.saveString(ExmobiApp.getInstance().getApplicationContext(),
				"login_person_name", this.personName);
	}	
	public String getViewUrl(Context context) {
		if (viewUrl == null || viewUrl.length() == 0) {
			viewUrl = AppHelper.getString2(context, "login_view_url",
					"http://image.app.example/");
		}
		if(!viewUrl.contains(LoginSettings.getInstance().getTenantId(context))){
			viewUrl = viewUrl+"/"+LoginSettings.getInstance().getTenantId(context);
		}
		return viewUrl;
	}	
	/**
	 * Stored under the key "_token", which getToken reads back.
	 */
	public void setToken(String token) {
		this.token = token;
		AppHelper.saveString(ExmobiApp.getInstance().getApplicationContext(),
				"_token", this.token);
	}

	/**
	 * Blank field is refilled from login_upload_url with a default base; unlike getViewUrl, no
	 * tenant id is appended.
	 */
	public String getUploadUrl(Context context) {
		if (uploadUrl == null || uploadUrl.length() == 0) {
			uploadUrl = AppHelper.getString2(context, "login_upload_url",
					"http://www.upload.example/");
		}
		return uploadUrl;
	}
	
	/**
	 * Stored only under admin_id and read back by getAdminId.
	 */
	public void setAdminId(String orgId) {
		AppHelper.saveString(ExmobiApp.getInstance().getApplicationContext(),
				"admin_id", orgId);
	}

	/** the user's name, as H5 pages ask for it (WqApp "UserName") */
	public String getUserName(Context context) {
		return getPersonName(context);
	}

	/**
	 * Blank field is refilled from login_person_name, default empty.
	 */
	public String getPersonName(Context context) {
		if (personName == null || personName.length() == 0) {
			personName = AppHelper.getString2(context, "login_person_name", "");
		}
		return personName;
	}

	/**
	 * Blank field is refilled from "_token", default empty.
	 */
	public String getToken(Context context) {
		if (token == null || token.length() == 0) {
			token = AppHelper.getString2(context, "_token", "");
		}
		return token;
	}	

	/**
	 * Refills the userId field from login_person_userid when blank, as getUserId does, and appends
	 * it to newShortCachePrefix; mergeShortcutList writes to the same path for its userId
	 * argument.
	 */
	public String getShortcutFilePath(Context context) {
		if (userId == null || userId.length() == 0) {
			userId = AppHelper.getString2(context, "login_person_userid", "");
		}
		return ShortCachePaths.newShortCachePrefix + userId;
	}

	/**
	 * Loads shortcuts and menus; run it before the shortcut methods, which otherwise work on the
	 * empty list from the constructor.
	 */
	public void init(Context context) {
		reload(context);
	}
	
	/**
	 * Loads from the file only when the list is null or empty, so a list that already has entries
	 * is kept even if the file has changed.
	 */
	public void ensureShortcuts(Context context) {
		if (shortcuts == null || shortcuts.size() <= 0) {
			shortcuts = loadShortcuts(context);
		}
	}
}
