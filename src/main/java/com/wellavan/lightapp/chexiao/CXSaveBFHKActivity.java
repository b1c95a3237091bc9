/*
 * Builds a scrap-return application from products on the van. On start it loads van data and sends
 * request 4097 for return information, and CXSaveBFHKHandler handles that reply; loadWarehouses
 * fills the warehouse picker. Products are chosen in ChexiaoSelectPdForBFHKActivity (request 1),
 * and results returned with request 2222 replace single rows; both land in records, which backs
 * CarReturnAdapter directly. submit() needs a warehouse and at least one product, turns records
 * into a JSON products array, and sends a SaveRefundApplyRequest of type bf whose reply reaches
 * the same handler.
 */
package com.wellavan.lightapp.chexiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.chexiao.adapter.CarReturnAdapter;
import com.wellavan.lightapp.chexiao.model.ChoiceItem;
import com.wellavan.lightapp.chexiao.net.RequestThread;
import com.wellavan.lightapp.chexiao.response.CarSaleQueryRequest;
import com.wellavan.lightapp.chexiao.response.CommandRequest4097;
import com.wellavan.lightapp.chexiao.response.ResultResponse2;
import com.wellavan.lightapp.chexiao.response.SaveRefundApplyRequest;
import com.wellavan.lightapp.chexiao.ui.CarSaleHelper;
import com.wellavan.lightapp.view.BaseSelectViewNew_vertical;
import com.wellavan.lightapp.view.NoNetView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 报废回库：选择仓库，从车上库存选出报废的产品并逐项改数量与金额，提交报废回库申请。
 */
public class CXSaveBFHKActivity extends WqBaseActivity {

