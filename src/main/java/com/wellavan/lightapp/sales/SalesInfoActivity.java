/*
 * Collects a retail sales report's header and submits it with the cart's products. onCreate picks
 * the cart by the isSeniorVisit extra, shows the customer and the cart total, and starts location
 * tracking, whose results are posted to the main thread. The submit button disables itself and
 * asks for confirmation, and only button1 runs submit. submit builds form params from the
 * customer, remark, location and cart rows, posts them on a background thread and hands a
 * SalesSubmitResult to SubmitResultHandler. When the call throws, the result carries the timeout
 * text as its error. The tracker started here is stopped in onDestroy.
 */
package com.wellavan.lightapp.sales;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.compons.location.LocationCallback;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.LocationTracker;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kaoqin.PhotoSelector;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.sales.net.response.SalesSubmitResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

/**
 * 零售上报的单据信息：客户、合计、备注、定位，提交后由 SubmitResultHandler 处理结果。
 */
public class SalesInfoActivity extends WqBaseActivity {

	/** 提交的表头 */
	static class SalesInfo {
		/**
		 * address and latLng start empty and are sent empty if no location has been written before
		 * submit.
		 */
		String address = "";
		String latLng = "";
		/**
		 * Set once in onCreate from the cart sum and sent as is.
		 */
		double totalAmount;
		String remark = "";
	}

	/** 照片：提交成功后按单据上传 */
	static class SalesPhotoView extends PhotoSelector {
		int getPhotoCount() {
			return getPhotos().size();
		}
	}

	/** 定位结果交给主线程写进 salesInfo */
	class LocateListener implements LocationCallback {
		final SalesInfoActivity activity = SalesInfoActivity.this;
		/**
		 * Location callbacks are posted to a main-looper handler so their tasks run on the main
		 * thread.
		 */
		private final Handler mainHandler = new Handler(Looper.getMainLooper());

		@Override
		public void onLocationReceived(LocationInfo locationInfo) {
			mainHandler.post(new LocationUpdateTask(this, locationInfo));
		}

		@Override
		public void onLocationFailed() {
			mainHandler.post(new LocationClearTask(this));
		}
	}

	String cacheKey;
	String salesNo;
	boolean closeAfterSave;
	CustomerInfo customer;
	SalesInfo salesInfo = new SalesInfo();
	LocationInfo locationInfo;
	EditText inputEditText;
	Button submitButton;
	SalesPhotoView photoView = new SalesPhotoView();
	ConfirmDialog submitDialog;
	private LocationTracker tracker;
	private SubmitResultHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sales_layout_info);
		handler = new SubmitResultHandler(this);
		closeAfterSave = getIntent().getBooleanExtra("isSeniorVisit", false);
		// The senior-visit entry uses its own cart cache, so its products and total stay apart
		// from the plain cart's.
		cacheKey = closeAfterSave ? "sales_sv_cache" : "sales_cache";
		customer = (CustomerInfo) getIntent().getSerializableExtra("customer");
		// A missing customer becomes an empty CustomerInfo; submit sends a null id or name as
		// blank.
		if (customer == null) {
			customer = new CustomerInfo();
		}
		findViewById(R.id.sales_topbar_img_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		((TextView) findViewById(R.id.sales_info_customer_tv)).setText(customer.name);
		salesInfo.totalAmount = PriceUtils.sumItemAmount(cacheKey);
		((TextView) findViewById(R.id.sales_info_amount_tv)).setText("¥" + PriceUtils.formatTotalPrice(cacheKey));
		inputEditText = (EditText) findViewById(R.id.sales_info_remark_et);
		inputEditText.addTextChangedListener(new InputFilterWatcher(this));
		submitButton = (Button) findViewById(R.id.submit);
		submitDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), getString(R.string.sales_submit_ask),
				ConfirmDialog.TYPE_DEFAULT, new ConfirmDialog.ButtonClickListener() {
					@Override
					public void onClick(View v) {
						submitDialog.dismiss();
						if (v.getId() == R.id.button1) {
							submit();
						}
					}
				});
		submitDialog.setOnDismissListener(new ReenableOnDismissListener(this));
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled at once so a second tap does not open the dialog again while it shows.
				submitButton.setEnabled(false);
				submitDialog.show();
			}
		});
		tracker = new LocationTracker(new LocateListener());
		tracker.loadProviderSetting(this);
		tracker.setTimeout(20000);
		tracker.start(this);
		tracker.startLocating();
	}

	@Override
	protected void onDestroy() {
		// Stops the tracker started in onCreate when the screen goes away.
		tracker.stop();
		super.onDestroy();
	}

	/** 表头与购物车商品一起提交 */
	void submit() {
		submitButton.setEnabled(false);
		showProgressDialog(getString(R.string.compons_loading));
		// The remark is read at submit time, so edits made up to the confirm are sent.
		salesInfo.remark = inputEditText.getText().toString();
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("sales.cmId", customer.id == null ? "" : customer.id);
		params.put("sales.cmName", customer.name == null ? "" : customer.name);
		params.put("sales.remark", salesInfo.remark);
		params.put("sales.address", salesInfo.address);
		params.put("sales.latLng", salesInfo.latLng);
		// String.valueOf of the double: 37.5 is sent as "37.5" and 40 as "40.0".
		params.put("sales.amount", String.valueOf(salesInfo.totalAmount));
		// A missing seniorVisitId extra is sent as blank.
		params.put("sales.seniorVisitId", getIntent().getStringExtra("seniorVisitId") == null ? ""
				: getIntent().getStringExtra("seniorVisitId"));
		JSONArray products = new JSONArray();
		// These are the cart rows under cacheKey; a null list sends the empty array [].
		List<JxcCacheRecord> items = JxcCache.getInstance(mContext).loadPdCaches(cacheKey);
		try {
			for (int i = 0; items != null && i < items.size(); i++) {
				JxcCacheRecord item = items.get(i);
				JSONObject p = new JSONObject();
				p.put("id", item.getCode());
				p.put("name", item.getName());
				p.put("unit", item.getUnit());
				p.put("price", item.getPrice());
				p.put("count", item.getQuantity());
				products.put(p);
			}
		} catch (Exception e) {
			// 无法写入的行不提交
		}
		// All rows go as one JSON text parameter.
		params.put("sales.products", products.toString());
		final String token = LoginSettings.getInstance().getToken(this);
		new Thread() {
			@Override
			public void run() {
				SalesSubmitResult result = new SalesSubmitResult();
				try {
					HashMap<String, String> headers = new HashMap<String, String>();
					headers.put("auth-code", token);
					String body = HttpHelper.postForm(AppConfig.getServerUrl() + "/app/xlsb/client/v1/saveSales.action",
							headers, params);
					// Enabled only when accepts parsed the body.
					result.setEnabled(result.accepts(body));
				} catch (Exception e) {
					result.setEnabled(false);
					// A failed call carries the timeout text as its error message.
					result.errorMessage = getString(R.string.connect_timeout);
				}
				// Posted in both cases, so SubmitResultHandler hears every outcome.
				handler.obtainMessage(1008, result).sendToTarget();
			}
		}.start();
	}
}
