/*
 * Records a sale made during a visit from the stock on the van. onCreate reads the customer and
 * visit ids from the intent and requests car stock (4098); showProducts then builds one row per
 * stock item, with count and price fields. collect() turns the filled-in rows into selectedList.
 * That list either goes to CXXSItemModifyActivity (request 1), whose edits are written back into
 * the fields, or to CXXSSubmitActivity (request 2), whose OK result also finishes this screen with
 * OK. products, countEdits and priceEdits are parallel lists in which index i always belongs to
 * the same row.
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
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.chexiao.net.RequestThread;
import com.wellavan.lightapp.chexiao.response.CarSaleRequest;
import com.wellavan.lightapp.chexiao.response.CarStockResponse;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.view.CustomerToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 车销（拜访中销售）：列出车上库存，录入销售数量（可改价、逐项修改），下一步到结算提交。
 */
public class CXXSActivity extends WqBaseActivity {

	String cmId = "";
	String cmName = "";
	String visitId = "";
	TextView carNoView;
	LinearLayout productLayout;
	/**
	 * Cleared and refilled together with countEdits and priceEdits in showProducts; index-based
	 * reads rely on the three having equal sizes.
	 */
	final List<ProductInfo> products = new ArrayList<ProductInfo>();
	final List<EditText> countEdits = new ArrayList<EditText>();
	final List<EditText> priceEdits = new ArrayList<EditText>();
	/**
	 * Replaced rather than cleared, both by collect() and by the modify screen's result;
	 * findSelected searches it so that lines already edited are reused.
	 */
	List<JxcCacheRecord> selectedList = new ArrayList<JxcCacheRecord>();

	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			if (msg.what == 4098) {
				CarStockResponse r = (CarStockResponse) msg.obj;
				// Products are shown only when isSuccess() holds and the code is 1; a failure
				// leaves the previous rows in place.
				if (r.isSuccess() && "1".equals(r.code)) {
					carNoView.setText(r.carNo);
					showProducts(r.products);
				} else {
					CustomerToast.showToastWithDuration(CXXSActivity.this, CommonUtils.isEmpty(r.message) ? getString(R.string.net_connect_error_tips) : r.message, Toast.LENGTH_LONG);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chexiao_xs);
		cmId = getIntent().getStringExtra("cmId");
		cmName = getIntent().getStringExtra("cmName");
		visitId = getIntent().getStringExtra("seniorVisitId");
		((TextView) findViewById(R.id.cxxs_tv_customer)).setText(cmName == null ? "" : cmName);
		carNoView = (TextView) findViewById(R.id.cxxs_tv_carno);
		productLayout = (LinearLayout) findViewById(R.id.cxxs_ll_products);
		findViewById(R.id.cxxs_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.cxxs_tv_modify).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (collect()) {
					Intent intent = new Intent(CXXSActivity.this, CXXSItemModifyActivity.class);
					intent.putExtra("type", "xs");
					intent.putExtra("isModify", true);
					intent.putExtra("titleName", getString(R.string.cx_modify_items));
					// collect() has just set selectedList to an ArrayList, so the Serializable
					// cast holds.
					intent.putExtra("selectedList", (Serializable) selectedList);
					startActivityForResult(intent, 1);
				}
			}
		});
		findViewById(R.id.cxxs_tv_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (collect()) {
					next();
				}
			}
		});
		showProgressDialog(getString(R.string.cx_loading));
		new RequestThread(handler, new CarSaleRequest(LoginSettings.getInstance().getToken(ExmobiApp.getInstance()))).start();
	}

	void showProducts(List<ProductInfo> stock) {
		products.clear();
		countEdits.clear();
		priceEdits.clear();
		productLayout.removeAllViews();
		for (ProductInfo p : stock) {
			// The offline product cache supplies a fallback name and a default price for each
			// stock item.
			ProductInfo offline = ProductOfflineCache.getInstance(this).getProductById(p.getId());
			products.add(p);
			LinearLayout row = new LinearLayout(this);
			row.setOrientation(LinearLayout.HORIZONTAL);
			TextView name = new TextView(this);
			// The name comes from the stock item, then from the offline product, then falls back
			// to the product id. The choice is written back into p so that collect() and its
			// stock-short message use it.
			String title = !CommonUtils.isEmpty(p.getName()) ? p.getName() : offline != null ? offline.getName() : p.getId();
			p.setName(title);
			// The stock count falls back to 0 if it does not parse, the same fallback collect()
			// uses for its limit check.
			name.setText(title + "  " + getString(R.string.car_left_count) + "：" + CommonUtils.formatNumber("" + CommonUtils.toDoubleOr(p.getStoreCount(), 0)));
			row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2));
			EditText count = new EditText(this);
			count.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			count.setHint(R.string.cx_count);
			row.addView(count, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			EditText price = new EditText(this);
			price.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			price.setHint(R.string.cx_price);
			// Prefilled only when the offline product has a sale price; an empty price field
			// becomes 0 in collect().
			if (offline != null && offline.getSalePrice() != null) {
				price.setText(CommonUtils.formatNumber("" + offline.getSalePrice()));
			}
			row.addView(price, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			countEdits.add(count);
			priceEdits.add(price);
			productLayout.addView(row);
		}
	}

	/**
	 * Turns the rows with a count into sale lines: product id as code, count as quantity, the
	 * base unit in remark. A count above the van stock is refused.
	 */
	boolean collect() {
		List<JxcCacheRecord> list = new ArrayList<JxcCacheRecord>();
		for (int i = 0; i < products.size(); i++) {
			ProductInfo p = products.get(i);
			// Empty or unparsable counts give 0, and that row is skipped.
			double count = CommonUtils.parseDouble(countEdits.get(i).getText().toString(), 0);
			if (count <= 0) {
				continue;
			}
			// For example, stock 5 with a count of 6 fails with the product name, while a count of
			// 5 passes. The method returns at once, so selectedList keeps its old value.
			if (count > CommonUtils.toDoubleOr(p.getStoreCount(), 0)) {
				showToast(String.format(getString(R.string.cx_stock_short), p.getName()));
				return false;
			}
			// Reusing the record from the previous selectedList keeps any fields the modify screen
			// set; only quantity and price are overwritten from the fields.
			JxcCacheRecord rec = findSelected(p.getId());
			if (rec == null) {
				rec = new JxcCacheRecord();
				rec.setCode(p.getId());
				rec.setName(p.getName());
				OfflineUnit unit = ProductOfflineCache.getInstance(this).getUnitOrDefault(p.getId());
				// Without a unit, remark is set to default and the unit name is left empty.
				rec.setRemark(unit == null ? "default" : unit.getId());
				rec.setUnit(unit == null ? "" : unit.getName());
				rec.setSourceNo("1");
			}
			rec.setQuantity(count);
			rec.setPrice(CommonUtils.parseDouble(priceEdits.get(i).getText().toString(), 0));
			list.add(rec);
		}
		// If no row has a count, selectedList keeps its previous value and false is returned.
		if (list.isEmpty()) {
			showToast(getString(R.string.cx_select_product));
			return false;
		}
		selectedList = list;
		return true;
	}

	JxcCacheRecord findSelected(String id) {
		for (JxcCacheRecord r : selectedList) {
			// id must not be null; a record with a null code never matches.
			if (id.equals(r.getCode())) {
				return r;
			}
		}
		return null;
	}

	void next() {
		Intent intent = new Intent(this, CXXSSubmitActivity.class);
		intent.putExtra("cmId", cmId);
		intent.putExtra("cmName", cmName);
		intent.putExtra("seniorVisitId", visitId);
		intent.putExtra("selectedList", (Serializable) selectedList);
		// Request 2 lets onActivityResult tell a completed submit apart from a return from the
		// modify screen.
		startActivityForResult(intent, 2);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Edits from the modify screen are copied back into the fields so the next collect() reads
		// them; products missing from the returned list keep their current text.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			Serializable list = data.getSerializableExtra("selectedList");
			if (list instanceof List) {
				selectedList = (List<JxcCacheRecord>) list;
				for (int i = 0; i < products.size(); i++) {
					JxcCacheRecord r = findSelected(products.get(i).getId());
					if (r != null) {
						countEdits.get(i).setText(CommonUtils.formatNumber("" + r.getQuantity()));
						priceEdits.get(i).setText(CommonUtils.formatNumber("" + r.getPrice()));
					}
				}
			}
		} else if (requestCode == 2 && resultCode == RESULT_OK) {
			// A completed submit closes this screen and passes OK on to whichever screen started
			// it.
			setResult(RESULT_OK);
			finish();
		}
	}
}
