/*
 * Answers purchase-order permission and setting questions through one lazily created shared
 * instance whose six key strings start with the class's simple name. updatePermissions turns a
 * menu's operation codes into saved boolean flags. loadOrderList starts a PurchaseTask with a
 * PermissionHandler bound to this object, and that handler saves the price and gift flags under
 * the same keys. canCreateOrder reads one of these flags back. The keys are assigned only inside
 * getInstance, so objects built through the public constructor keep the fields' initial values.
 * Most other checks read text settings from the login parameter map, and only the exact text
 * "true" counts as enabled.
 */
package com.wellavan.lightapp.dms.caigoudingdan.config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.model.AppMenuInfo;
import com.wellavan.base.model.SelectableItem;
import com.wellavan.lightapp.dms.caigoudingdan.net.PurchaseTask;
import com.wellavan.lightapp.dms.caigoudingdan.response.OrderListRequest;
import com.wellavan.lightapp.dms.order.config.OrderConfig;

public class PurchaseOrderConfig {
	protected String createOrderKey = "";
	protected  String confirmKey = "";
	protected  String cancelKey = "";
	protected  String modifyKey = "";
	protected String modifyPriceKey ="";
	protected String modifyGiftKey ="";
		/**
		 * Writes one flag for each of ADD, APPROVE, CANCEL and UPDATE: true if the menu's
		 * operations contain that code, false if they do not. An unknown menu id leaves all four
		 * flags unchanged. The final step overwrites the create flag with true whatever the menu
		 * says, so canCreateOrder returns true after any call.
		 */
		public void updatePermissions(String menuId) {
			AppMenuInfo menu = LoginSettings.getInstance().menuItemsById.get(menuId);
			if (menu != null) {
				if (menu.operations.contains("ADD")) {
					AppHelper.saveBoolean(ExmobiApp.getInstance(),
							createOrderKey, true);
				} else {
					AppHelper.saveBoolean(ExmobiApp.getInstance(),
							createOrderKey, false);
				}

				if (menu.operations.contains("APPROVE")) {
					AppHelper.saveBoolean(ExmobiApp.getInstance(),
							confirmKey, true);
				} else {
					AppHelper.saveBoolean(ExmobiApp.getInstance(),
							confirmKey, false);
				}
				if (menu.operations.contains("CANCEL")) {
					AppHelper.saveBoolean(ExmobiApp.getInstance(),
							cancelKey, true);
				} else {
					AppHelper.saveBoolean(ExmobiApp.getInstance(),
							cancelKey, false);
				}
				if (menu.operations.contains("UPDATE")) {
					AppHelper.saveBoolean(ExmobiApp.getInstance(),
							modifyKey, true);
				} else {
					AppHelper.saveBoolean(ExmobiApp.getInstance(),
							modifyKey, false);
				}
			}
			// 始终允许生成采购单
			AppHelper.saveBoolean(ExmobiApp.getInstance(), createOrderKey,
					true);
		}

		/**
		 * 请求更新权限
		 */
		public void loadOrderList(String types) {
			// 初始化handler
			PermissionHandler mHandler = new PermissionHandler(this);
			// Builds the request from the current login token and the given types, then hands it
			// to a PurchaseTask together with a new handler bound to this config. Nothing is
			// returned here; any reply reaches the handler.
			String token = LoginSettings.getInstance().getToken(
					ExmobiApp.getInstance());
			OrderListRequest req = new OrderListRequest(token, types);
			PurchaseTask task = new PurchaseTask(mHandler, req);
			task.start();
		}

		/**
		 * 判断是否可以生成采购单
		 * 
		 * @return boolean
		 */
		public boolean canCreateOrder() {
			// Returns false when nothing has been stored under the key yet.
			return AppHelper.getBoolean(ExmobiApp.getInstance(), createOrderKey,
					false);
		}
	
	private static PurchaseOrderConfig purchaseconfig;
	
	
	
	public PurchaseOrderConfig() {
		super();
	}




	/**
	 * The instance is always a plain PurchaseOrderConfig, so each key is "PurchaseOrderConfig"
	 * plus a suffix, for example "PurchaseOrderConfigis_can_creatorder". Later calls return the
	 * same object without changing its keys.
	 */
	public static PurchaseOrderConfig getInstance() {
		if (purchaseconfig == null) {
			purchaseconfig = new PurchaseOrderConfig();
			purchaseconfig.createOrderKey = purchaseconfig.getClass().getSimpleName()+"is_can_creatorder";
			purchaseconfig.confirmKey = purchaseconfig.getClass().getSimpleName()+"is_can_confirm";
			purchaseconfig.modifyKey = purchaseconfig.getClass().getSimpleName()+"is_can_modify";
			purchaseconfig.cancelKey = purchaseconfig.getClass().getSimpleName()+"is_can_cancel";
			purchaseconfig.modifyPriceKey = purchaseconfig.getClass().getSimpleName()+"is_can_modify_price";
			purchaseconfig.modifyGiftKey= purchaseconfig.getClass().getSimpleName()+"is_can_modify_gift";
		}
		return purchaseconfig;
	}
	
	public String getOrderDefaultType(){
		// The value comes from OrderConfig's picture URL prefix getter; no purchase-specific
		// setting is read.
		return OrderConfig.getInstance().getPictureUrlPrefix();
	}
	
	/**
	 * 
	 * 功能：价格是否可以调价
	 * @return
	 *boolean
	 */
	
	public boolean isPriceAdjustable() {
		// Fixed at false; no setting is read.
		return false;
	}
	
