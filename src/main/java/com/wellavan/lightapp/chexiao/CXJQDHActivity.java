/*
 * Builds a draft of products, counts and ticket numbers for one customer in the local JxcCache
 * under a per-user key, then submits them as one order. onCreate offers to resume a draft when
 * cached products exist; otherwise it presets the customer from the intent. addProduct stores each
 * line in the cache, and refreshProductList and refreshTotal always redraw from it. submit copies
 * the cached lines into an OrderInfo and starts a RequestThread. A successful reply clears both
 * the product and customer caches and closes the screen. Back with cached lines opens a dialog
 * instead of leaving at once.
 */
package com.wellavan.lightapp.chexiao;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.widget.Toast;
import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.chexiao.model.OrderInfo;
import com.wellavan.lightapp.chexiao.net.RequestThread;
import com.wellavan.lightapp.chexiao.response.ResultResponse;
import com.wellavan.lightapp.chexiao.response.SaveVoucherExchangeRequest;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.kehu.view.FloatScrollView;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.view.CustomerSelectView;
import com.wellavan.lightapp.view.CustomerToast;
import com.wellavan.lightapp.view.ProductSelectView_vertical;

import java.util.List;

/**
 * 奖券兑换：为客户录入兑换的产品、数量与奖券数（暂存在本地购物车，退出时可保留草稿），提交兑换单。
 */
public class CXJQDHActivity extends WqBaseActivity {

	/**
	 * The user id followed by a fixed suffix. The same key tags product lines as their order
	 * number and names the customer cache, so each user has a single draft here.
	 */
	String cacheId;
	/**
	 * Set to true in onCreate only when there is no cached draft to ask about.
	 */
	boolean cacheChecked;
	/**
	 * True when the intent carries a non-empty cmId. With no draft, the customer is then preset
	 * from cmId and cmName.
	 */
	boolean fromCustomer;
	CustomerSelectView customerSelectView;
	ProductSelectView_vertical productSelectView;
	EditText countEdit;
	EditText ticketEdit;
	LinearLayout productLayout;
	View header;
	View headerNoButton;
	View floatHeader;
	TextView totalView;
	ConfirmDialog deleteDialog;
	JxcCacheRecord selectedRecord;

