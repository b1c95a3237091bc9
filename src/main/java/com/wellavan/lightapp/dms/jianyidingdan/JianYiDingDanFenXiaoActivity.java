/*
 * Drives the product-selection screen for a suggested distribution order tied to a senior visit.
 * On create it starts a location fix and requests the customer's latest product data, unless the
 * intent's isInit extra is false; the location callbacks stop the tracker and set address and
 * coordinates on the UI thread. Confirming products checks them against the offline product cache,
 * then submits a store visit. A successful reply requests the product list, and that result opens
 * either the suggested-product selector or the order cart. Worker-thread replies come back through
 * handleMessage by message code.
 */
package com.wellavan.lightapp.dms.jianyidingdan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.event.EventType;
import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineDataCache;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.location.LocationCallback;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.LocationTracker;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.common.CartCheckResult;
import com.wellavan.lightapp.dms.order.DMSOrderCartActivity;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.product.BaseProductSelectActivityDMS;
import com.wellavan.lightapp.product.ProductSelectSugActivity;
import com.wellavan.lightapp.product.cart.StoreUnitListAdapter;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.model.ProductSearchOptions;
import com.wellavan.lightapp.product.net.ProductTask;
import com.wellavan.lightapp.product.net.response.ProductListRequest;
import com.wellavan.lightapp.product.net.response.ProductListResponse;
import com.wellavan.lightapp.store.model.OrderEntity;
import com.wellavan.lightapp.store.report.ReportThread;
import com.wellavan.lightapp.store.report.request.LatestDataRequest;
import com.wellavan.lightapp.store.report.request.SaveStoreRequest;
import com.wellavan.lightapp.store.report.request.StoreDataResult;
import com.wellavan.lightapp.store.report.request.UploadInfoResponse;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 建议订单分销
 *
 */
public class JianYiDingDanFenXiaoActivity extends BaseProductSelectActivityDMS {
	private LocationTracker locationManager;
	private LocationListener locationCallback;
	/**
	 * Generated once per activity instance, so every submission from this screen sends the same
	 * request id.
	 */
	private String requestId = UUID.randomUUID().toString();
	
	/**
	 * address and coordinates start empty and are written only by the location runnables;
	 * ConfirmClickListener copies whatever they hold when the user confirms.
	 */
	String address = "";	//地址
	String coordinates = "";	//坐标
	
	LocationInfo location;
	/**
	 * Set only on the isInit path of onCreate; otherwise it stays null and null is passed on to
	 * later requests and screens.
	 */
	String cmId;	//客户id
	
	@Override
	public String getTitleText(ProductSearchOptions options) {
		return getString(R.string.store_report2);
	}
	
	@Override
	public String getOkLabel(ProductSearchOptions options) {
		return getString(R.string.kaoqin_next_step);
	}

	@Override
	public void onProductsSelected(List<JxcCacheRecord> selectedProduct) {
		// A selected product that is missing from the offline cache or has status "0" blocks the
		// whole selection with a single warning.
		if(validateProducts(selectedProduct)){
			showToast(getString(R.string.has_delete_pd_in_cart));
		}else{
			CartCheckResult cartCheckResult = checkCartItems(selectedProduct);
			// checkCartItems clears showDialog when no message was set, so a toast appears only
			// for a failed quantity check.
			if(cartCheckResult.showDialog){
				showToast(cartCheckResult.message);
			}
			if(cartCheckResult.valid){
				new ConfirmDialog(this, getString(R.string.res_msg_tip) , getString(R.string.store_report_tip_3), ConfirmDialog.TYPE_CONFIRM, new ConfirmClickListener(this, selectedProduct)).show();		
			}
		}
	}

	/**
	 * 先请求定位
	 */
	private void requestProducts(){
		// The listener and tracker are created once and reused, so calling this again restarts the
		// same tracker.
		if(locationCallback==null){
			locationCallback = new LocationListener();
		}
		
		if(locationManager == null){
			locationManager = new LocationTracker(locationCallback);
		}
		
		locationManager.loadProviderSetting(this);
		// The timeout is given as 10*1000, that is 10000.
		locationManager.setTimeout(10*1000);
		locationManager.start(this);
		locationManager.startLocating();
	}
	
	
	/**
	 * Called from both location callbacks, so the first fix or failure ends locating.
	 */
	private void selectCustomer() {
		if(locationManager != null) {
			locationManager.stop();
		}
	}
	
	/**
	 * Returns true at the first record whose code has no cached product or whose product status is
	 * "0"; an empty list returns false.
	 */
	public boolean validateProducts(List<JxcCacheRecord> items){
		//校验选中的商品
		boolean hasDeletedPd = false;
		for(int i = 0; i < items.size(); i++){
			ProductInfo product = ProductOfflineCache.getInstance(mContext).getProductById(items.get(i).getCode());
			if(product == null || "0".equals(product.status)){
				hasDeletedPd = true;
				break;
			}
		}
		return hasDeletedPd;
	}
	
