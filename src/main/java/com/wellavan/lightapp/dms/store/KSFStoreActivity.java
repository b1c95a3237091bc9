/*
 * Product selection screen for a store report. On creation it starts a location tracker with a
 * 10-second timeout and requests the latest reported data for the customer id passed as "cmId";
 * reply 1023 fills the adapter's unit map. Chosen products pass two checks and then a confirmation
 * handled by StoreReportConfirmListener. On code "1", reply 1008 posts a DMS_STORE event and opens
 * StoreDetailActivity for the new order number.
 */
package com.wellavan.lightapp.dms.store;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import android.widget.Toast;
import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.event.EventType;
import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.LocationTracker;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.common.CartCheckResult;
import com.wellavan.lightapp.product.BaseProductSelectActivityDMS;
import com.wellavan.lightapp.product.cart.StoreUnitListAdapter;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.model.ProductSearchOptions;
import com.wellavan.lightapp.store.StoreDetailActivity;
import com.wellavan.lightapp.store.model.OrderEntity;
import com.wellavan.lightapp.store.report.ReportThread;
import com.wellavan.lightapp.store.report.request.LatestDataRequest;
import com.wellavan.lightapp.store.report.request.SaveStoreRequest;
import com.wellavan.lightapp.store.report.request.StoreDataResult;
import com.wellavan.lightapp.store.report.request.UploadInfoResponse;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.List;
import java.util.UUID;

public class KSFStoreActivity extends BaseProductSelectActivityDMS {
	private LocationTracker loadingTimer;
	private TrackerCallback loadCallback;
	
	/**
	 * Generated once per activity instance, so every submit from the same screen sends the same
	 * request id.
	 */
	private String requestId = UUID.randomUUID().toString();
	
	String cmId;
	String remark = "";
	String extraNote = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Runs before loadProducts, which hands mHandler to its ReportThread.
		initializeHandler();
		
		loadBrands();
		
