/*
 * Builds a pickup application backed by a local cart. Rows added here are saved to JxcCache under
 * cacheKey and kept in records. onCreate reloads leftover rows and asks in a dialog what to do
 * with them. It also starts two requests together: car stock (4098), which supplies the van id and
 * number, and the warehouse list (26). submit() turns records into CachedProduct items and sends
 * request 4099; on success the cached rows are deleted and the screen closes. Row taps, deletion,
 * warehouse choice and the leave prompt go through separate listener classes that call back into
 * this activity.
 */
package com.wellavan.lightapp.chexiao;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.widget.Toast;
import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.CachedProduct;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.model.SelectableItem;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.chexiao.model.ChoiceItem;
import com.wellavan.lightapp.chexiao.net.RequestThread;
import com.wellavan.lightapp.chexiao.response.CarSaleQueryRequest;
import com.wellavan.lightapp.chexiao.response.CarSaleRequest;
import com.wellavan.lightapp.chexiao.response.CarStockResponse;
import com.wellavan.lightapp.chexiao.response.NameListResponse;
import com.wellavan.lightapp.chexiao.response.ResultResponse;
import com.wellavan.lightapp.chexiao.response.SavePickupApplyRequest;
import com.wellavan.lightapp.kehu.view.FloatScrollView;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.view.BaseSelectViewNew_vertical;
import com.wellavan.lightapp.view.CustomerToast;
import com.wellavan.lightapp.view.ProductSelectView_vertical;

import java.util.ArrayList;
import java.util.List;

/**
 * 车销提货：选择仓库，添加要提的产品和数量（暂存在本地购物车），提交提货申请。
 */
public class CXTHActivity extends WqBaseActivity {

	/**
	 * The user id followed by cxth, also written as each row's order number, which is how this
	 * cart's cache rows are loaded and deleted.
	 */
	String cacheKey;
	/**
	 * Empty until the 4098 reply succeeds; submit() does not check it and sends it as it stands.
	 */
	String carId = "";
	String warehouseId = "";
	String warehouseName = "";
	/**
	 * Not set by the methods here; deleteSelected clears all rows only while this is false and no
	 * single row is selected.
	 */
	boolean confirmed;
	BaseSelectViewNew_vertical warehouseView;
	ProductSelectView_vertical productSelectView;
	EditText countEdit;
	EditText remarkEdit;
	LinearLayout productLayout;
	View floatBar;
	FloatScrollView scrollView;
	TextView carNoView;
	ConfirmDialog dialog;
	/**
	 * The row chosen for deletion; deleteSelected removes it and then resets this to null.
	 */
	JxcCacheRecord selectedRecord;
	final List<JxcCacheRecord> records = new ArrayList<JxcCacheRecord>();