	/**
	 * Only records whose product is in the offline cache are checked. The first failing record
	 * stops the scan, and the tests run in order: above the maximum, then null quantity, then
	 * negative. For example, a quantity of "-1" is not above the maximum and not null, so it sets
	 * the negative-quantity message followed by the barcode.
	 */
	public CartCheckResult checkCartItems(List<JxcCacheRecord> items){	
		CartCheckResult result = new CartCheckResult();
			
		for(int i = 0; i < items.size(); i++){
				JxcCacheRecord record = items.get(i);
				ProductInfo product = ProductOfflineCache.getInstance(mContext).getProductById(record.getCode());
				
				if(product != null){
					//购物车选中商品的数量必须在0到上限之间
					if(CommonUtils.toDoubleOr(record.getQuantity(),0.0) > PriceUtils.getMaxAmount()){
						result.valid = false;
						result.message = product.getName() + ExmobiApp.getInstance().getString(R.string.num_check_tips_14)  + PriceUtils.getMaxAmount() + record.getBarcode();
						break;
					}else if(record.getQuantity() == null){
						result.valid = false;
						result.message = product.getName() + ExmobiApp.getInstance().getString(R.string.num_check_tips_21);
						break;
					}else if(CommonUtils.toDoubleOr(record.getQuantity(),0.0) < 0.0){
						result.valid = false;
						result.message = product.getName() + ExmobiApp.getInstance().getString(R.string.num_check_tips_16) + record.getBarcode();
						break;
					}
					
				}
			}	
			
		// An empty message means no check failed, so no toast is requested.
		if(TextUtils.isEmpty(result.message)){
			result.showDialog = false;
		}
		
		return result;
	}
	
	
	void submitStoreVisit(OrderEntity orderEntity){
		// The progress dialog stays up until the reply reaches handleMessage; the upload reply is
		// handled in the 1008 branch.
		showProgressDialog("");
		SaveStoreRequest request = new SaveStoreRequest(this.auth_code, orderEntity, "1", requestId);
		new ReportThread(mHandler, request).start();
	}
	
	private void loadProducts(String cmId){
		String token = LoginSettings.getInstance().getToken(this);
		LatestDataRequest request = new LatestDataRequest(token, cmId, false);
		request.valid = false;
		new ReportThread(mHandler, request).start();
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1023://最新商品数据
			StoreDataResult result = (StoreDataResult)msg.obj;
			// Success with code "1" updates the adapter only when the returned store order holds
			// at least one product; otherwise nothing changes on screen.
			if(result.isSuccess() && "1".equals(result.code)){	
				if(result.storeOrder!=null && result.storeOrder.products!=null && result.storeOrder.products.size()>0){
					((StoreUnitListAdapter)getAdapter()).setStoreUnitMap(result.productGroups);
					
					getAdapter().notifyDataSetChanged();
				}
			}else{
				String errMsg = result.message;
				if(TextUtils.isEmpty(errMsg)){
					errMsg = getString(R.string.require_last_pd_failure);
				}
				CustomerToast.showToastWithDuration(mContext, errMsg, Toast.LENGTH_SHORT);
			}
			
			break;
		case 1008://高级拜访提交后，选品
			UploadInfoResponse response = (UploadInfoResponse) msg.obj;
			if (response.isSuccess()) {
				// A successful visit upload broadcasts DMS_SUG_ORDER and then requests the product
				// list, whose reply comes back as 1029.
				if(response.code != null && "1".equals(response.code)) {
					EventBus.getInstance().post(EventType.DMS_SUG_ORDER);
					loadBrands();
				}else{
					String alertMsg = response.message;
					CustomerToast.showToastWithDuration(mContext, alertMsg, Toast.LENGTH_SHORT);
				}
			}else{
				CustomerToast.showToast(mContext, response.errorMessage);
			}
			break;
			
		case 1029:
			ProductListResponse cartRsp = (ProductListResponse)msg.obj;	
			String alertMsg = cartRsp.message;
			// Only a successful reply with code "1" and at least one product opens the selector.
			// Any other outcome shows the message, or the connect-timeout text if the message is
			// blank, and goes to the cart.
			if(cartRsp.isSuccess() && "1".equals(cartRsp.code) && cartRsp.products != null && cartRsp.products.size() > 0){
				openProductSelect(cmId);
			} else {
				showToast(CommonUtils.isBlank(alertMsg) ? getString(R.string.connect_timeout) : alertMsg);
				showFilterPopup();//进入购物车页面
			}
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The cart hand-off: the returned selection, or an empty list if none came back, becomes
		// the cached cart for the order cart screen.
		if(requestCode == 10010) {	//进购物车结算
			List<JxcCacheRecord> products = null;
			if(data != null && data.hasExtra("selectedList")) {
				products = (List<JxcCacheRecord>) data.getSerializableExtra("selectedList");
			}
			
			if(products == null) products = new ArrayList<JxcCacheRecord>();
			CustomerInfo store = OfflineDataCache.getInstance(mContext).getCustomer(cmId);
			// The customer and product caches under dms_order_sv_cache are cleared before saving,
			// so the cart holds only this customer and this selection.
			JxcCache.getInstance(mContext).deleteCmCache("dms_order_sv_cache");
			JxcCache.getInstance(mContext).deletePdCachesByU("dms_order_sv_cache");
			
			JxcCache.getInstance(mContext).saveCmCache(JxcCache.getInstance(mContext).toCmCache(store, "dms_order_sv_cache"));
			
			for(JxcCacheRecord product : products) {
				product.setOrderNo("dms_order_sv_cache");
				// Each record takes the current time in milliseconds as its parent id, so records
				// saved within the same millisecond share one.
				product.setParentId(System.currentTimeMillis());
				JxcCache.getInstance(mContext).savePdCache(product);
			}

			Intent intent = new Intent(mContext, DMSOrderCartActivity.class);
			intent.putExtra("menuId", "6908419048490242210"); 
			intent.putExtra("menuIdPic", "6419676605131294642"); 
			intent.putExtra("isSeniorVisit", true);
			intent.putExtra("seniorVisitId", getIntent().getStringExtra("seniorVisitId"));
			intent.putExtra("isFromSug", true);
			startActivity(intent);
			finish();
		}

	}
	
