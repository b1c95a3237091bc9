/*
 * Shows stock products loaded through CarSaleRequest, with a car number, filterable by text,
 * category, brand and property. onCreate binds the views and listeners and starts the offline data
 * check. onLoadFinished then requests the stock, and the handler passes the reply to
 * onStockLoaded. onStockLoaded fills allProducts, enriching each item from the offline product
 * cache, and applies the current search text. filterProducts rebuilds shownProducts, the list the
 * adapter shows, from allProducts. The brand and filter popups and the category drawer draw their
 * choices from the same data.
 */
package com.wellavan.lightapp.chexiao;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import android.widget.Toast;
import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.chexiao.adapter.ProductStockAdapter;
import com.wellavan.lightapp.chexiao.net.RequestThread;
import com.wellavan.lightapp.chexiao.response.CarSaleRequest;
import com.wellavan.lightapp.chexiao.response.CarStockResponse;
import com.wellavan.base.model.SelectableItem;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.product.cart.FilterItemAdapter;
import com.wellavan.lightapp.view.SlidePopupHelper;
import com.wellavan.lightapp.product.model.ProductCategoryNode;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆库存：读取车上库存，按名称、分类（左侧抽屉）、品牌和筛选项过滤，扫码查找。
 */
public class CXKCActivity extends WqBaseActivity {

	DrawerLayout drawerLayout;
	ScrollView categoryScrollView;
	LinearLayout categoryLayout;
	TextView allCategoryText;
	TextView categoryText;
	TextView brandText;
	TextView filterText;
	EditText searchEdit;
	View searchHint;
	TextView carNoView;
	ListView listView;
	SlidePopupHelper brandPopup;
	SlidePopupHelper filterPopup;
	/**
	 * Top of the highlighted category row, saved for the ScrollToViewRunnable posted right after
	 * it.
	 */
	int selectedCategoryY;
	int normalTextColor = Color.parseColor("#666666");
	int selectedTextColor = Color.parseColor("#ff9008");
	/**
	 * Both lists are final, so the adapter built over shownProducts stays valid. filterProducts
	 * only clears and refills shownProducts from allProducts.
	 */
	final List<ProductInfo> allProducts = new ArrayList<ProductInfo>();
	final List<ProductInfo> shownProducts = new ArrayList<ProductInfo>();
	ProductStockAdapter adapter;

