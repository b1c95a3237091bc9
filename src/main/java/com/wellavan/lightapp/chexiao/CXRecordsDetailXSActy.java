/*
 * Shows a van-sale order fetched by id and offers print preview, copying into a new sale, voiding
 * and viewing collections. onCreate first runs DataLoader.checkOfflineData; unless the result is
 * 2, it aliases the void layout as the action view and calls loadData, which sends request 13 to
 * RecordsDetailXSHandler. showData fills the header texts and four product sections from bill,
 * then decides whether the red-flush label, the void button and the print icon appear. onClick
 * picks its action by comparing the clicked view with the known views.
 */
package com.wellavan.lightapp.chexiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.mainview.TitleBar;
import com.wellavan.base.print.PrintPreviewActivity;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.chexiao.adapter.RecordDetailAdapter;
import com.wellavan.lightapp.chexiao.model.ChexiaoOrder2;
import com.wellavan.lightapp.chexiao.model.ChexiaoOrderDetail;
import com.wellavan.lightapp.chexiao.model.DocumentDetail;
import com.wellavan.lightapp.chexiao.net.RequestThread;
import com.wellavan.lightapp.chexiao.net.response.XSInvalidResponse;
import com.wellavan.lightapp.chexiao.net.response.XSRecordDetailResponse;
import com.wellavan.lightapp.chexiao.response.CarSaleQueryRequest;
import com.wellavan.lightapp.chexiao.ui.CarSaleHelper;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.kehu.view.ListViewInScroller;
import com.wellavan.lightapp.product.model.ProductDetail;

import java.util.HashMap;
import java.util.List;

/**
 * 车销单详情：客户、单号、车辆、金额与销售/退货/换货/回收明细；可打印、作废（红冲）、查看收款。
 */
public class CXRecordsDetailXSActy extends WqBaseActivity implements View.OnClickListener {

	/**
	 * Holds the view used as the screen's action button; onCreate points it at voidLayout.
	 */
	static class DetailHolder {
		View actionView;
	}

