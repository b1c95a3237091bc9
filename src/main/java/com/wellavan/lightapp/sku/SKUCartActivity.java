/*
 * Keeps the SKU cart in the JxcCache product cache under sku_cache_ plus cmId, so each customer's
 * selection persists separately. The add button opens product selection with the current rows, and
 * the chosen list comes back through the EventBus hasData callback. That callback replaces the
 * cached rows and calls refreshCart. submit posts the product codes on a worker thread; the
 * handler then either clears the cache and closes on code "1", or re-enables submit and shows the
 * reason.
 */
package com.wellavan.lightapp.sku;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.product.ProductSelectActivityNew;
import com.wellavan.lightapp.product.ProductSelectManager;
import com.wellavan.lightapp.product.cart.SkuCartAdapter;
import com.wellavan.lightapp.product.model.ProductSearchConfig;
import com.wellavan.lightapp.view.CustomerToast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * SKU订货（拜访步骤）：客户由拜访带入；在店里看到的商品经商品选择加入，提交后服务端按客户的标准 SKU
 * 算出标准内、缺失与标准外的数目，成为一条 SKU 分析记录。
 */
public class SKUCartActivity extends WqBaseActivity {

	String cmId;
	String cmName;
	String seniorVisitId;
	boolean isSeniorVisit;
	String cacheKey;
	/**
	 * Mirror of the cached rows for cacheKey. The adapter shares this list, so it is cleared and
	 * refilled in place, never replaced.
	 */
	final List<JxcCacheRecord> cartItems = new ArrayList<JxcCacheRecord>();
	SkuCartAdapter adapter;
	Button submitButton;

	/**
	 * A null json means the request threw or the body was not JSON, and is shown as a timeout. Any
	 * code other than "1" shows the server message.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			JSONObject json = (JSONObject) msg.obj;
			if (json != null && "1".equals(json.optString("code"))) {
				JxcCache.getInstance(mContext).deletePdCachesByU(cacheKey);
				showToast(getString(R.string.save_success));
				finish();
			} else {
				submitButton.setEnabled(true);
				CustomerToast.showToast(mContext, json == null ? getString(R.string.connect_timeout) : json.optString("message"));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sku_layout_cart);
		isSeniorVisit = getIntent().getBooleanExtra("isSeniorVisit", false);
		cmId = getIntent().getStringExtra("cmId");
		cmName = getIntent().getStringExtra("cmName");
		seniorVisitId = getIntent().getStringExtra("seniorVisitId");
		// The same key is used by refreshCart, hasData and the success branch of the handler.
		cacheKey = "sku_cache_" + cmId;
		findViewById(R.id.sku_topbar_img_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.sku_cart_customer_tv)).setText(cmName);
		ListView listView = (ListView) findViewById(R.id.sku_cart_lv);
		adapter = new SkuCartAdapter(this, cartItems);
		adapter.setDeleteListener(new SkuCartAdapter.OnItemDeleteListener() {
			@Override
			public void onDelete(JxcCacheRecord record) {
				JxcCache.getInstance(mContext).deletePdCache(record);
				refreshCart();
			}
		});
		listView.setAdapter(adapter);
		findViewById(R.id.sku_cart_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ProductSelectActivityNew.class);
				ProductSearchConfig searchConfig = new ProductSearchConfig();
				searchConfig.filterType = ProductSelectManager.SceneType.SKU;
				searchConfig.label = cmId;
				searchConfig.showSearch = true;
				searchConfig.clickable = true;
				searchConfig.multiSelect = true;
				searchConfig.entityClass = SKUCartActivity.class;
				// The current rows travel in jsonCache, so the selection screen receives what is
				// already in the cart.
				searchConfig.jsonCache.addAll(cartItems);
				intent.putExtra("param", searchConfig);
				startActivityForResult(intent, 1111);
			}
		});
		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		// Registered before the first refreshCart so the list returned from product selection
		// reaches hasData.
		EventBus.getInstance().addObserver(this);
		refreshCart();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void hasData(EventBus.DataEvent dataEvent) {
		// A null payload is ignored. Otherwise the list is the whole new cart: old rows under the
		// key are deleted first, then each record is re-tagged with the key and saved.
		List<JxcCacheRecord> list = (List<JxcCacheRecord>) dataEvent.data;
		if (list != null) {
			JxcCache.getInstance(mContext).deletePdCachesByU(cacheKey);
			for (JxcCacheRecord rec : list) {
				rec.setOrderNo(cacheKey);
				JxcCache.getInstance(mContext).savePdCache(rec);
			}
			refreshCart();
		}
	}

	void refreshCart() {
		cartItems.clear();
		List<JxcCacheRecord> items = JxcCache.getInstance(mContext).loadPdCaches(cacheKey);
		if (items != null) {
			cartItems.addAll(items);
		}
		adapter.notifyDataSetChanged();
		// Submit is enabled only when at least one row is present.
		submitButton.setEnabled(!cartItems.isEmpty());
	}

	void submit() {
		// Disabled first so a second tap cannot start a parallel save. Only the failure branch of
		// the handler enables it again.
		submitButton.setEnabled(false);
		showProgressDialog(getString(R.string.compons_loading));
		final HashMap<String, String> params = new HashMap<String, String>();
		// Null intent extras are sent as empty strings rather than left out.
		params.put("cmId", cmId == null ? "" : cmId);
		params.put("cmName", cmName == null ? "" : cmName);
		params.put("seniorVisitId", seniorVisitId == null ? "" : seniorVisitId);
		JSONArray products = new JSONArray();
		// Only product codes are sent, as a JSON array string; rows with codes A1 and B2 give
		// ["A1","B2"].
		for (JxcCacheRecord item : cartItems) {
			products.put(item.getCode());
		}
		params.put("products", products.toString());
		// The token is read on the main thread and captured by the worker.
		final String token = LoginSettings.getInstance().getToken(this);
		new Thread() {
			@Override
			public void run() {
				JSONObject json = null;
				try {
					HashMap<String, String> headers = new HashMap<String, String>();
					headers.put("auth-code", token);
					json = new JSONObject(HttpHelper.postForm(
							AppConfig.getServerUrl() + "/app/sku/client/v1/saveSku.action", headers, params));
				} catch (Exception e) {
					json = null;
				}
				// The handler does not check what; obj carries the parsed reply or null.
				handler.obtainMessage(1008, json).sendToTarget();
			}
		}.start();
	}
}