	/**
	 * Runs on the main looper, being created as a field. It closes the progress dialog for every
	 * message but acts only on what 4098.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			if (msg.what == 4098) {
				onStockLoaded((CarStockResponse) msg.obj);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chexiao_kc);
		drawerLayout = (DrawerLayout) findViewById(R.id.cxkc_drawer);
		categoryScrollView = (ScrollView) findViewById(R.id.cxkc_sv_category);
		categoryLayout = (LinearLayout) findViewById(R.id.cxkc_ll_category);
		allCategoryText = (TextView) findViewById(R.id.cxkc_tv_all_category);
		categoryText = (TextView) findViewById(R.id.cxkc_tv_category);
		brandText = (TextView) findViewById(R.id.cxkc_tv_brand);
		filterText = (TextView) findViewById(R.id.cxkc_tv_filter);
		searchEdit = (EditText) findViewById(R.id.cxkc_et_search);
		searchHint = findViewById(R.id.cxkc_tv_search_hint);
		carNoView = (TextView) findViewById(R.id.cxkc_tv_carno);
		listView = (ListView) findViewById(R.id.cxkc_lv_products);
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.cxkc_tv_title)).setText(CommonUtils.isEmpty(title) ? getString(R.string.cx_title_kc) : title);
		findViewById(R.id.cxkc_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		adapter = new ProductStockAdapter(this, shownProducts);
		listView.setAdapter(adapter);
		categoryText.setOnClickListener(new DrawerToggleListener(this));
		allCategoryText.setOnClickListener(new AllCategoryClickListener(this));
		findViewById(R.id.cxkc_iv_scan).setOnClickListener(new ScanClickListener(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		searchEdit.setOnFocusChangeListener(new SearchFocusListener(this));
		brandText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<SelectableItem> brands = new ArrayList<SelectableItem>();
				// This first entry has an empty id, and filterProducts treats an empty brand as no
				// brand filter.
				brands.add(new SelectableItem("", getString(R.string.home_all)));
				for (ProductInfo p : allProducts) {
					SelectableItem item = new SelectableItem(p.getBrand(), p.getBrand());
					// Blank brands are left out of the choices.
					if (!CommonUtils.isBlank(p.getBrand()) && !brands.toString().contains(p.getBrand())) {
						brands.add(item);
					}
				}
				// Each click builds a new popup from the products loaded so far and stores it in
				// brandPopup.
				brandPopup = showPopup(v, brands, new BrandItemClickListener(CXKCActivity.this), new BrandPopupStatusListener(CXKCActivity.this));
			}
		});
		filterText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<SelectableItem> props = new ArrayList<SelectableItem>();
				props.add(new SelectableItem("", getString(R.string.home_all)));
				for (ProductInfo p : allProducts) {
					if (!CommonUtils.isBlank(p.getProp()) && !props.toString().contains(p.getProp())) {
						props.add(new SelectableItem(p.getProp(), p.getProp()));
					}
				}
				filterPopup = showPopup(v, props, new FilterItemClickListener(CXKCActivity.this), new FilterPopupStatusListener(CXKCActivity.this));
			}
		});
		DataLoader.checkOfflineData(this, true, false, new RequestProgressListener(this));
	}

	/**
	 * Wraps the items in a white ListView and shows it through SlidePopupHelper at full width and
	 * content height, anchored to the given view with no offset. The status listener is set before
	 * show.
	 */
	SlidePopupHelper showPopup(View anchor, List<SelectableItem> items, AdapterView.OnItemClickListener listener, SlidePopupHelper.PopupStatusListener statusListener) {
		ListView list = new ListView(this);
		list.setBackgroundColor(Color.WHITE);
		list.setAdapter(new FilterItemAdapter(this, items));
		list.setOnItemClickListener(listener);
		SlidePopupHelper popup = new SlidePopupHelper(this, list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, SlidePopupHelper.PopupType.TYPE_TOP);
		popup.setStatusListener(statusListener);
		popup.show(anchor, 0, 0);
		return popup;
	}

	/** After the offline products are checked, the van stock is read from the server. */
	void onLoadFinished() {
		showProgressDialog(getString(R.string.cx_loading));
		new RequestThread(handler, new CarSaleRequest(LoginSettings.getInstance().getToken(ExmobiApp.getInstance()))).start();
	}

	void onStockLoaded(CarStockResponse response) {
		// On failure, allProducts and the shown list stay as they were. The server message is
		// shown, or the network tip when it is empty.
		if (!response.isSuccess() || !"1".equals(response.code)) {
			CustomerToast.showToastWithDuration(this, CommonUtils.isEmpty(response.message) ? getString(R.string.net_connect_error_tips) : response.message, Toast.LENGTH_LONG);
			return;
		}
		carNoView.setText(response.carNo);
		allProducts.clear();
		for (ProductInfo p : response.products) {
			// Matched by id, the offline cache overwrites name, code, type, brand, prop and class
			// name. An item missing there keeps the server's values, including its type id for
			// category filtering.
			ProductInfo offline = ProductOfflineCache.getInstance(mContext).getProductById(p.getId());
			if (offline != null) {
				p.setName(offline.getName());
				p.setCode(offline.getCode());
				p.setTypeId(offline.getTypeId());
				p.setBrand(offline.getBrand());
				p.setProp(offline.getProp());
				p.className = offline.className;
			}
			allProducts.add(p);
		}
		// Only the search text is reapplied; category, brand and filter are passed empty after
		// every load.
		filterProducts(searchEdit.getText().toString(), "", "", "");
	}

