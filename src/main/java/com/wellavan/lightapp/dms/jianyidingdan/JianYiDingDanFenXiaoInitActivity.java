/*
 * Serves as the entry screen for suggested distribution orders: it decides which screen to open
 * and then finishes. It first checks today's bills for the customer and visit. When that check
 * passes with success set, it broadcasts an event and queries today's order drafts; when success
 * is not set, it opens the distribution activity. An existing draft opens the order cart. With no
 * draft it requests the product list: a non-empty list opens the suggested-product selector, while
 * an empty or failed list opens the cart. Each reply first dismisses the progress dialog shown by
 * its request.
 */
package com.wellavan.lightapp.dms.jianyidingdan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.welmerex.gaea.client.event.EventType;
import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.offlinedata.OfflineDataCache;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dms.caigoudingdan.config.PurchaseOrderConfig;
import com.wellavan.lightapp.dms.order.DMSOrderCartActivity;
import com.wellavan.lightapp.dms.order.model.OrderDraft;
import com.wellavan.lightapp.dms.order.net.OrderTask;
import com.wellavan.lightapp.dms.order.net.response.OrderListRequest;
import com.wellavan.lightapp.dms.order.net.response.OrderListResponse;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.product.ProductSelectSugActivity;
import com.wellavan.lightapp.product.net.ProductTask;
import com.wellavan.lightapp.product.net.response.ProductListRequest;
import com.wellavan.lightapp.product.net.response.ProductListResponse;
import com.wellavan.lightapp.store.report.ReportThread;
import com.wellavan.lightapp.store.report.request.CheckTodayBillRequest;
import com.wellavan.lightapp.store.report.request.FlagResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 建议订单分销入口
 */
public class JianYiDingDanFenXiaoInitActivity extends WqBaseActivity {
	
	private String cmId = "";//客户ID
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initializeHandler();
		// Read before any request is built; every later request and the cart cache use this value.
		cmId = getIntent().getStringExtra("cmId");
		PurchaseOrderConfig.getInstance().loadOrderList(cmId);
		submitVisit();
	}
	/**
	 * 检查今日单据
	 */
	private void submitVisit() {
		showProgressDialog("");
		CheckTodayBillRequest  request = new CheckTodayBillRequest(auth_code, cmId, getIntent().getStringExtra("seniorVisitId"));
		new ReportThread(mHandler, request).start();
	}
	
	@Override
	public void handleMessage(Message msg) {
		dismissProgressDialog();
		OrderListResponse resp;
		ProductListResponse cartRsp;
		FlagResponse response;
		switch (msg.what) {
		case 1024:
			response = (FlagResponse) msg.obj;
			String alertTwoMsg = response.message;
			// A blank server message falls back to the connect-timeout text.
			if(CommonUtils.isBlank(alertTwoMsg))alertTwoMsg = getString(R.string.connect_timeout);
			if(response.isSuccess()&& "1".equals(response.code)){
				// After the reply passes isSuccess and code "1", the success field chooses the
				// route: true goes to the order-draft query, false goes to the distribution
				// activity.
				if (response.success) {
					EventBus.getInstance().post(EventType.DMS_SUG_ORDER);
					createOrder();
				}else{
					openFenXiaoActivity();
				}
				
			} else {
				showToast(alertTwoMsg);
				finish(false);
			}
			break;
			
		case OrderListRequest.CODE:	//判断是否已经存在订货单
			resp = (OrderListResponse) msg.obj;
			String alertMsg = resp.message;
			if(resp.isSuccess() && "1".equals(resp.resultCode)){
				// At least one order found for today goes straight to the cart; an empty or null
				// list falls through to the product list request.
				if(resp.orderList != null && resp.orderList.size() > 0) {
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
			if(cartRsp.isSuccess() && "1".equals(cartRsp.code)){
				if(cartRsp.products != null && cartRsp.products.size() > 0 ){
					openSuggestProductSelect();
				} else{
					openOrderCart();
				}
			}else {
				// A failed product list still opens the cart after the toast, so the user is never
				// left on this screen.
				showToast(CommonUtils.isBlank(alertMsgP) ? getString(R.string.connect_timeout) : alertMsgP);
				openOrderCart();
			}
			break;
		
		}
	}

	private void openFenXiaoActivity() {//进入分销
		Intent intent = new Intent(mContext, JianYiDingDanFenXiaoActivity.class);
		intent.putExtras(getIntent());
		startActivity(intent);
		finish(false);
	}
	
	private void openSuggestProductSelect() {	//打开建议订单
		Intent intent = new Intent(mContext, ProductSelectSugActivity.class);
		intent.putExtra("cmId", cmId);
		intent.putExtras(getIntent());
		// Put after the incoming extras are copied, so type is always "fenxiao" whatever the
		// launching intent carried.
		intent.putExtra("type", "fenxiao");
		startActivity(intent);
		finish(false);
	}
	
	/**
	 * 打开分销购物车
	 */
	private void openOrderCart() {
    	CustomerInfo store = OfflineDataCache.getInstance(mContext).getCustomer(cmId);
		// Clears and reseeds the dms_order_sv_cache cache with only the customer. The cart screen
		// then starts without products, and toSelectProduct asks it to open product selection.
		JxcCache.getInstance(mContext).deleteCmCache("dms_order_sv_cache");
		JxcCache.getInstance(mContext).deletePdCachesByU("dms_order_sv_cache");
		
		JxcCache.getInstance(mContext).saveCmCache(JxcCache.getInstance(mContext).toCmCache(store, "dms_order_sv_cache"));

		Intent intent = new Intent(mContext, DMSOrderCartActivity.class);
		intent.putExtra("menuId", "6908419048490242210"); 
		intent.putExtra("menuIdPic", "6419676605131294642"); 
		intent.putExtra("isSeniorVisit", true);
		intent.putExtra("seniorVisitId", getIntent().getStringExtra("seniorVisitId"));
		intent.putExtra("isFromSug", true);//采用的是建议订单的业务流程
		intent.putExtra("toSelectProduct", true);
		intent.putExtra("title", getString(R.string.order_summary));
		startActivity(intent);
		finish(false);
	}
	
	/**
	 * 查询当天的订货单
	 */
	private void createOrder(){
		showProgressDialog("");
		OrderDraft orderParam = new OrderDraft();
		orderParam.menuId = "6908419048490242210";
		orderParam.cmId = cmId;
		orderParam.status = "1";
		// orderDate and createDate get the same current day in yyyy-MM-dd form. Together with
		// status "1" and the fixed menu id, they form the draft query sent with the request.
		orderParam.orderDate = orderParam.createDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
		
		OrderListRequest request = new OrderListRequest(auth_code, orderParam);
		new OrderTask(mHandler, request).start();
	}

	
	private void requestProductList(){
		showProgressDialog("");
		ProductListRequest request = new ProductListRequest(auth_code, cmId);
		new ProductTask(mHandler, request).start();
	}

}