	private void openProductSelect(String cmId) {//商品选购列表
		Intent intent = new Intent(mContext, ProductSelectSugActivity.class);
		intent.putExtra("cmId", cmId);
		// The incoming extras are copied after cmId is put, so a cmId extra in the launching
		// intent replaces the one just set.
		intent.putExtras(getIntent());
		startActivity(intent);
		finish(false);
	}
	
	private void loadBrands(){
		showProgressDialog("");
		ProductListRequest request = new ProductListRequest(auth_code, cmId);
		new ProductTask(mHandler, request).start();
	}
	
	/**
	 * Resets the dms_order_sv_cache cache to this customer with no products. It then opens the
	 * order cart with toSelectProduct set, so product choice happens there.
	 */
	private void showFilterPopup() {//进入购物车页面
    	CustomerInfo store = OfflineDataCache.getInstance(mContext).getCustomer(cmId);
		JxcCache.getInstance(mContext).deleteCmCache("dms_order_sv_cache");
		JxcCache.getInstance(mContext).deletePdCachesByU("dms_order_sv_cache");
		
		JxcCache.getInstance(mContext).saveCmCache(JxcCache.getInstance(mContext).toCmCache(store, "dms_order_sv_cache"));

		Intent intent = new Intent(mContext, DMSOrderCartActivity.class);
		intent.putExtra("menuId", "6908419048490242210"); 
		intent.putExtra("menuIdPic", "6419676605131294642"); 
		intent.putExtra("isSeniorVisit", true);
		intent.putExtra("seniorVisitId", getIntent().getStringExtra("seniorVisitId"));
		intent.putExtra("isFromSug", true);
		intent.putExtra("toSelectProduct", true);
		intent.putExtra("title", getString(R.string.order_summary));
		startActivity(intent);
		finish(false);
	}	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initializeHandler();	
		// isInit defaults to true when the extra is absent.
		if(this.getIntent().getBooleanExtra("isInit", true)){
			requestProducts();	//先请求经纬度
			cmId = getIntent().getStringExtra("cmId");
			loadProducts(cmId);	//最新商品数据
		}
		
		// Runs after the isInit branch, so location and the latest-data request may already be
		// started when the selector opens.
		if(this.getIntent().getBooleanExtra("toSugOrder", false)){
			openProductSelect(cmId);	//直接打开商品选购列表
		}
		
	}
	
	
	@Override
	protected void onDestroy() {
		if(locationManager != null) locationManager.destroy();
		super.onDestroy();
	}
	
	class LocationListener implements LocationCallback {

		/**
		 * Holds the outer activity so the runnables posted from here can write its location
		 * fields.
		 */
		final JianYiDingDanFenXiaoActivity activity = JianYiDingDanFenXiaoActivity.this;

		@Override
		public void onLocationFailed() {
			selectCustomer();
			runOnUiThread(new ClearLocationRunnable(this));
		}

		@Override
		public void onLocationReceived(LocationInfo location) {
			selectCustomer();
			runOnUiThread(new LocationUpdateRunnable(this,location));
		}
	}


}