		cmId = getIntent().getStringExtra("cmId");
		loadProducts(cmId);
	}
	
	private void loadProducts(String cmId) {
		String token = LoginSettings.getInstance().getToken(this);
		LatestDataRequest req = new LatestDataRequest(token, cmId, false);
		req.valid = false;
		new ReportThread(mHandler, req).start();
	}
	
	/**
	 * Starts the location tracker. The callback and tracker are created only once and reused on
	 * later calls; the tracker then loads provider settings, gets a 10000 ms timeout and begins
	 * locating.
	 */
	private void loadBrands() {
		if (loadCallback == null) {
			loadCallback = new TrackerCallback();
		}
		if (loadingTimer == null) {
			loadingTimer = new LocationTracker(loadCallback);
		}
		loadingTimer.loadProviderSetting(this);
		loadingTimer.setTimeout(10000);
		loadingTimer.start(this);
		loadingTimer.startLocating();
	}
	
	/**
	 * Only stops the tracker; both callbacks call it, so tracking ends after the first result or
	 * failure.
	 */
	private void showFilterPopup() {
		if (loadingTimer != null) {
			loadingTimer.stop();
		}
	}
	
	/**
	 * Each callback stops tracking first and then passes the follow-up Runnable to runOnUiThread.
	 */
	class TrackerCallback implements com.wellavan.compons.location.LocationCallback {
		final KSFStoreActivity activity = KSFStoreActivity.this;

		@Override
		public void onLocationReceived(LocationInfo locationResult) {
			showFilterPopup();
			
			runOnUiThread(new LocationReceivedTask(this, locationResult));
		}
		
		@Override
		public void onLocationFailed() {
			showFilterPopup();
			
			runOnUiThread(new LocationFailedTask(this));
		}
	}
	
	LocationInfo locationResult;
	
	@Override
	public String getOkLabel(ProductSearchOptions options) {
		return getString(R.string.kaoqin_next_step);
	}
	
	@Override
	public void onProductsSelected(List<JxcCacheRecord> cartItems) {
		// True means some item is missing from the offline product cache or has status "0"; a
		// toast is shown and nothing is submitted.
		if (validateProducts(cartItems)) {
			showToast(getString(R.string.has_delete_pd_in_cart));
			return;
		}
		// A failed check shows its message; the confirmation dialog opens only when valid is true.
		CartCheckResult cartCheckResult = validateCartItems(cartItems);

		if (cartCheckResult.showDialog) {
			showToast(cartCheckResult.message);
		}
		if (cartCheckResult.valid) {
			ConfirmDialog cfDialog = new ConfirmDialog(this,
					getString(R.string.res_msg_tip),
					getString(R.string.store_report_tip),
					ConfirmDialog.TYPE_CONFIRM,
					new StoreReportConfirmListener(this,cartItems));
			cfDialog.show();
		}
	}
	
	protected void submitStoreRequest(OrderEntity storeReportInfo) {
		showProgressDialog("");
		// auth_code and mHandler come from the base class; the reply is handled in handleMessage.
		SaveStoreRequest req = new SaveStoreRequest(auth_code, storeReportInfo, "1", requestId);
		new ReportThread(mHandler, req).start();
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what)
		{
		case 1008: // 门店上报结果
		{
			UploadInfoResponse resp = (UploadInfoResponse) msg.obj;

			// Three outcomes: success with code "1" opens the detail screen and closes this one,
			// success with another code toasts resp.message, and a failed request toasts
			// resp.errorMessage.
			if (resp.isSuccess()) {
				if(resp.code != null && "1".equals(resp.code)){
					EventBus.getInstance().post(EventType.DMS_STORE);
					Intent newIntent = new Intent(mContext, StoreDetailActivity.class);
					newIntent.putExtra("storeNo", resp.orderNo);
					newIntent.putExtra("menuId", "");
					startActivity(newIntent);
					finish(false);
                }else{
					CustomerToast.showToastWithDuration(mContext, resp.message, Toast.LENGTH_SHORT);
                }
            } else {
            	CustomerToast.showToast(mContext, resp.errorMessage);
            }
			break;
		
		}
		case 1023: // 最近上报数据结果
		{
			StoreDataResult queryResult = (StoreDataResult) msg.obj;
			// The unit map is replaced only when the latest order has at least one product; an
			// empty order leaves the adapter unchanged without a message.
			if (queryResult.isSuccess() && "1".equals(queryResult.code)) {
				if(queryResult.storeOrder != null && queryResult.storeOrder.products != null && queryResult.storeOrder.products.size()>0){
	    			((StoreUnitListAdapter)getAdapter()).setStoreUnitMap(queryResult.productGroups);
	    			getAdapter().notifyDataSetChanged();
	    		}
			} else {
				String message = queryResult.message;
				// An empty server message falls back to the require_last_pd_failure string.
				if (TextUtils.isEmpty(message)) {
					message = getString(R.string.require_last_pd_failure);
				}
				CustomerToast.showToastWithDuration(mContext, message, Toast.LENGTH_SHORT);
			}
			break;
		}
		}
	}
	
	@Override
	public String getTitleText(ProductSearchOptions options) {
		return getString(R.string.store_report2);
	}
	
	@Override
	protected void onDestroy() {
		// Releases the tracker before the base class teardown.
		if (loadingTimer != null) {
			loadingTimer.destroy();
		}

		super.onDestroy();
	}
	
	/**
	 * Returns true at the first item whose code has no offline product or whose product status is
	 * "0". Otherwise it returns false, including for an empty list.
	 */
	public boolean validateProducts(List<JxcCacheRecord> cartItems){
		boolean allowSubmit = false;
		for(int i=0;i<cartItems.size();i++){
			JxcCacheRecord pd = cartItems.get(i);
			ProductInfo pi = ProductOfflineCache.getInstance(mContext).getProductById(pd.getCode());
			if(pi==null||"0".equals(pi.status)){
				allowSubmit = true;
				break;
			}
		}
		return allowSubmit;
	}

	/**
	 * Checks items in order and stops at the first failure: a quantity above
	 * PriceUtils.getMaxAmount, then a null quantity, then a negative quantity. Items with no
	 * offline product are skipped.
	 */
	public CartCheckResult validateCartItems(List<JxcCacheRecord> cartItems) {
		CartCheckResult cartCheckResult = new CartCheckResult();
		
		for(int i=0;i<cartItems.size();i++){
			JxcCacheRecord pd = cartItems.get(i);
			ProductInfo pi = ProductOfflineCache.getInstance(mContext).getProductById(pd.getCode());
			if(pi!=null){
				// For example, with a maximum of 9999, a quantity of "10000" sets valid to false
				// and builds the message from the product name, num_check_tips_14, 9999 and the
				// barcode.
				if(CommonUtils.toDoubleOr(pd.getQuantity(), 0.00d)>PriceUtils.getMaxAmount()){
					cartCheckResult.valid  = false;
					cartCheckResult.message = pi.getName()
							+ ExmobiApp.getInstance().getString(
									R.string.num_check_tips_14)
							+ PriceUtils.getMaxAmount() + pd.getBarcode();
					break;
				}
				else if(pd.getQuantity()==null){
					cartCheckResult.valid  = false;
					cartCheckResult.message = pi.getName()
							+ ExmobiApp.getInstance().getString(
									R.string.num_check_tips_21);
					break;
				}
				else if(CommonUtils.toDoubleOr(pd.getQuantity(), 0.00d)<0){
					cartCheckResult.valid  = false;
					cartCheckResult.message = pi.getName()
							+ ExmobiApp.getInstance().getString(
									R.string.num_check_tips_16)
							+ pd.getBarcode();
					break;
				}
			}
		}
		// No message means every item passed or was skipped, so no toast is wanted.
		if(TextUtils.isEmpty(cartCheckResult.message)){
			cartCheckResult.showDialog = false;
		}
		
		return cartCheckResult;
	}
}
