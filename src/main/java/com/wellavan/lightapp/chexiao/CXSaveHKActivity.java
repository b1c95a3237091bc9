/*
 * Submits a whole-van return. onCreate starts the van-data load with a CXSaveHKCallback and sends
 * request 4097 for return information; CXSaveHKHandler receives that reply. loadWarehouses fills
 * the picker and preselects the warehouse remembered for this user. refreshCarInfo shows the saved
 * van name while commandResponse is still null. submit() needs a selected warehouse and sends a
 * SaveRefundApplyRequest of type hk that carries no product list.
 */
package com.wellavan.lightapp.chexiao;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.chexiao.model.ChoiceItem;
import com.wellavan.lightapp.chexiao.net.RequestThread;
import com.wellavan.lightapp.chexiao.response.CarSaleQueryRequest;
import com.wellavan.lightapp.chexiao.response.CommandRequest4097;
import com.wellavan.lightapp.chexiao.response.ResultResponse2;
import com.wellavan.lightapp.chexiao.response.SaveRefundApplyRequest;
import com.wellavan.lightapp.chexiao.ui.CarSaleHelper;
import com.wellavan.lightapp.chexiao.model.NamePair;
import com.wellavan.lightapp.view.BaseSelectViewNew_vertical;
import com.wellavan.lightapp.view.NoNetView;

import java.util.HashMap;
import java.util.List;

/**
 * 车辆回库：读取车辆与可回的仓库，选择仓库后把车上库存整车回库（提交回库申请），成功后进入回库记录。
 */
public class CXSaveHKActivity extends WqBaseActivity {

	/** A text line whose content is set from the reply. */
	static class InfoView extends TextView {
		InfoView(Context context) {
			super(context);
		}

		void setContent(String text) {
			setText(text);
		}
	}

	TextView alertView;
	NoNetView errorView;
	InfoView carInfoView;
	BaseSelectViewNew_vertical warehouseView;
	EditText remarkEdit;
	/**
	 * Not assigned by the methods here; refreshCarInfo writes the van name only while this is
	 * still null.
	 */
	CommandRequest4097 commandResponse;
	ResultResponse2 saveResult;
	CXSaveHKHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chexiao_save_hk);
		handler = new CXSaveHKHandler(this);
		((TextView) findViewById(R.id.cxhk_tv_title)).setText(R.string.cx_title_hk);
		alertView = (TextView) findViewById(R.id.cxhk_tv_alert);
		errorView = (NoNetView) findViewById(R.id.cxhk_nnv_error);
		carInfoView = new InfoView(this);
		((android.widget.LinearLayout) findViewById(R.id.cxhk_ll_car)).addView(carInfoView);
		warehouseView = (BaseSelectViewNew_vertical) findViewById(R.id.cxhk_sv_warehouse);
		warehouseView.setOnSelectListener(new CXSaveHKWarehouseListener(this));
		remarkEdit = (EditText) findViewById(R.id.cxhk_et_remark);
		findViewById(R.id.cxhk_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.cxhk_tv_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		CarSaleHelper.loadCarData(new CXSaveHKCallback(this));
		showProgressDialog(getString(R.string.cx_loading));
		new RequestThread(handler, new CarSaleQueryRequest(4097, "huoQuHuiKuXinXi.action", token(), null)).start();
	}

	/**
	 * Read on every call rather than stored, so each request uses the token the login settings
	 * hold at that moment.
	 */
	String token() {
		return LoginSettings.getInstance().getToken(ExmobiApp.getInstance());
	}

	void loadWarehouses(List<ChoiceItem> warehouses) {
		warehouseView.setValueItems(warehouses);
		// The remembered value is stored per user, under a key made by prefixing the user id to
		// lastWH, and is compared with item titles.
		String last = AppHelper.getString(this, LoginSettings.getInstance().getUserId(this) + "lastWH", "");
		for (ChoiceItem item : warehouses) {
			// Only items whose enabled flag is false can be preselected; if several titles match,
			// the last one in the list stays selected.
			if (!item.enabled && item.getTitle() != null && item.getTitle().equals(last)) {
				warehouseView.setSelectedItem(item);
			}
		}
	}

	/** Shows the van as saved by the last van-data load. */
	void refreshCarInfo() {
		NamePair car = CarSaleHelper.loadCarInfo();
		// A missing van or an empty name leaves the current text unchanged.
		if (car != null && !CommonUtils.isEmpty(car.name) && commandResponse == null) {
			carInfoView.setContent(car.name);
		}
	}

	void submit() {
		String warehouseId = warehouseView.getSelectedId();
		if (CommonUtils.isEmpty(warehouseId)) {
			showToast(getString(R.string.cx_select_warehouse));
			return;
		}
		HashMap<String, String> fields = new HashMap<String, String>();
		// A millisecond timestamp, not the login token; token() is passed to the request
		// separately.
		fields.put("data.token", "" + System.currentTimeMillis());
		fields.put("data.store_house_id", warehouseId);
		fields.put("data.type", "hk");
		fields.put("data.remark", remarkEdit.getText().toString());
		showProgressDialog(getString(R.string.cx_submitting));
		// The reply goes to the same handler as the 4097 reply, which must tell the two apart.
		new RequestThread(handler, new SaveRefundApplyRequest(token(), fields)).start();
	}
}