	TitleBar titleBar;
	TextView customerView, codeView, timeView, carNoView, nameView, remarkView, validityView, discountView, payableView, debtView, receivableView;
	View viewSkView, toPayView;
	LinearLayout saleListLayout, returnListLayout, changeListLayout, exchangeListLayout;
	TextView saleListTitle, returnListTitle, changeListTitle, exchangeListTitle;
	TextView saleListCountView, returnListCountView, changeListCountView, exchangeListCountView;
	ListViewInScroller saleListView, returnListView, changeListView, exchangeListView;
	View returnLineTop, changeLineTop, exchangeLineTop;
	LinearLayout voidLayout;
	View invalidButton;
	TextView statusLabel;
	final DetailHolder detailHolder = new DetailHolder();
	boolean copyEnabled;
	boolean invalidated;
	XSRecordDetailResponse detailResponse;
	XSInvalidResponse invalidResponse;
	ChexiaoOrderDetail bill;
	/**
	 * Created eagerly because onCreate writes the id into it first; the id is reused by loadData,
	 * copy and the collections screen, and showData adds code and modifyTime.
	 */
	DocumentDetail record = new DocumentDetail();
	String token;
	RecordsDetailXSHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chexiao_records_detail_xs);
		record.id = getIntent().getStringExtra("id");
		// Read once and reused for every request this screen makes.
		token = LoginSettings.getInstance().getToken(ExmobiApp.getInstance());
		handler = new RecordsDetailXSHandler(this);
		statusLabel = (TextView) findViewById(R.id.cxrxda_tv_status);
		final DetailLoadListener loadListener = new DetailLoadListener(this);
		DataLoader.checkOfflineData(this, true, false, new DataLoader.LoadCallback() {
			@Override
			public void onStart() {
				loadListener.onLoadStart();
			}

			@Override
			public void onResult(int result) {
				loadListener.onLoadFinish(result);
				// Any result other than 2 goes on to load the order; with 2 the detail is never
				// requested.
				if (result != 2) {
					// Not new views: invalidButton and the holder's action view are the same
					// object as voidLayout.
					invalidButton = voidLayout;
					detailHolder.actionView = voidLayout;
					loadData();
				}
			}
		});
	}

	void dismissLoading() {
		dismissProgressDialog();
	}

	void loadData() {
		HashMap<String, String> query = new HashMap<String, String>();
		query.put("id", record.id);
		showProgressDialog(getString(R.string.cx_loading));
		// Code 13 tags the reply for the handler; the id comes from the "id" extra.
		new RequestThread(handler, new CarSaleQueryRequest(13, "huoQuXiaoShouDanDetail.action", token, query)).start();
	}

	void showData() {
		// record.code holds the customer id cmId, not the sale number.
		record.code = bill.cmId;
		record.modifyTime = bill.modifyTime;
		customerView.setText(bill.cmName);
		codeView.setText(bill.saleNo);
		timeView.setText(bill.submitDate + " " + bill.submitTime);
		carNoView.setText(bill.carNo);
		nameView.setText(bill.submitName);
		remarkView.setText(bill.remark);
		discountView.setText(bill.discountAmount);
		payableView.setText(bill.dealAmount);
		debtView.setText(bill.debtAmount);
		receivableView.setText(bill.receiveAmount);
		fillList(bill.saleProducts, saleListLayout, saleListTitle, saleListCountView, saleListView, null, 0);
		fillList(bill.returnProducts, returnListLayout, returnListTitle, returnListCountView, returnListView, returnLineTop, 1);
		fillList(bill.changeProducts, changeListLayout, changeListTitle, changeListCountView, changeListView, changeLineTop, 2);
		fillList(bill.backProducts, exchangeListLayout, exchangeListTitle, exchangeListCountView, exchangeListView, exchangeLineTop, 3);
		// hcStatus "1" or "2" marks the order as red-flushed and shows the label; any other value,
		// null included, hides it.
		boolean red = "1".equals(bill.hcStatus) || "2".equals(bill.hcStatus);
		statusLabel.setVisibility(red ? View.VISIBLE : View.GONE);
		if (red) {
			statusLabel.setText(getString(R.string.beihongchong));
		}
		// Voiding needs all three: not red-flushed, showCancel from the server, and
		// CarSaleHelper.canInvalidSale(). For example, hcStatus "2" hides the button even when
		// both flags allow it.
		voidLayout.setVisibility(!red && bill.showCancel && CarSaleHelper.canInvalidSale() ? View.VISIBLE : View.GONE);
		// The print icon appears only after data is shown; onClick also checks bill before
		// printing.
		titleBar.printPreviewImage.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows a section only when its list is non-null and non-empty, with the count in brackets, so
	 * 3 items read "(3)". mode tells RecordDetailAdapter which section it draws: showData passes 0
	 * sale, 1 return, 2 change, 3 back.
	 */
	void fillList(List<ProductDetail> items, LinearLayout layout, TextView title, TextView count, ListViewInScroller list, View line, int mode) {
		boolean any = items != null && items.size() > 0;
		layout.setVisibility(any ? View.VISIBLE : View.GONE);
		// The sale section is passed no divider, so null is skipped here.
		if (line != null) {
			line.setVisibility(any ? View.VISIBLE : View.GONE);
		}
		if (any) {
			count.setText("(" + items.size() + ")");
			list.setAdapter(new RecordDetailAdapter(this, items, mode));
		}
	}

	/** The order as the van-sale receipt prints it. */
	ChexiaoOrder2 buildPrintData() {
		// Copies the header values as strings under snake_case keys; submit_time joins date and
		// time as the screen does. Unlike fillList, this needs all four product lists to be
		// non-null.
		ChexiaoOrder2 order = new ChexiaoOrder2();
		order.title = getString(R.string.cx_title_xs_print);
		order.fieldMap.put("cm_name", bill.cmName);
		order.fieldMap.put("sale_no", bill.saleNo);
		order.fieldMap.put("car_no", bill.carNo);
		order.fieldMap.put("submit_time", bill.submitDate + " " + bill.submitTime);
		order.fieldMap.put("submit_name", bill.submitName);
		order.fieldMap.put("total_amount", bill.totalAmount);
		order.fieldMap.put("discount_amount", bill.discountAmount);
		order.fieldMap.put("deal_amount", bill.dealAmount);
		order.fieldMap.put("receive_amount", bill.receiveAmount);
		order.fieldMap.put("debt_amount", bill.debtAmount);
		order.fieldMap.put("remark", bill.remark);
		// 明细按商品计种数
		for (ProductDetail p : bill.saleProducts) {
			// This changes the same ProductDetail objects the sale list on screen uses, so the new
			// id stays on them after printing.
			p.setId(Long.valueOf(p.getProdId()));
		}
		// The lists are not mapped by matching names: returnProducts go to refundItems,
		// changeProducts to exchangeItems and backProducts to returnItems.
		order.saleItems.addAll(bill.saleProducts);
		order.refundItems.addAll(bill.returnProducts);
		order.exchangeItems.addAll(bill.changeProducts);
		order.returnItems.addAll(bill.backProducts);
		return order;
	}

	@Override
	public void onClick(View v) {
		// titleBar is checked first because the comparisons read its buttons.
		if (titleBar != null && v == titleBar.leftButton) {
			finish();
		} else if (titleBar != null && v == titleBar.printPreviewImage) {
			// Printing waits for the detail to load; before that, a tap does nothing.
			if (bill != null) {
				Intent print = new Intent(this, PrintPreviewActivity.class);
				print.putExtra("function_type", "CXXS");
				print.putExtra("data", buildPrintData());
				startActivity(print);
			}
		} else if (titleBar != null && v == titleBar.rightTextButton) {
			// Opens a new sale screen with this order's id as copyId.
			Intent intent = new Intent(this, CXXSActivity.class);
			intent.putExtra("copyId", record.id);
			startActivity(intent);
		} else if (v == voidLayout) {
			// Voiding only asks here; SubmitClickListener3 acts on the answer.
			new ConfirmDialog(this, "", getString(R.string.cx_void_ask), ConfirmDialog.TYPE_TWO_BUTTONS, new SubmitClickListener3(this)).show();
		} else if (v == viewSkView) {
			// The collections screen gets this order's id with billType "1".
			Intent intent = new Intent(this, CXPayListActivity.class);
			intent.putExtra("billId", record.id);
			intent.putExtra("billType", "1");
			startActivity(intent);
		}
	}
}