	/**
	 * 功能：是否允许代客下单
	 * @return 是否允许代客 true
	 */
	public boolean isOwnOrderAllowed() {
		// Reuses OrderConfig's inventory-linkage setting as the answer.
		return OrderConfig.getInstance().isRelInventory(); // 就是是否启用库存关联设置
	}
	/**
	 * 功能：是否隐藏评估
	 * @return 是否隐藏评估 false 不隐藏 ,true隐藏
	 */
	public boolean isInhouseAppraiseDisabled() {
		return false;
	}
	
	/**
	 * 判断是否需要填写期望交货日期
	 * @return
	 */
	public boolean isPurchaseNeedSuggest() {
		// Each of these checks looks up the parameter map three times: the group must exist, the
		// key must exist, and its text must equal "true" exactly, so "TRUE" or "1" count as false.
		return (LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance()).get("purchaseStdOrderParam")!=null
				&&LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance()).get("purchaseStdOrderParam").get("purchaseNeedSuggest")!=null
				&&LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance()).get("purchaseStdOrderParam").get("purchaseNeedSuggest").equals("true"));
	}
	
	public boolean isSuggestDisabled()
	{
		return false;
	}
		 
	/**
	 * 判断是否显示价格
	 * @return
	 */
	 public boolean isPriceVisible() {
			// Reads the "stdProductParam" group instead of purchaseStdOrderParam.
			return (LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance()).get("stdProductParam")!=null
					&&LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance()).get("stdProductParam").get("priceVisible")!=null
					&&LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance()).get("stdProductParam").get("priceVisible").equals("true"));
		}
	 
	 /**
	  * 判断库存管理关联是否需要评估
	  * @return
	  */
	 public boolean isInhouseNeedAppraise() {
			return (LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance()).get("purchaseStdOrderParam")!=null
					&&LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance()).get("purchaseStdOrderParam").get("inhouseNeedAppraise")!=null
					&&LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance()).get("purchaseStdOrderParam").get("inhouseNeedAppraise").equals("true"));
		}
	 
	 /**
	  * 添加所拜访门店时要求要有门店的照片
	  * @return
	  */
	 public boolean isSignNeedPhoto() {
			// Reads the "std_mendian" group instead of purchaseStdOrderParam.
			return (LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance()).get("std_mendian")!=null
					&&LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance()).get("std_mendian").get("signNeedPhoto")!=null
					&&LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance()).get("std_mendian").get("signNeedPhoto").equals("true"));
		}
	 
	 /**
	  *  是否需要在电子签名时显示物流信息
	  */
	 public boolean isNeedShowLogistics() {
			return (LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance()).get("purchaseStdOrderParam")!=null
					&&LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance()).get("purchaseStdOrderParam").get("needShowLogistics")!=null
					&&LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance()).get("purchaseStdOrderParam").get("needShowLogistics").equals("true"));
		}
	
	 /**
	  *  是否允许修改ZY订单
	  */
	 public boolean isAllowModifyZyOrder() {
			return (LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance()).get("purchaseStdOrderParam")!=null
					&&LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance()).get("purchaseStdOrderParam").get("allowModifyZyOrder")!=null
					&&LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance()).get("purchaseStdOrderParam").get("allowModifyZyOrder").equals("true"));
		}
	 
	 /**
	  *  是否允许取消ZY订单
	  */
	 public boolean isAllowCancelZyOrder() {
			return (LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance()).get("purchaseStdOrderParam")!=null
					&&LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance()).get("purchaseStdOrderParam").get("allowCancelZyOrder")!=null
					&&LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance()).get("purchaseStdOrderParam").get("allowCancelZyOrder").equals("true"));
		}
	 
	 /**
	  * 是否需要库存校验
	  * @return
	  */
	 public boolean isCheckInventoryVerification() {
			return (LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance()).get("purchaseStdOrderParam")!=null
					&&LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance()).get("purchaseStdOrderParam").get("checkInventoryVerification")!=null
					&&LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance()).get("purchaseStdOrderParam").get("checkInventoryVerification").equals("true"));
	 }
	 
	 /**
	  * 获取订单定制状态
	  * @return
	  */
	 public List<SelectableItem> getPurchaseDefinedStatusList() {
		 // Parses purchaseDefinedStatusInfo as a JSON array of objects with code and name, and
		 // keeps only entries where both are non-blank. For example,
		 // [{"code":"A","name":"x"},{"code":"","name":"y"}] gives one item, A/x. A missing group
		 // or key ends in a parse failure. So does any element that lacks code or name. On any
		 // failure the items already added are dropped and null is returned, never a partial list.
		 List<SelectableItem> list = null;
		 String defined = "";
		 if(LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance()).get("purchaseStdOrderParam")!=null)
				 defined = LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance()).get("purchaseStdOrderParam").get("purchaseDefinedStatusInfo");

		 try {
			 list = new ArrayList<SelectableItem>();
			 JSONArray array = new JSONArray(defined);
			 for (int i = 0; i < array.length(); i++) {
				 JSONObject object = array.getJSONObject(i);
				 if(object != null && !CommonUtils.isBlank(object.getString("code")) && !CommonUtils.isBlank(object.getString("name"))) {
					 list.add(new SelectableItem(object.getString("code"), object.getString("name")));
				 }
			 }
		 } catch (Exception e) {
			 list = null;
		 }
		 return list;
		 
	 }
	 
}
