/*
 * Records a product and quantity for one customer during a visit and submits it. onCreate reads
 * the customer and the visit id from the intent and wires the product picker, count input and
 * buttons to listener classes. It then starts an offline data check. next validates the selection
 * and quantity, builds a field map and starts a RequestThread. MessageHandler receives the reply
 * and, on success, offers a dialog to continue input or open the records. refresh clears the form
 * between entries, and the two toggle methods switch the item block held by itemLayout.
 */
package com.wellavan.lightapp.chexiao;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.chexiao.net.RequestThread;
import com.wellavan.lightapp.chexiao.response.ResultResponse;
import com.wellavan.lightapp.chexiao.response.SaveExchangeProductBasRequest;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.view.CountView;
import com.wellavan.lightapp.view.CustomerToast;
import com.wellavan.lightapp.view.ProductSelectView_vertical;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 兑付货物：拜访中为客户选择兑付的产品与数量，读取客户可兑付金额，保存后可查看兑付记录或继续录入。
 */
public class CXDFHWActivity extends WqBaseActivity {

	static int textColor = Color.parseColor("#333333");

	CustomerInfo cmInfo;
	String visitId = "";
	ProductSelectView_vertical productSelectView;
	View singleUnitLayout;
	View multiUnitLayout;
	LinearLayout multiUnitContainer;
	CountView singleCountView;
	View itemLayout;
	EditText remarkEdit;
	/**
	 * Sent as unit_id; while it is null, next sends an empty string.
	 */
	OfflineUnit selectedUnit;
	/**
	 * Used as the count instead of the single count field whenever the multi-unit layout is
	 * visible. refresh sets it back to 0.
	 */
	double sumAmount;
	/**
	 * Set to 0 by handleToggleOn and to 1 by handleToggleOff.
	 */
	int toggleState;
	final List<ProductInfo> itemList = new ArrayList<ProductInfo>();
	MessageHandler handler;