	void filterProducts(String key, String categoryId, String brand, String filter) {
		// ids wraps the category and its descendants in commas. If getDescendantIds gives "7,9"
		// for category 5, ids is ",7,9,5,". A product matches when ",typeId," occurs in it, so
		// type 7 matches but type 17 does not. An empty categoryId leaves ids null and skips this
		// filter.
		String ids = CommonUtils.isEmpty(categoryId) ? null : "," + ProductOfflineCache.getInstance(mContext).getDescendantIds(categoryId) + "," + categoryId + ",";
		shownProducts.clear();
		for (ProductInfo p : allProducts) {
			String name = p.getName() == null ? "" : p.getName();
			// Text matches when the name or the code contains the key. A null name is treated as
			// empty, and a null code never matches. An empty key lets every product through.
			if (!CommonUtils.isEmpty(key) && !name.contains(key) && !(p.getCode() != null && p.getCode().contains(key))) {
				continue;
			}
			if (ids != null && !ids.contains("," + p.getTypeId() + ",")) {
				continue;
			}
			if (!CommonUtils.isEmpty(brand) && !brand.equals(p.getBrand())) {
				continue;
			}
			if (!CommonUtils.isEmpty(filter) && !filter.equals(p.getProp())) {
				continue;
			}
			shownProducts.add(p);
		}
		// Notified after the rebuild, because the adapter reads shownProducts in place.
		adapter.notifyDataSetChanged();
	}

	void openDrawer() {
		// The selected category id lives in the tag of categoryText; no tag means no category is
		// selected.
		String selected = categoryText.getTag() == null ? null : categoryText.getTag().toString();
		ProductCategoryNode all = new ProductCategoryNode();
		// A root node with id "-1" makes showCategories list the top level. Its code field carries
		// the label shown for it.
		all.id = "-1";
		all.code = getString(R.string.home_all);
		showCategories(all, selected);
		highlightCategory(selected);
		drawerLayout.openDrawer(Gravity.LEFT);
	}

	void closeDrawer() {
		drawerLayout.closeDrawer(Gravity.LEFT);
	}

	/** Lists the children of a category; a row above them leads back to its parent. */
	void showCategories(ProductCategoryNode parent, String selectedId) {
		categoryLayout.removeAllViews();
		List<ProductCategoryNode> nodes = "-1".equals(parent.id)
				? ProductOfflineCache.getInstance(mContext).getTypeTree(null)
				: ProductOfflineCache.getInstance(mContext).listChildTypes(parent);
		// The top level gets no back row. Deeper levels start with a row tagged with the parent,
		// so a click there can climb back up.
		if (!"-1".equals(parent.id)) {
			TextView up = new TextView(this);
			up.setText("< " + parent.code);
			up.setPadding(20, 20, 20, 20);
			up.setTag(parent);
			up.setOnClickListener(new CategoryClickListener(this));
			categoryLayout.addView(up);
		}
		// A null child list leaves at most the back row.
		if (nodes == null) {
			return;
		}
		for (ProductCategoryNode node : nodes) {
			TextView row = new TextView(this);
			row.setText(node.code);
			row.setPadding(20, 20, 20, 20);
			row.setTag(node);
			row.setOnClickListener(new CategoryItemClickListener(this));
			categoryLayout.addView(row);
		}
	}

	void highlightCategory(String id) {
		for (int i = 0; i < categoryLayout.getChildCount(); i++) {
			View v = categoryLayout.getChildAt(i);
			Object tag = v.getTag();
			// Only rows whose tag is a node with the selected id are highlighted. The back row is
			// also tagged with a node, so it lights up when its parent is the selected category.
			boolean selected = tag instanceof ProductCategoryNode && id != null && id.equals(((ProductCategoryNode) tag).id);
			((TextView) v).setTextColor(selected ? selectedTextColor : normalTextColor);
			if (selected) {
				selectedCategoryY = v.getTop();
				// Posted so the scroll runs on a later pass of the main loop rather than inside
				// this loop.
				categoryScrollView.post(new ScrollToViewRunnable(this));
			}
		}
	}
}