	/**
	 * One handler serves all three requests and dismisses the progress dialog on every reply, so
	 * at startup the dialog closes as soon as the first of the two replies arrives.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			if (msg.what == 4098) {
				CarStockResponse r = (CarStockResponse) msg.obj;
				if (r.isSuccess() && "1".equals(r.code)) {
					carId = r.carId;
					carNoView.setText(r.carNo);
				} else {
					showToast(CommonUtils.isEmpty(r.message) ? getString(R.string.net_connect_error_tips) : r.message);
				}
			} else if (msg.what == 26) {
				NameListResponse r = (NameListResponse) msg.obj;
				List<ChoiceItem> items = new ArrayList<ChoiceItem>();
				if (r.isSuccess() && "1".equals(r.code)) {
					// Each warehouse key becomes both id and title, and its label becomes both
					// name and label.
					for (SelectableItem s : r.items) {
						ChoiceItem c = new ChoiceItem();
						c.id = s.key;
						c.title = s.key;
						c.name = s.label;
						c.label = s.label;
						items.add(c);
					}
				}
				// Called even on failure, which leaves the picker with an empty list.
				warehouseView.setValueItems(items);
			} else if (msg.what == 4099) {
				ResultResponse r = (ResultResponse) msg.obj;
				if (r.isSuccess() && "1".equals(r.code)) {
					// The cart is cleared only after a confirmed save, so a failed submit keeps
					// the rows on disk for a retry.
					JxcCache.getInstance(mContext).deletePdCachesByU(cacheKey);
					CustomerToast.showToastWithDuration(CXTHActivity.this, getString(R.string.cx_submit_ok), Toast.LENGTH_LONG);
					finish();
				} else {
					showToast(CommonUtils.isEmpty(r.message) ? getString(R.string.cx_submit_fail) : r.message);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chexiao_th);
		cacheKey = LoginSettings.getInstance().getUserId(this) + "cxth";
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.cxth_tv_title)).setText(CommonUtils.isEmpty(title) ? getString(R.string.cx_title_th) : title);
		carNoView = (TextView) findViewById(R.id.cxth_tv_carno);
		warehouseView = (BaseSelectViewNew_vertical) findViewById(R.id.cxth_sv_warehouse);
		productSelectView = (ProductSelectView_vertical) findViewById(R.id.cxth_psv_product);
		countEdit = (EditText) findViewById(R.id.cxth_et_count);
		remarkEdit = (EditText) findViewById(R.id.cxth_et_remark);
		productLayout = (LinearLayout) findViewById(R.id.cxth_ll_products);
		floatBar = findViewById(R.id.cxth_tv_float);
		scrollView = (FloatScrollView) findViewById(R.id.cxth_fsv);
		scrollView.scrollListener = new CXTHScrollListener(this);
		warehouseView.setOnSelectListener(new CXTHWarehouseListener(this));
		dialog = new ConfirmDialog(this, "", getString(R.string.cx_delete_ask), ConfirmDialog.TYPE_TWO_BUTTONS, new CXTHDeleteDialogListener(this));
		findViewById(R.id.cxth_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		findViewById(R.id.cxth_tv_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addProduct();
			}
		});
		findViewById(R.id.cxth_tv_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		// Rows left from an earlier session are shown at once; the dialog's listener decides
		// whether they stay.
		List<JxcCacheRecord> cached = JxcCache.getInstance(this).loadPdCaches(cacheKey);
		if (cached != null && cached.size() > 0) {
			records.addAll(cached);
			new ConfirmDialog(this, "", getString(R.string.cx_cache_ask), ConfirmDialog.TYPE_TWO_BUTTONS, new CXTHDialogListener(this)).show();
		}
		// Runs after the cached rows are added so that they appear immediately.
		refreshPage();
		String token = LoginSettings.getInstance().getToken(ExmobiApp.getInstance());
		showProgressDialog(getString(R.string.cx_loading));
		// Both requests are started without waiting for each other, and their replies can arrive
		// in either order.
		new RequestThread(handler, new CarSaleRequest(token)).start();
		new RequestThread(handler, new CarSaleQueryRequest(26, "huoQuCangKuList.action", token, null)).start();
	}

	void onWarehouseSelected(String id) {
		warehouseId = id;
		// Concatenating with an empty string turns a null label into the text null rather than a
		// null field.
		warehouseName = "" + warehouseView.getSelectedLabel();
	}

	void addProduct() {
		ProductInfo p = productSelectView.getSelectedProduct();
		// An empty or unparsable count falls back to 0 and is rejected just below.
		double count = CommonUtils.parseDouble(countEdit.getText().toString(), 0);
		if (p == null) {
			showToast(getString(R.string.cx_select_product));
			return;
		}
		if (count <= 0) {
			showToast(getString(R.string.cx_input_count));
			return;
		}
		JxcCacheRecord rec = new JxcCacheRecord();
		// Tagging the row with cacheKey lets a successful submit delete it along with the rest of
		// the cart.
		rec.setOrderNo(cacheKey);
		rec.setProdId(p.getId());
		rec.setName(p.getName());
		rec.setNum(count);
		rec.setInputUnit("");
		// Saved to the cache before it joins the list, so the row survives if the screen closes.
		JxcCache.getInstance(this).savePdCache(rec);
		records.add(rec);
		productSelectView.clearValue();
		countEdit.setText("");
		refreshPage();
	}

	/** The row the user chose to delete leaves the list (the cache row is deleted by the caller). */
	void deleteSelected() {
		if (selectedRecord != null) {
			records.remove(selectedRecord);
			selectedRecord = null;
		} else if (!confirmed) {
			// With no row selected, the whole list is emptied unless confirmed is set.
			records.clear();
		}
	}

	void refreshPage() {
		productLayout.removeAllViews();
		for (final JxcCacheRecord r : records) {
			TextView row = new TextView(this);
			// Padding values are in pixels.
			row.setPadding(10, 16, 10, 16);
			row.setText(r.getName() + "  x" + CommonUtils.formatNumber("" + r.getNum()));
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A new CXTHProductListener is made for each tap and handed the tapped row.
					new CXTHProductListener(CXTHActivity.this).onResult(r);
				}
			});
			productLayout.addView(row);
		}
		updateFloatBar();
	}

	void updateFloatBar() {
		((TextView) floatBar).setText(getString(R.string.cx_kinds) + records.size());
	}

	void submit() {
		if (CommonUtils.isEmpty(warehouseId)) {
			showToast(getString(R.string.cx_select_warehouse));
			return;
		}
		if (records.isEmpty()) {
			showToast(getString(R.string.cx_select_product));
			return;
		}
		// Only id, count and unit go to the server; names stay local.
		List<CachedProduct> items = new ArrayList<CachedProduct>();
		for (JxcCacheRecord r : records) {
			CachedProduct c = new CachedProduct();
			c.setProdId(r.getProdId());
			c.setNum(r.getNum());
			c.setInputUnit(r.getInputUnit() == null ? "" : r.getInputUnit());
			items.add(c);
		}
		String token = LoginSettings.getInstance().getToken(ExmobiApp.getInstance());
		showProgressDialog(getString(R.string.cx_submitting));
		new RequestThread(handler, new SavePickupApplyRequest(token, token, carId, warehouseId, remarkEdit.getText().toString(), items)).start();
	}

	@Override
	public void back() {
		// An empty cart leaves at once; otherwise a confirmation dialog decides.
		if (records.isEmpty()) {
			finish();
			return;
		}
		new ConfirmDialog(this, "", getString(R.string.cx_leave_ask), ConfirmDialog.TYPE_TWO_BUTTONS, new CXTHFinishDialogListener(this)).show();
	}
}