	/**
	 * Created in onCreate on the main thread, so it runs on the main looper. It closes the
	 * progress dialog for every message but acts only on what 30. On success, the dialog's
	 * listener gets both this handler and the activity. On failure, the server message is shown,
	 * or the generic submit-fail text when that message is empty.
	 */
	class MessageHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			if (msg.what == 30) {
				ResultResponse r = (ResultResponse) msg.obj;
				if (r.isSuccess() && "1".equals(r.code)) {
					ConfirmDialog dialog = new ConfirmDialog(CXDFHWActivity.this, "", getString(R.string.cx_dfhw_saved), ConfirmDialog.TYPE_TWO_BUTTONS, new CXDFHWRecordsDialogListener(this, CXDFHWActivity.this));
					dialog.setLeftButton(getString(R.string.cx_continue_input));
					dialog.setRightButton(getString(R.string.cx_records));
					dialog.show();
				} else {
					showToast(CommonUtils.isEmpty(r.message) ? getString(R.string.cx_submit_fail) : r.message);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chexiao_dfhw);
		cmInfo = (CustomerInfo) getIntent().getSerializableExtra("cmInfo");
		visitId = getIntent().getStringExtra("seniorVisitId");
		// The handler must exist before the offline check below, because that listener is given
		// it.
		handler = new MessageHandler();
		productSelectView = (ProductSelectView_vertical) findViewById(R.id.cxdfhw_psv_product);
		singleUnitLayout = findViewById(R.id.cxdfhw_ll_single);
		multiUnitLayout = findViewById(R.id.cxdfhw_ll_multi);
		multiUnitContainer = (LinearLayout) findViewById(R.id.cxdfhw_ll_multi_container);
		singleCountView = (CountView) findViewById(R.id.cxdfhw_cv_count);
		itemLayout = findViewById(R.id.cxdfhw_ll_items);
		remarkEdit = (EditText) findViewById(R.id.cxdfhw_et_remark);
		((TextView) findViewById(R.id.cxdfhw_tv_customer)).setText(cmInfo == null ? "" : cmInfo.name);
		findViewById(R.id.cxdfhw_tv_back).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.cxdfhw_tv_records).setOnClickListener(new CXDFHWRecordsOpenListener(this));
		findViewById(R.id.cxdfhw_tv_submit).setOnClickListener(new CXDFHWNextClickListener(this));
		findViewById(R.id.cxdfhw_tv_refresh).setOnClickListener(new CXDFHWRefreshClickListener(this));
		findViewById(R.id.cxdfhw_tv_toggle).setOnClickListener(new ToggleClickListener(this));
		productSelectView.setSelectListener(new ProductSelectListener(this));
		singleCountView.setDataListener(new CXDFHWCountListener(this));
		// The limit and the tip text are both built from PriceUtils.getMaxAmount, so the message
		// always names the limit being enforced.
		singleCountView.addTextWatcher(new CXDFHWCountTextWatcher(this, PriceUtils.getMaxAmount(), singleCountView.getCountEdit(),
				getString(R.string.num_check_tips_25) + PriceUtils.getMaxAmount()));
		DataLoader.checkOfflineData(this, true, false, new CXDFHWKehuListener(handler, this));
	}

	String token() {
		return LoginSettings.getInstance().getToken(ExmobiApp.getInstance());
	}

	/** Clears the input for a new product. */
	void refresh() {
		// Also removes every multi-unit row and sets sumAmount to 0, so a total from the previous
		// product cannot be submitted. selectedUnit, visitId and itemList are left untouched.
		productSelectView.clearValue();
		singleCountView.reset();
		singleCountView.setCount("");
		multiUnitContainer.removeAllViews();
		sumAmount = 0;
		remarkEdit.setText("");
	}

	/** Items handed over by the caller are shown above the input. */
	void fillItems() {
		// Shows the block even when itemList is empty. Old rows are removed first, so calling this
		// again redraws rather than duplicates.
		itemLayout.setVisibility(View.VISIBLE);
		((LinearLayout) itemLayout).removeAllViews();
		for (ProductInfo p : itemList) {
			TextView row = new TextView(this);
			row.setText(p.getName());
			((LinearLayout) itemLayout).addView(row);
		}
	}

	void next() {
		ProductInfo product = productSelectView.getSelectedProduct();
		if (product == null) {
			showToast(getString(R.string.cx_select_product));
			return;
		}
		// With the multi-unit layout visible, the count is sumAmount. Otherwise the single field
		// is parsed with 0 as the fallback, and a null count is parsed from an empty string.
		double count = multiUnitLayout.getVisibility() == View.VISIBLE ? sumAmount
				: CommonUtils.parseDouble(singleCountView.getCount() == null ? "" : "" + singleCountView.getCount(), 0);
		// Zero and negative counts stop here, so a field that falls back to 0 is refused with the
		// input-count tip.
		if (count <= 0) {
			showToast(getString(R.string.cx_input_count));
			return;
		}
		HashMap<String, String> fields = new HashMap<String, String>();
		// A missing customer or visit id is sent as an empty string, so every key is always
		// present in the map.
		fields.put("cm_id", cmInfo == null ? "" : cmInfo.id);
		fields.put("visit_id", visitId == null ? "" : visitId);
		fields.put("product_id", product.getId());
		fields.put("unit_id", selectedUnit == null ? "" : selectedUnit.getId());
		// The double is turned into text by string concatenation, so a count of 2 is sent as
		// "2.0".
		fields.put("count", "" + count);
		fields.put("remark", remarkEdit.getText().toString());
		showProgressDialog(getString(R.string.cx_submitting));
		new RequestThread(handler, new SaveExchangeProductBasRequest(token(), fields)).start();
	}

	void continueInput() {
		refresh();
	}

	void handleToggleOn() {
		toggleState = 0;
		itemLayout.setVisibility(View.GONE);
	}

	void handleToggleOff() {
		toggleState = 1;
		// The block is shown again only when there are items, so an empty list stays hidden after
		// toggling.
		if (itemList.size() > 0) {
			itemLayout.setVisibility(View.VISIBLE);
		}
	}
}
