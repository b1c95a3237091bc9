/*
 * Runs a vehicle stock count. On open it requests the car's stock and builds one row per product,
 * showing the book stock next to an input for the counted quantity. On submit it turns the rows
 * into a form and sends it to the server. Replies come back through handler on the main thread,
 * which closes the progress dialog and routes stock replies to onStockLoaded and save replies to
 * onSaved. products and countEdits are filled in the same loop, so index i of each belongs to the
 * same product, and buildForm relies on that pairing. carId stays empty until a stock reply
 * succeeds, and submit refuses to send until then.
 */
package com.wellavan.lightapp.chexiao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.widget.Toast;
import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.chexiao.model.DetailForm;
import com.wellavan.lightapp.chexiao.net.ApiResponse;
import com.wellavan.lightapp.chexiao.net.RequestThread;
import com.wellavan.lightapp.chexiao.response.CarSaleRequest;
import com.wellavan.lightapp.chexiao.response.CarStockResponse;
import com.wellavan.lightapp.chexiao.response.IdResponse;
import com.wellavan.lightapp.chexiao.response.SaveCarInventoryCheckRequest;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.model.ProductItem;
import com.wellavan.lightapp.view.CustomerToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 车销盘点：读取车辆库存（每个产品的账面数），录入实盘数，提交盘点单（账面、实盘与差异）。
 * 右上角进入盘点记录。
 */
public class CXPDActivity extends WqBaseActivity {

	TextView titleView;
	TextView carNoView;
	LinearLayout productLayout;
	EditText remarkEdit;
	/**
	 * Empty until a stock reply passes isOk; submit checks it so a count is never sent before the
	 * car is known.
	 */
	String carId = "";
	/**
	 * Kept index-aligned with countEdits: both are cleared together and appended in the same loop
	 * in onStockLoaded.
	 */
	final List<ProductInfo> products = new ArrayList<ProductInfo>();
	final List<EditText> countEdits = new ArrayList<EditText>();