	TextView alertView;
	NoNetView errorView;
	CXSaveHKActivity.InfoView carInfoView;
	BaseSelectViewNew_vertical warehouseView;
	EditText remarkEdit;
	View headerView;
	View anchorView;
	View floatBar;
	CommandRequest4097 commandResponse;
	ResultResponse2 saveResult;
	ConfirmDialog dialog;
	/**
	 * Kept final and refilled in place by loadWarehouses, so the picker is always handed the same
	 * list instance.
	 */
	final List<ChoiceItem> warehouses = new ArrayList<ChoiceItem>();
	/**
	 * Shared with the adapter, so every change to it must be followed by
	 * adapter.notifyDataSetChanged() before the list shows it.
	 */
	final List<JxcCacheRecord> records = new ArrayList<JxcCacheRecord>();
	CarReturnAdapter adapter;
	CXSaveBFHKHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chexiao_save_hk);
		// Created before any request is sent, because both the 4097 reply and the save reply are
		// delivered to it.
		handler = new CXSaveBFHKHandler(this);
		((TextView) findViewById(R.id.cxhk_tv_title)).setText(R.string.cx_title_bfhk);
		alertView = (TextView) findViewById(R.id.cxhk_tv_alert);
		errorView = (NoNetView) findViewById(R.id.cxhk_nnv_error);
		// Reuses CXSaveHKActivity's InfoView for the van line and adds it into the car container
		// of the shared layout.
		carInfoView = new CXSaveHKActivity.InfoView(this);
		((android.widget.LinearLayout) findViewById(R.id.cxhk_ll_car)).addView(carInfoView);
		warehouseView = (BaseSelectViewNew_vertical) findViewById(R.id.cxhk_sv_warehouse);
		warehouseView.setOnSelectListener(new CXSaveBFHKWarehouseListener(this));
		remarkEdit = (EditText) findViewById(R.id.cxhk_et_remark);
		headerView = findViewById(R.id.cxhk_ll_header);
		anchorView = findViewById(R.id.cxhk_sv_warehouse);
		floatBar = findViewById(R.id.cxhk_tv_float);
		ListView listView = (ListView) findViewById(R.id.cxhk_lv_products);
		adapter = new CarReturnAdapter(this, records);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new CXSaveBFHKScrollListener(this));
		adapter.setItemDeleteListener(new CarReturnAdapter.ItemActionListener() {
			@Override
			public void onItemAction(JxcCacheRecord item) {
				records.remove(item);
				adapter.notifyDataSetChanged();
			}
		});
		dialog = new ConfirmDialog(this, "", getString(R.string.cx_leave_ask), ConfirmDialog.TYPE_TWO_BUTTONS, new CXSaveBFHKDialogListener(this));
		findViewById(R.id.cxhk_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaving with nothing chosen needs no confirmation; otherwise the leave dialog
				// asks first.
				if (records.isEmpty()) {
					back();
				} else {
					dialog.show();
				}
			}
		});
		View add = findViewById(R.id.cxhk_tv_add);
		add.setVisibility(View.VISIBLE);
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CXSaveBFHKActivity.this, ChexiaoSelectPdForBFHKActivity.class);
				// A copy of the current rows goes to the picker; its result later replaces records
				// wholesale rather than being merged.
				intent.putExtra("selectedList", (Serializable) new ArrayList<JxcCacheRecord>(records));
				intent.putExtra("carNo", carInfoView.getText().toString());
				startActivityForResult(intent, 1);
			}
		});
		findViewById(R.id.cxhk_tv_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		// The null callback means the van data load runs without this screen being told when it
		// ends.
		CarSaleHelper.loadCarData(null);
		showProgressDialog(getString(R.string.cx_loading));
		new RequestThread(handler, new CarSaleQueryRequest(4097, "huoQuHuiKuXinXi.action", LoginSettings.getInstance().getToken(ExmobiApp.getInstance()), null)).start();
	}

	void loadWarehouses(List<ChoiceItem> list) {
		warehouses.clear();
		warehouses.addAll(list);
		warehouseView.setValueItems(warehouses);
	}

	@Override
	public void back() {
		finish();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or data-less result changes nothing, and the list is not even refreshed.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == 1) {
			Serializable list = data.getSerializableExtra("selectedList");
			// Any extra that is not a List is ignored, which leaves records as it was.
			if (list instanceof List) {
				records.clear();
				records.addAll((List<JxcCacheRecord>) list);
			}
		} else if (requestCode == 2222) {
			JxcCacheRecord changed = (JxcCacheRecord) data.getSerializableExtra("pdCache");
			for (int i = 0; changed != null && i < records.size(); i++) {
				// Rows match on product id, or on code when the row's prodId is empty; every
				// matching row is replaced, not only the first. For example, a row with empty
				// prodId and code A1 is swapped for a returned record with code A1.
				if (CommonUtils.isEmpty(records.get(i).getProdId()) ? records.get(i).getCode().equals(changed.getCode()) : records.get(i).getProdId().equals(changed.getProdId())) {
					records.set(i, changed);
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	void submit() {
		String warehouseId = warehouseView.getSelectedId();
		if (CommonUtils.isEmpty(warehouseId)) {
			showToast(getString(R.string.cx_select_warehouse));
			return;
		}
		if (records.isEmpty()) {
			showToast(getString(R.string.cx_select_product));
			return;
		}
		JSONArray arr = new JSONArray();
		try {
			for (JxcCacheRecord r : records) {
				JSONObject o = new JSONObject();
				// Falls back to the code when prodId is empty, the same key rule used when rows
				// are matched in onActivityResult.
				o.put("prod_id", CommonUtils.isEmpty(r.getProdId()) ? r.getCode() : r.getProdId());
				// num is read from getTaxRate() and amount from getAmount(), each parsed with 0 as
				// the fallback and sent as text.
				o.put("num", "" + CommonUtils.toDoubleOr(r.getTaxRate(), 0));
				o.put("input_unit", r.getMemo() == null ? "" : r.getMemo());
				o.put("amount", "" + CommonUtils.toDoubleOr(r.getAmount(), 0));
				arr.put(o);
			}
		} catch (JSONException e) {
			// A JSON error is only logged; the request still goes out with whatever rows were
			// added before it.
			e.printStackTrace();
		}
		HashMap<String, String> fields = new HashMap<String, String>();
		// data.token carries the current time in milliseconds; the login token travels separately
		// as the request's first argument.
		fields.put("data.token", "" + System.currentTimeMillis());
		fields.put("data.store_house_id", warehouseId);
		fields.put("data.type", "bf");
		fields.put("data.remark", remarkEdit.getText().toString());
		fields.put("data.products", arr.toString());
		showProgressDialog(getString(R.string.cx_submitting));
		new RequestThread(handler, new SaveRefundApplyRequest(LoginSettings.getInstance().getToken(ExmobiApp.getInstance()), fields)).start();
	}
}
