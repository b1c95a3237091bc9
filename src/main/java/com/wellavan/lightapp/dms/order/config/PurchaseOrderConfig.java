/*
 * Holds purchase order permissions and settings as a lazily created singleton. applyPermissions
 * writes boolean flags into app storage from menu operations, and OrderConfigHandler writes them
 * from the asynchronous permission response, both under per-class keys; the isCan getters read
 * them back with false as the fallback. The other getters re-read the "purchaseStdOrderParam"
 * group of the login parameter map on every call, so they reflect the parameters current at call
 * time. getOrderStatusList parses a JSON array from that group, and findOrderStatus searches the
 * parsed list.
 */
package com.wellavan.lightapp.dms.order.config;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.model.AppMenuInfo;
import com.wellavan.base.model.SelectableItem;
import com.wellavan.lightapp.dms.caigoudingdan.net.PurchaseTask;
import com.wellavan.lightapp.dms.caigoudingdan.response.OrderListRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PurchaseOrderConfig {
	/**
	 * Created on the first getInstance call and reused by every later call.
	 */
	private static PurchaseOrderConfig instance;
	
	/**
	 * Storage key names, filled in by getInstance; they are protected, so OrderConfigHandler in
	 * the same package can write the price and gift flags under the same names.
	 */
	protected String canCreateOrderKey = "";
	protected String canModifyPriceKey = "";
	protected String canModifyGiftKey = "";
	protected String canSendGoodsKey = "";
	
	public static PurchaseOrderConfig getInstance() {
		if (instance == null) {
			instance = new PurchaseOrderConfig();
			// Each key is the simple class name plus a suffix; for example, "PurchaseOrderConfig"
			// plus "is_can_creatorder" gives "PurchaseOrderConfigis_can_creatorder".
			instance.canCreateOrderKey = instance.getClass().getSimpleName() + "is_can_creatorder";
			instance.canModifyPriceKey = instance.getClass().getSimpleName() + "is_can_modify_price";
			instance.canModifyGiftKey = instance.getClass().getSimpleName() + "is_can_modify_gift";
			instance.canSendGoodsKey = instance.getClass().getSimpleName() + "is_can_send_goods";
		}
		return instance;
	}
	
	/**
	 * Stores whether the menu entry's operations contain "ADD" and "SEND_ORDER"; a menuId with no
	 * entry writes nothing, so earlier values remain in place.
	 */
	public void applyPermissions(String menuId) {
		AppMenuInfo appMenuInfo = LoginSettings.getInstance().menuItemsById.get(menuId);
		
		//是否有新增订单功能
		if (appMenuInfo != null) {
			AppHelper.saveBoolean(ExmobiApp.getInstance(), canCreateOrderKey, appMenuInfo.operations.contains("ADD"));
		
			AppHelper.saveBoolean(ExmobiApp.getInstance(), canSendGoodsKey, appMenuInfo.operations.contains("SEND_ORDER"));
		}
	}
	
	/**
	 * Returns the first status whose getKey equals statusId. It returns null for a blank id, an
	 * unavailable list or no match; the list is rebuilt from the parameters on each call.
	 */
	public SelectableItem findOrderStatus(String statusId) {
		if (CommonUtils.isBlank(statusId)) {
			return null;
		}
		
		List<SelectableItem> statusList = getOrderStatusList();
		if (statusList != null) {
			for (int i = 0; i < statusList.size(); i++) {
				if (statusId.equals(statusList.get(i).getKey())) {
					return statusList.get(i);
				}
			}
		}
		
		return null;
	}
	
	public boolean isCanCreateOrder() {
		// Reads the flag saved by applyPermissions, passing false as the fallback.
		return AppHelper.getBoolean2(ExmobiApp.getInstance(), canCreateOrderKey, false);
	}
	
	/**
	 * Call this on a thread that has a Looper, because OrderConfigHandler uses Handler's
	 * no-argument constructor, which binds to the calling thread's Looper. Replies arrive on that
	 * thread, and only message 1031 is acted on.
	 */
	public void loadOrderStatusAsync(String menuId) { 
		OrderConfigHandler handler = new OrderConfigHandler(this); 
		String token = LoginSettings.getInstance().getToken(ExmobiApp.getInstance()); 
		OrderListRequest orderListReq = new OrderListRequest(token, menuId);
		PurchaseTask thread = new PurchaseTask(handler, orderListReq);
		thread.start();
	}
	
	//判断采购订单是否可发货
	public boolean isCanSendGoods() {
		return AppHelper.getBoolean2(ExmobiApp.getInstance(), canSendGoodsKey, false);
	}
	
	public String getPictureUrlPrefix(){
		String purchasePictureUrlPrefix = "";
		// The parameter group is cast to a map; if the group or the "pictureUrlProfix" entry is
		// missing, the result stays an empty string.
		HashMap<String, Object> purchaseStdOrderConfigMap = (HashMap<String, Object>) (Object) LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance()).get("purchaseStdOrderParam");
		if(purchaseStdOrderConfigMap != null){
			if(purchaseStdOrderConfigMap.containsKey("pictureUrlProfix")){
				purchasePictureUrlPrefix = (String)purchaseStdOrderConfigMap.get("pictureUrlProfix");
				purchasePictureUrlPrefix = purchasePictureUrlPrefix + CommonUtils.getDateDirectory();//拼接每天1个文件夹
			}
		}
		return purchasePictureUrlPrefix;
	}
	
	public boolean isCanModifyPrice(){
		// Written by OrderConfigHandler from the permission response rather than by
		// applyPermissions; false is passed as the fallback.
		return AppHelper.getBoolean2(ExmobiApp.getInstance(), canModifyPriceKey, false);
	}
	
	public boolean isRelInventory(){//是否联动库存量
		boolean isRelInventory = false;
		// Each nested check repeats the full parameter lookup. Only the exact string "true" gives
		// true, so a missing group, a missing key, or a value such as "TRUE" gives false.
		if(null != LoginSettings.getInstance()
				.getParamMap(ExmobiApp.getInstance())
				.get("purchaseStdOrderParam"))
			if(null != LoginSettings.getInstance()
					.getParamMap(ExmobiApp.getInstance())
					.get("purchaseStdOrderParam")
					.get("isRelInventory"))
				if("true".equals(LoginSettings.getInstance()
						.getParamMap(ExmobiApp.getInstance())
						.get("purchaseStdOrderParam")
						.get("isRelInventory")))//true 联动库存量；false 不联动库存量
						isRelInventory = true;
		return isRelInventory;
	}
	
	public boolean isCtrNoLowCostPrice(){//是否控制无成本价时不能销售
		boolean isCtrNoLowCostPrice = false;
		// Same three-step lookup and "true"-only test as isRelInventory, here for
		// "isCtrNoLowCostPrice".
		if(null != LoginSettings.getInstance()
				.getParamMap(ExmobiApp.getInstance())
				.get("purchaseStdOrderParam"))
			if(null != LoginSettings.getInstance()
					.getParamMap(ExmobiApp.getInstance())
					.get("purchaseStdOrderParam")
					.get("isCtrNoLowCostPrice"))
				if("true".equals(LoginSettings.getInstance()
						.getParamMap(ExmobiApp.getInstance())
						.get("purchaseStdOrderParam")
						.get("isCtrNoLowCostPrice")))//true 控制无成本价时不能销售；false 控制无成本价时可以销售
					isCtrNoLowCostPrice = true;
		return isCtrNoLowCostPrice;
	}
	
	public boolean isAllowSelect(){//是否允许多选
		boolean isAllowSelect = false;
		// Same "true"-only test, here for "allowSelect".
		if(null != LoginSettings.getInstance()
				.getParamMap(ExmobiApp.getInstance())
				.get("purchaseStdOrderParam"))
			if(null != LoginSettings.getInstance()
					.getParamMap(ExmobiApp.getInstance())
					.get("purchaseStdOrderParam")
					.get("allowSelect"))
				if("true".equals(LoginSettings.getInstance()
						.getParamMap(ExmobiApp.getInstance())
						.get("purchaseStdOrderParam")
						.get("allowSelect")))
					isAllowSelect = true;
		return isAllowSelect;
	}
	
	public int getMaxNum(){//多选支持的最大数量
		int maxNum = 1;
		// Falls back to 1 when the group is absent. A missing or non-numeric "maxNum" makes
		// parseInt throw, and the catch keeps the default: "5" gives 5, but "five" gives 1.
		if(null != LoginSettings.getInstance()
				.getParamMap(ExmobiApp.getInstance())
				.get("purchaseStdOrderParam"))
			try {
				maxNum = Integer.parseInt(LoginSettings.getInstance()
						.getParamMap(ExmobiApp.getInstance())
						.get("purchaseStdOrderParam")
						.get("maxNum"));
			} catch (Exception e) {}
		return maxNum;
	}
	
	public int getMaxWidth(){//图片宽度
		int maxWidth = 300;
		// Same pattern as getMaxNum with a default of 300, for "maxWidth".
		if(null != LoginSettings.getInstance()
				.getParamMap(ExmobiApp.getInstance())
				.get("purchaseStdOrderParam"))
			try {
				maxWidth = Integer.parseInt(LoginSettings.getInstance()
						.getParamMap(ExmobiApp.getInstance())
						.get("purchaseStdOrderParam")
						.get("maxWidth"));
			} catch (Exception e) {}
		return maxWidth;
	}
	
	public boolean isAllowEditQuantity(){//搜索页是否允许输入数量
		// Fixed at false; no parameter is consulted.
		return false;
	}
	
	public boolean isAllowFreeAddGift(){//是否允许手工添加赠品
		boolean flag = false;
		// Same "true"-only test, here for "allowFreeAddGift".
		if(null != LoginSettings.getInstance()
				.getParamMap(ExmobiApp.getInstance())
				.get("purchaseStdOrderParam"))
			if(null != LoginSettings.getInstance()
					.getParamMap(ExmobiApp.getInstance())
					.get("purchaseStdOrderParam")
					.get("allowFreeAddGift"))
				if("true".equals(LoginSettings.getInstance()
						.getParamMap(ExmobiApp.getInstance())
						.get("purchaseStdOrderParam")
						.get("allowFreeAddGift")))//true 允许手工添加赠品；false 不允许手工添加赠品
				flag = true;
		return flag;
	}
	
	/**
	 * 是否允许经销商修改订单，在参数allowJxsModifyOrder中配置，true为允许
	 */
	public boolean isAllowJxsModifyOrder(){
		boolean flag = false;
		if(null != LoginSettings.getInstance()
				.getParamMap(ExmobiApp.getInstance())
				.get("purchaseStdOrderParam"))
			if(null != LoginSettings.getInstance()
					.getParamMap(ExmobiApp.getInstance())
					.get("purchaseStdOrderParam")
					.get("allowJxsModifyOrder"))
				if("true".equals(LoginSettings.getInstance()
						.getParamMap(ExmobiApp.getInstance())
						.get("purchaseStdOrderParam")
						.get("allowJxsModifyOrder")))//true 允许经销商修改订单；false 不允许
				flag = true;
		return flag;
	}
	
	//判断采购订单是否可修改赠品，true表示可修改采购订单的赠品，false表示不可修改采购订单的赠品
	public boolean isCanModifyGift(){
		// Written by OrderConfigHandler from the 1031 response; false is passed as the fallback.
		return AppHelper.getBoolean2(ExmobiApp.getInstance(), canModifyGiftKey, false);
	}
	
	public List<SelectableItem> getOrderStatusList(){//状态子对象 value name
		// Stays null when the parameter group is absent; otherwise the result is a list, possibly
		// empty, or null after a parse failure.
		List<SelectableItem> orderStatusList = null;
		if(null != LoginSettings.getInstance()
				.getParamMap(ExmobiApp.getInstance())
				.get("purchaseStdOrderParam")){
			String value = LoginSettings.getInstance()
					.getParamMap(ExmobiApp.getInstance())
					.get("purchaseStdOrderParam")
					.get("orderStatusInfo");
			// Any exception discards the whole list and returns null instead of a partial one.
			// Examples are a missing or non-array "orderStatusInfo" value, or an element without
			// "code" or "name" (getString throws).
			try {
				orderStatusList = new ArrayList<SelectableItem>();
				JSONArray jArray = new JSONArray(value);
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject obj = jArray.getJSONObject(i);
					String code = "";
					String name = "";
					// Entries whose code or name is blank are skipped without failing the parse.
					if (obj != null
							&& !CommonUtils.isBlank(obj.getString("code"))
							&& !CommonUtils.isBlank(obj.getString("name"))) {
						code = obj.getString("code");
						name = obj.getString("name");
						
						//原厂云控用户不显示本地独有的状态
						if (LoginSettings.getInstance().isOriginType()
								&& ("XS_YQX".equals(code)
										|| "XS_DQR".equals(code) 
										|| "XS_FHZ".equals(code))) {
							// Skips only this element; parsing continues with the next one.
							continue;
						}
						
						orderStatusList.add(new SelectableItem(code, name));
					}
				}
			} catch (Exception e) {
				orderStatusList = null;
			}
		}
			
		return orderStatusList;
	}
}