	/**
	 * Created with no Looper argument while the activity is built on the main thread, so
	 * handleMessage runs on the UI thread where views may be touched. Every reply closes the
	 * progress dialog first, even one whose what matches neither branch.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			if (msg.what == 4098) {
				onStockLoaded((CarStockResponse) msg.obj);
			} else if (msg.what == 34) {
				onSaved((IdResponse) msg.obj);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chexiao_pd);
		titleView = (TextView) findViewById(R.id.cxpd_tv_title);
		carNoView = (TextView) findViewById(R.id.cxpd_tv_carno);
		productLayout = (LinearLayout) findViewById(R.id.cxpd_ll_products);
		remarkEdit = (EditText) findViewById(R.id.cxpd_et_remark);
		String title = getIntent().getStringExtra("title");
		titleView.setText(CommonUtils.isEmpty(title) ? getString(R.string.cx_title_pd) : title);
		findViewById(R.id.cxpd_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.cxpd_tv_records).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(CXPDActivity.this, CXRecordsListPDActy.class));
			}
		});
		findViewById(R.id.cxpd_tv_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		showProgressDialog(getString(R.string.cx_loading));
		// The stock request is sent once per creation and nothing reloads it, so the rows show the
		// stock as it was at opening.
		new RequestThread(handler, new CarSaleRequest(token())).start();
	}

	static String token() {
		return LoginSettings.getInstance().getToken(ExmobiApp.getInstance());
	}

	void onStockLoaded(CarStockResponse response) {
		// A failed or rejected reply leaves the previous rows and carId untouched; isOk has
		// already shown the toast.
		if (!isOk(response, response.code, response.message)) {
			return;
		}
		carId = response.carId;
		carNoView.setText(response.carNo);
		// Clearing both lists and the layout together keeps the list indexes matching the rows on
		// screen if another stock reply arrives.
		products.clear();
		countEdits.clear();
		productLayout.removeAllViews();
		for (ProductInfo p : response.products) {
			products.add(p);
			LinearLayout row = new LinearLayout(this);
			row.setOrientation(LinearLayout.HORIZONTAL);
			TextView name = new TextView(this);
			// The name comes from the offline product cache; a product missing there is shown by
			// its id instead.
			ProductInfo offline = ProductOfflineCache.getInstance(this).getProductById(p.getId());
			name.setText((offline != null ? offline.getName() : p.getId()) + "  "
					+ getString(R.string.cx_book_stock) + CommonUtils.formatNumber("" + CommonUtils.toDoubleOr(p.getStoreCount(), 0)));
			// Zero width with weight 1 on both children splits the row into equal halves for the
			// label and the input.
			row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			EditText count = new EditText(this);
			count.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			count.setHint(R.string.cx_real_stock);
			row.addView(count, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			countEdits.add(count);
			productLayout.addView(row);
		}
	}

	/** Builds the count from the rows: an empty count is taken as the book stock; a count that is not a number refuses the form (null). */
	DetailForm buildForm() {
		DetailForm form = new DetailForm();
		// The form reuses generic fields: model carries the car id, unit carries today's date as
		// yyyy-MM-dd, and price carries the remark text.
		form.model = carId;
		form.amount = "1";
		form.unit = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
		form.price = remarkEdit.getText().toString();
		for (int i = 0; i < products.size(); i++) {
			ProductInfo p = products.get(i);
			double book = CommonUtils.toDoubleOr(p.getStoreCount(), 0);
			String text = countEdits.get(i).getText().toString().trim();
			// The cast boxes book so the conditional stays a Double and a null from the parser is
			// not unboxed. For example, book 12 with an empty input gives real 12 and difference
			// 0.0. An input of 10.5 gives a difference of -1.5. An input of abc gives null and
			// refuses the whole form, so nothing is sent.
			Double real = text.length() == 0 ? (Double) book : CommonUtils.parseDoubleOrNull(text);
			if (real == null) {
				CustomerToast.showToastWithDuration(this, getString(R.string.cx_bad_count), Toast.LENGTH_LONG);
				return null;
			}
			ProductItem item = new ProductItem();
			item.setId(p.getId());
			// SaveCarInventoryCheckRequest sends the record id (getId(), a Long) as the product id.
			try {
				item.setId(Long.valueOf(p.getId()));
			} catch (NumberFormatException e) {
				// A product id that is not a whole number is sent with a null id instead of
				// stopping the count.
				item.setId((Long) null);
			}
			// Values are written by concatenating doubles, so a book stock of 12 is sent as 12.0.
			item.currentStock = "" + book;
			item.actualStock = "" + real;
			item.differenceStock = "" + (real - book);
			form.gifts.add(item);
		}
		return form;
	}

	void submit() {
		if (CommonUtils.isEmpty(carId)) {
			CustomerToast.showToastWithDuration(this, getString(R.string.chexiao_no_car_alert), Toast.LENGTH_LONG);
			return;
		}
		DetailForm form = buildForm();
		if (form == null) {
			return;
		}
		showProgressDialog(getString(R.string.cx_submitting));
		// The current time in milliseconds is passed as a string argument, so each submit sends a
		// new value.
		new RequestThread(handler, new SaveCarInventoryCheckRequest(token(), "" + System.currentTimeMillis(), form)).start();
	}

	void onSaved(IdResponse response) {
		// On failure the screen stays open with the entered counts, so the user can submit again.
		if (isOk(response, response.code, response.message)) {
			CustomerToast.showToastWithDuration(this, getString(R.string.cx_submit_ok), Toast.LENGTH_LONG);
			finish();
		}
	}

	/**
	 * Failure is checked at two levels. isSuccess false means the request itself failed, and the
	 * network message is shown. A reply whose code is not "1" shows the server's message, or the
	 * generic failure text when that message is empty.
	 */
	boolean isOk(ApiResponse response, String code, String message) {
		if (!response.isSuccess()) {
			CustomerToast.showToastWithDuration(this, getString(R.string.net_connect_error_tips), Toast.LENGTH_LONG);
			return false;
		}
		if (!"1".equals(code)) {
			CustomerToast.showToastWithDuration(this, CommonUtils.isEmpty(message) ? getString(R.string.cx_submit_fail) : message, Toast.LENGTH_LONG);
			return false;
		}
		return true;
	}
}