	/**
	 * Runs on the main looper because it is created as a field. It closes the progress dialog for
	 * every message and acts only on what 4101.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			if (msg.what == 4101) {
				ResultResponse r = (ResultResponse) msg.obj;
				if (r.isSuccess() && "1".equals(r.code)) {
					// Both caches are cleared only after the server accepts the order, so a failed
					// submit keeps the draft for another try.
					JxcCache.getInstance(mContext).deletePdCachesByU(cacheId);
					JxcCache.getInstance(mContext).deleteCmCache(cacheId);
					CustomerToast.showToastWithDuration(CXJQDHActivity.this, getString(R.string.cx_submit_ok), Toast.LENGTH_LONG);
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
		setContentView(R.layout.chexiao_jqdh);
		cacheId = LoginSettings.getInstance().getUserId(this) + "cxjqdh";
		fromCustomer = !TextUtils.isEmpty(getIntent().getStringExtra("cmId"));
		customerSelectView = (CustomerSelectView) findViewById(R.id.cxjq_csv_customer);
		productSelectView = (ProductSelectView_vertical) findViewById(R.id.cxjq_psv_product);
		countEdit = (EditText) findViewById(R.id.cxjq_et_count);
		ticketEdit = (EditText) findViewById(R.id.cxjq_et_ticket);
		productLayout = (LinearLayout) findViewById(R.id.cxjq_ll_products);
		header = findViewById(R.id.cxjq_ll_header);
		headerNoButton = findViewById(R.id.cxjq_ll_title);
		floatHeader = findViewById(R.id.cxjq_tv_float);
		totalView = (TextView) findViewById(R.id.cxjq_tv_total);
		((FloatScrollView) findViewById(R.id.cxjq_fsv)).scrollListener = new FloatScrollListener(this);
		customerSelectView.setOnCustomerSelectListener(new CustomerSelectedListener(this));
		deleteDialog = new ConfirmDialog(this, "", getString(R.string.cx_delete_ask), ConfirmDialog.TYPE_TWO_BUTTONS, new DeleteDialogClickListener(this));
		findViewById(R.id.cxjq_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		findViewById(R.id.cxjq_tv_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addProduct();
			}
		});
		findViewById(R.id.cxjq_tv_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		List<JxcCacheRecord> cached = JxcCache.getInstance(this).loadPdCaches(cacheId);
		// With a draft present, the intent's customer is not applied in this branch.
		if (cached != null && cached.size() > 0) {
			new ConfirmDialog(this, "", getString(R.string.cx_cache_ask), ConfirmDialog.TYPE_TWO_BUTTONS, new CustomerDialogClickListener(this)).show();
		} else {
			cacheChecked = true;
			if (fromCustomer) {
				CustomerInfo info = new CustomerInfo();
				info.id = getIntent().getStringExtra("cmId");
				info.name = getIntent().getStringExtra("cmName");
				customerSelectView.setCmCustomerInfo(info);
			}
		}
		// Runs in both branches, and the dialog does not block, so a cached draft is already
		// listed while the question is shown.
		refreshProductList();
		refreshTotal();
	}

	void addProduct() {
		ProductInfo p = productSelectView.getSelectedProduct();
		// Both fields are parsed with 0 as the fallback. An empty ticket field still lets the line
		// be saved, while an empty count is refused below.
		double count = CommonUtils.parseDouble(countEdit.getText().toString(), 0);
		double tickets = CommonUtils.parseDouble(ticketEdit.getText().toString(), 0);
		if (p == null) {
			showToast(getString(R.string.cx_select_product));
			return;
		}
		if (count <= 0) {
			showToast(getString(R.string.cx_input_count));
			return;
		}
		JxcCacheRecord rec = new JxcCacheRecord();
		rec.setOrderNo(cacheId);
		// the cart keeps product, count and tickets in its code, quantity and amount columns
		rec.setCode(p.getId());
		rec.setName(p.getName());
		rec.setQuantity(count);
		rec.setAmount(tickets);
		JxcCache.getInstance(this).savePdCache(rec);
		// Inputs are cleared only after a successful save, so a refused line keeps what the user
		// typed.
		productSelectView.clearValue();
		countEdit.setText("");
		ticketEdit.setText("");
		refreshProductList();
		refreshTotal();
	}

	void refreshProductList() {
		productLayout.removeAllViews();
		List<JxcCacheRecord> records = JxcCache.getInstance(this).loadPdCaches(cacheId);
		if (records == null) {
			return;
		}
		// Each record is final so that each row's anonymous click listener hands on its own
		// record.
		for (final JxcCacheRecord r : records) {
			TextView row = new TextView(this);
			row.setPadding(10, 16, 10, 16);
			row.setText(r.getName() + "  x" + CommonUtils.formatNumber("" + r.getQuantity()) + "  " + getString(R.string.cx_ticket) + CommonUtils.formatNumber("" + CommonUtils.toDoubleOr(r.getAmount(), 0)));
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new ProductPickListener(CXJQDHActivity.this).onResult(r);
				}
			});
			productLayout.addView(row);
		}
	}

	void refreshTotal() {
		List<JxcCacheRecord> records = JxcCache.getInstance(this).loadPdCaches(cacheId);
		double tickets = 0;
		// kinds counts cache lines and tickets sums each line's amount. For example, lines with 3
		// and 2 tickets give kinds 2 and tickets 5; an empty or null cache gives 0 and 0.
		int kinds = records == null ? 0 : records.size();
		for (int i = 0; i < kinds; i++) {
			tickets += CommonUtils.toDoubleOr(records.get(i).getAmount(), 0);
		}
		totalView.setText(getString(R.string.cx_kinds) + kinds + "  " + getString(R.string.cx_ticket) + CommonUtils.formatNumber("" + tickets));
	}

	/** Keeps the customer and products for the next time and leaves. */
	void saveDraft() {
		CustomerInfo info = customerSelectView.getCustomer();
		// With a customer selected, its old cache is deleted before the new one is saved, so the
		// key holds one customer record. Without one, only the product lines stay cached.
		if (info != null) {
			JxcCache.getInstance(this).deleteCmCache(cacheId);
			JxcCache.getInstance(this).saveCmCache(JxcCache.getInstance(this).toCmCache(info, cacheId));
		}
		finish();
	}

	void submit() {
		CustomerInfo info = customerSelectView.getCustomer();
		// A customer without an id counts as no customer.
		if (info == null || CommonUtils.isEmpty(info.id)) {
			showToast(getString(R.string.cx_select_customer));
			return;
		}
		List<JxcCacheRecord> records = JxcCache.getInstance(this).loadPdCaches(cacheId);
		if (records == null || records.isEmpty()) {
			showToast(getString(R.string.cx_select_product));
			return;
		}
		OrderInfo order = new OrderInfo();
		// OrderInfo is filled this way: code holds the token, name holds the customer id, and
		// remark holds the visit id, or an empty string when the extra is absent. The same token
		// is then passed to the request.
		order.code = LoginSettings.getInstance().getToken(ExmobiApp.getInstance());
		order.name = info.id;
		order.remark = getIntent().hasExtra("seniorVisitId") ? getIntent().getStringExtra("seniorVisitId") : "";
		// The cart keeps product, count and tickets in its code, quantity and amount columns. They
		// are copied into the fields the order reads, and a null input unit becomes an empty
		// string.
		for (JxcCacheRecord r : records) {
			r.setProdId(r.getCode());
			r.setNum(r.getQuantity());
			r.setTicketNum(r.getAmount());
			if (r.getInputUnit() == null) {
				r.setInputUnit("");
			}
		}
		order.items.addAll(records);
		showProgressDialog(getString(R.string.cx_submitting));
		new RequestThread(handler, new SaveVoucherExchangeRequest(order.code, order)).start();
	}

	@Override
	public void onBackPressed() {
		List<JxcCacheRecord> records = JxcCache.getInstance(this).loadPdCaches(cacheId);
		// Leaves at once when no product lines are cached, even if a customer is selected.
		if (records == null || records.isEmpty()) {
			finish();
			return;
		}
		ConfirmDialog dialog = new ConfirmDialog(this, "", getString(R.string.cx_save_draft_ask), ConfirmDialog.TYPE_TWO_BUTTONS, new ConfirmBackClickListener(this));
		dialog.show();
	}

	@Override
	public void back() {
		finish();
	}
}
