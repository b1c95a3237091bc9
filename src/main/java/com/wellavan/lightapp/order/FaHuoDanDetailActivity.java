/*
 * Shows one delivery note. onCreate builds the top bar, the header text and a product list bound
 * to products, and prepares an error dialog that closes the screen. It then starts command 1027
 * with the deliveryId from the Intent, and replies go to FaHuoDanDetailHandler. showHeader formats
 * shipInfo into the header, and showDetail copies shipInfo.productList into the adapter's list.
 */
package com.wellavan.lightapp.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.order.adapter.ProductDetailAdapter;
import com.wellavan.lightapp.order.model.OrderDelivery;
import com.wellavan.lightapp.order.net.OrderCommand;
import com.wellavan.lightapp.order.net.OrderReportThread;
import com.wellavan.lightapp.product.model.ProductDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 一张发货单：单号、发货人、仓库、时间、结算状态与发货商品。
 */
public class FaHuoDanDetailActivity extends WqBaseActivity {

	OrderDelivery shipInfo;
	ConfirmDialog errorDialog;
	/**
	 * The adapter is built on this list, so showDetail changes the list in place instead of
	 * replacing it.
	 */
	private final List<ProductDetail> products = new ArrayList<ProductDetail>();
	private ProductDetailAdapter adapter;
	private TextView headerView;
	private FaHuoDanDetailHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_fahuo_detail);
		// Created first because the request thread started at the end of onCreate is given this
		// handler.
		handler = new FaHuoDanDetailHandler(this);
		((TextView) findViewById(R.id.order_topbar_tv_center)).setText(R.string.order_fahuo_title);
		findViewById(R.id.order_topbar_img_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		headerView = (TextView) findViewById(R.id.order_fahuo_header);
		ListView listView = (ListView) findViewById(R.id.order_fahuo_products);
		adapter = new ProductDetailAdapter(this, products);
		listView.setAdapter(adapter);
		errorDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), "", ConfirmDialog.TYPE_DEFAULT,
				new ConfirmDialog.ButtonClickListener() {
					@Override
					public void onClick(View v) {
						// Confirming the error both dismisses the dialog and leaves the screen.
						errorDialog.dismiss();
						back();
					}
				});
		DataLoader.load(this, false, false, new FaHuoDanDetailListener(this));
		HashMap<String, String> params = new HashMap<String, String>();
		// A missing deliveryId is sent as "", so the parameter map never holds null.
		params.put("deliveryId", getIntent().getStringExtra("deliveryId") == null ? "" : getIntent().getStringExtra("deliveryId"));
		new OrderReportThread(handler, new OrderCommand(1027, "/app/order/client/v1/getDeliveryDetail.action", auth_code,
				params)).start();
	}

	void showHeader() {
		// Nothing is written until shipInfo is set, so the header keeps its layout text.
		if (shipInfo == null) {
			return;
		}
		// The arguments fill the format string in this order: number, deliverer, warehouse, time,
		// settlement status.
		headerView.setText(getString(R.string.order_fahuo_header, shipInfo.deliveryNo, shipInfo.deliverer,
				shipInfo.warehouse, shipInfo.deliveryTime, shipInfo.settleStatus));
	}

	void showDetail() {
		dismissProgressDialog();
		// Cleared first so repeated calls replace rather than append. With shipInfo null the list
		// ends empty, and a non-null shipInfo needs a non-null productList.
		products.clear();
		if (shipInfo != null) {
			products.addAll(shipInfo.productList);
		}
		adapter.notifyDataSetChanged();
	}
}
