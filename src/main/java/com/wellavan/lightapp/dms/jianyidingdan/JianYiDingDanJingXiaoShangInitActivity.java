/*
 * Serves as the dealer entry screen for suggested purchase orders: it picks the next screen and
 * then finishes. It queries today's purchase orders for the customer. An existing order opens the
 * purchase cart. With no order it requests the product list: a non-empty list opens the
 * suggested-product selector, while an empty or failed list opens the purchase cart. Each reply
 * first dismisses the progress dialog shown by its request.
 */
package com.wellavan.lightapp.dms.jianyidingdan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.offlinedata.OfflineDataCache;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dms.caigoudingdan.DMSCGOrderCartActivity;
import com.wellavan.lightapp.dms.caigoudingdan.config.PurchaseOrderConfig;
import com.wellavan.lightapp.dms.caigoudingdan.model.PurchaseOrderDraft;
import com.wellavan.lightapp.dms.caigoudingdan.net.PurchaseTask;
import com.wellavan.lightapp.dms.caigoudingdan.response.PurchaseOrderListResponse;
import com.wellavan.lightapp.dms.caigoudingdan.net.response.PurchaseOrderRequest;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.product.ProductSelectSugActivity;
import com.wellavan.lightapp.product.net.ProductTask;
import com.wellavan.lightapp.product.net.response.ProductListRequest;
import com.wellavan.lightapp.product.net.response.ProductListResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 经销商建议订单入口
 */
public class JianYiDingDanJingXiaoShangInitActivity extends WqBaseActivity {
	
	private String cmId = "";//客户ID
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initializeHandler();
		cmId = getIntent().getStringExtra("cmId");
		PurchaseOrderConfig.getInstance().loadOrderList(cmId);
		// Starts the chain right away; unlike the distribution entry, there is no today's-bill
		// check first.
		createOrder();
	}
	
	@Override
	public void handleMessage(Message msg) {
		dismissProgressDialog();
		PurchaseOrderListResponse resp;
		ProductListResponse cartRsp;
		switch (msg.what) {
		case 1002:	//判断是否已经存在采购单
			resp = (PurchaseOrderListResponse) msg.obj;
			String alertMsg = resp.message;
			// Success with code "1" and at least one order opens the cart. An empty or null list
			// requests products, and a failed query shows the message or the connect-timeout text
			// and then closes.
			if(resp.isSuccess() && "1".equals(resp.code)){
				if(resp.orders != null && resp.orders.size() > 0) {
					openOrderCart();
				}else{
					requestProductList();
				}
			} else {
				showToast(TextUtils.isEmpty(alertMsg) ? getString(R.string.connect_timeout) : alertMsg);
				finish(false);
			}
			break;
		case 1029:		//商品列表存在时跳转建议订单商品选购列表
			cartRsp = (ProductListResponse)msg.obj;	
			String alertMsgP = cartRsp.message;
			// Only a non-empty list opens the selector. An empty list, or a failed request after
			// its toast, opens the purchase cart.
			if(cartRsp.isSuccess() && "1".equals(cartRsp.code)){
				if(cartRsp.products != null && cartRsp.products.size() > 0 ){
					openProductSelect();
				} else{
					openOrderCart();
				}
			}else {
				showToast(CommonUtils.isBlank(alertMsgP) ? getString(R.string.connect_timeout) : alertMsgP);
				openOrderCart();
			}
			break;
		
		}
	}

	private void openProductSelect() {	//打开建议订单
		Intent intent = new Intent(mContext, ProductSelectSugActivity.class);
		intent.putExtra("cmId", cmId);
		// The incoming extras are copied after cmId, so a cmId in the launching intent replaces
		// the one just set.
		intent.putExtras(getIntent());
		startActivity(intent);
		finish(false);
	}
	
	/**
	 * 打开采购单购物车
	 */
	private void openOrderCart() {
    	CustomerInfo store = OfflineDataCache.getInstance(mContext).getCustomer(cmId);
		// Uses its own cache key, dms_cg_order_yd_sv_cache, separate from the distribution cart.
		// It is cleared and reseeded with only the customer before the purchase cart opens with
		// isToProductSelect set.
		JxcCache.getInstance(mContext).deleteCmCache("dms_cg_order_yd_sv_cache");
		JxcCache.getInstance(mContext).deletePdCachesByU("dms_cg_order_yd_sv_cache");
		
		JxcCache.getInstance(mContext).saveCmCache(JxcCache.getInstance(mContext).toCmCache(store, "dms_cg_order_yd_sv_cache"));

		Intent intent = new Intent(mContext, DMSCGOrderCartActivity.class);
		intent.putExtra("menuId", "7180203345114767413"); 
		intent.putExtra("isSeniorVisit", true);
		intent.putExtra("seniorVisitId", getIntent().getStringExtra("seniorVisitId"));
		intent.putExtra("isFromSug", true);//采用的是建议订单的业务流程
		intent.putExtra("isToProductSelect", true);
		intent.putExtra("title", getString(R.string.order_summary));
		startActivity(intent);
		finish(false);
	}
	
	/**
	 * 查询当天的采购单
	 */
	private void createOrder(){
		showProgressDialog("");
		PurchaseOrderDraft orderParam = new PurchaseOrderDraft();
		orderParam.menuId = "7180203345114767413";
		orderParam.cmId = cmId;
		orderParam.status = "1";
		// The current day in yyyy-MM-dd form goes into both date fields. With status "1" and the
		// purchase menu id, these fields form the query for today's purchase orders.
		orderParam.orderDate = orderParam.createDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
		
		PurchaseOrderRequest request = new PurchaseOrderRequest(auth_code, orderParam);
		new PurchaseTask(mHandler, request).start();
	}

	
	private void requestProductList(){
		showProgressDialog("");
		ProductListRequest request = new ProductListRequest(auth_code, cmId);
		new ProductTask(mHandler, request).start();
	}

}
