/*
 * Runs in one of two modes chosen in onCreate. With "returnTo" or no "param" it is a plain name
 * list filtered by the search text, and a tap sends the product as a SelectionEvent and closes.
 * Otherwise initViews wires the tabs, popups and category drawer, and the offline data check leads
 * on to continueLoading. loadProductList then queries one page using the search text and the tags
 * kept on the brand, filter and category views. Cart edits come back through onProductChanged and
 * updateOkButton, and both confirmSelection and a single-select change end in returnRecords.
 */
package com.wellavan.lightapp.product;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.base.model.SelectableItem;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.common.CartCheckResult;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.kehu.view.FloatScrollView;
import com.wellavan.lightapp.product.cart.FilterItemAdapter;
import com.wellavan.lightapp.product.cart.ProductCartBase;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductCategory;
import com.wellavan.lightapp.product.model.ProductCategoryNode;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.model.ProductSearchConfig;
import com.wellavan.lightapp.product.model.ProductSelectOptions;
import com.wellavan.lightapp.view.SlidePopupHelper;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品选择：分类抽屉、品牌/属性/库存筛选、搜索、扫码，选好的数量和单位放进购物车后带回打开它的页面。
 * Opened with "param" (a ProductSearchConfig: the scene, the customer, the cart so far) by the
 * home menu and the order carts; opened with "returnTo" by the product fields
 * (ProductSelectView_vertical), it picks one product and sends it back as a SelectionEvent.
 */
public class ProductSelectActivityNew extends WqBaseActivity {

	/**
	 * When non-null it selects single-pick mode, and it is copied into the SelectionEvent's
	 * returnTo.
	 */
	String returnTo;
	/**
	 * Shared by both modes: it backs the name list in single-pick and the adapter rows otherwise.
	 * loadProductList clears it only for page 1.
	 */
	final ArrayList<ProductInfo> products = new ArrayList<ProductInfo>();
	/**
	 * Exists only in single-pick mode, so loadProducts must not run in the other mode.
	 */
	ArrayAdapter<String> adapter;
	EditText searchEdit;

	/** 选择参数（场景、客户、分页与查询条件） */
	ProductSearchConfig selectManager;
	ProductCartBase cartAdapter;
	ProductSelectListView listView;
	FloatScrollView scrollView;
	/**
	 * Pixel offset of the bottom edge of the highlighted category row, counted as rows times 44dp.
	 * A highlighted third row gives 3 × 44dp.
	 */
	int scrollTargetY;
	/**
	 * Set by loadSceneProducts. loadProductList reads queryParams.pageIndex, not this field.
	 */
	int currentPage = 1;

	DrawerLayout drawerLayout;
	View drawerView;
	LinearLayout categoryListLayout;
	/**
	 * Set once selectCategory has run.
	 */
	boolean drawerInitialized = false;
	boolean drawerEnabled = true;
	boolean pendingDrawerOpen = true;
	boolean categorySelected = false;
	boolean leafCategorySelected = false;
	/**
	 * Cleared by searchPreset after it has searched.
	 */
	boolean isPresetSearch = false;
	/**
	 * The first node passed to selectCategory. findParentCategory searches only beneath it.
	 */
	ProductCategoryNode rootCategoryNode;
	ProductCategoryNode defaultCategory;
	/**
	 * The category highlighted in the drawer, null after resetCategoryList.
	 */
	ProductCategoryNode currentCategory;

	/**
	 * Its tag is the category id for the query. loadProductList treats blank, "-1" and "-2" as no
	 * category filter, and "-2" also sets the promotion special type.
	 */
	TextView categoryTextView;
	View categoryView;
	TextView allCategoryView;
	TextView pendingTaskView;
	TextView selectedCategoryView;
	/**
	 * Its tag is the brand id sent as options.brandId.
	 */
	TextView brandTextView;
	View brandFilterView;
	TextView filterTextView;
	/**
	 * Its tag is the property filter string, which resetFilter clears.
	 */
	View attributeFilterView;
	/**
	 * When its tag equals the no_inventory_pd string, loadProductList keeps only products without
	 * stock.
	 */
	TextView stockCheckTextView;
	View stockFilterView;
	View initialTabView;
	TextView okView;
	View noDataView;

	int selectedTextColor = Color.parseColor("#ff9008");
	int normalTextColor = Color.parseColor("#666666");

	final List<ProductCategory> filterItems = new ArrayList<ProductCategory>();
	final List<ProductCategory> brandOptions = new ArrayList<ProductCategory>();
	final List<SelectableItem> attributeOptions = new ArrayList<SelectableItem>();
	final List<SelectableItem> sceneAttributeOptions = new ArrayList<SelectableItem>();
	final List<SelectableItem> stockOptions = new ArrayList<SelectableItem>();

	SlidePopupHelper brandPopup;
	/**
	 * initViews makes filterPopup and stockCheckPopup the same objects as attributePopup and
	 * stockPopup.
	 */
	SlidePopupHelper filterPopup;
	BelowPopup attributePopup;
	BelowPopup stockPopup;
	BelowPopup stockCheckPopup;
	FilterItemAdapter brandAdapter;
	FilterItemAdapter attributeAdapter;
	FilterItemAdapter stockAdapter;

	/** A filter popup shown right below its tab. */
	static class BelowPopup extends SlidePopupHelper {
		BelowPopup(android.content.Context context, View contentView) {
			super(context, contentView, WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT, SlidePopupHelper.PopupType.TYPE_TOP);
		}

		void showBelow(View anchor, int x, int y) {
			show(anchor, x, y);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_select_new);
		returnTo = getIntent().getStringExtra("returnTo");
		findViewById(R.id.psn_tv_back).setOnClickListener(new ProductPickBackListener(this));
		searchEdit = (EditText) findViewById(R.id.psn_et_search);
		ListView pickList = (ListView) findViewById(R.id.psn_lv_products);
		listView = (ProductSelectListView) findViewById(R.id.psn_clv);
		selectManager = (ProductSearchConfig) getIntent().getSerializableExtra("param");
		// Either condition picks single-pick mode, which hides the tab strip and the cart list and
		// uses the plain list.
		if (returnTo != null || selectManager == null) {
			// 单选一个商品（商品字段）
			findViewById(R.id.psn_tabs).setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			adapter = new ArrayAdapter<String>(this, R.layout.offline_cm_select_item, new ArrayList<String>());
			pickList.setAdapter(adapter);
			pickList.setOnItemClickListener(new ProductPickListener(this));
			searchEdit.addTextChangedListener(new ProductPickSearchWatcher(this));
			// Fills the list at once from the current search text.
			loadProducts();
			// Returning here skips initViews and the offline data check.
			return;
		}
		pickList.setVisibility(View.GONE);
		if (selectManager.sceneType == null) {
			selectManager.sceneType = selectManager.filterType != null ? selectManager.filterType
					: ProductSelectManager.SceneType.PRODUCT;
		}
		// queryParams falls back to sortOrder, then to empty options, so loadProductList always
		// has an object to write into.
		if (selectManager.queryParams == null) {
			selectManager.queryParams = selectManager.sortOrder != null ? selectManager.sortOrder : new ProductSelectOptions();
		}
		// Outside the PRODUCT scene, a blank customer id is taken from label.
		if (CommonUtils.isBlank(selectManager.cmId) && selectManager.sceneType != ProductSelectManager.SceneType.PRODUCT) {
			selectManager.cmId = selectManager.label;
		}
		// 多选的购物车带着客户打开时取客户价格，同 BaseProductSelectActivityDMS.onLoadFinished
		selectManager.usePriceData = selectManager.multiSelect;
		// A blank preset keyword is taken from extraKey.
		if (CommonUtils.isBlank(selectManager.presetKeyword) && !CommonUtils.isBlank(selectManager.extraKey)) {
			selectManager.presetKeyword = selectManager.extraKey;
		}
		// Set before initViews, which creates the cart adapter through the same manager.
		ProductSelectManager.getInstance().setMultiSelect(selectManager.multiSelect);
		initViews();
		// The product list stays empty until this check's callback continues.
		DataLoader.loadOfflineData(mContext, true, false, new ProductSelectOfflineCheckCallback(this));
	}

	private void initViews() {
		TextView titleView = (TextView) findViewById(R.id.psn_tv_title);
		if (!CommonUtils.isBlank(selectManager.title)) {
			titleView.setText(selectManager.title);
		}
		okView = (TextView) findViewById(R.id.psn_tv_ok);
		okView.setVisibility(selectManager.sceneType == ProductSelectManager.SceneType.PRODUCT ? View.GONE : View.VISIBLE);
		okView.setOnClickListener(new ProductSelectConfirmListener(this));
		searchEdit.setHint(ProductSelectManager.getInstance().getSearchHint(selectManager.sceneType, mContext));
		searchEdit.setOnEditorActionListener(new ProductSelectSearchListener(this));
		findViewById(R.id.psn_iv_scan).setVisibility(View.VISIBLE);
		findViewById(R.id.psn_iv_scan).setOnClickListener(new ProductSelectScanListener(this));
		noDataView = findViewById(R.id.psn_tv_nodata);

		drawerLayout = (DrawerLayout) findViewById(R.id.psn_drawer);
		drawerView = findViewById(R.id.psn_drawer_view);
		drawerLayout.setDrawerListener(new DrawerStateListener(this));
		scrollView = (FloatScrollView) findViewById(R.id.psn_category_scroll);
		scrollView.scrollListener = new HideKeyboardOnScrollListener(this);
		categoryListLayout = (LinearLayout) findViewById(R.id.psn_category_list);
		allCategoryView = (TextView) findViewById(R.id.psn_tv_all);
		allCategoryView.setOnClickListener(new AllCategoryClickListener(this));
		pendingTaskView = (TextView) findViewById(R.id.psn_tv_pending);
		pendingTaskView.setOnClickListener(new PendingTaskClickListener(this));

		categoryView = findViewById(R.id.psn_tab_type);
		categoryTextView = (TextView) findViewById(R.id.psn_tv_type);
		categoryView.setOnClickListener(new ProductSelectDrawerClickListener(this));
		brandFilterView = findViewById(R.id.psn_tab_brand);
		brandTextView = (TextView) findViewById(R.id.psn_tv_brand);
		brandFilterView.setOnClickListener(new ProductSelectBrandClickListener(this));
		attributeFilterView = findViewById(R.id.psn_tab_filter);
		filterTextView = (TextView) findViewById(R.id.psn_tv_filter);
		attributeFilterView.setOnClickListener(new ProductSelectCategoryClickListener(this));
		stockCheckTextView = (TextView) findViewById(R.id.psn_tv_stock);
		// The stock tab's text view also serves as stockFilterView.
		stockFilterView = stockCheckTextView;
		findViewById(R.id.psn_tab_stock).setOnClickListener(new ProductSelectStockClickListener(this));

		LayoutInflater inflater = LayoutInflater.from(this);
		View brandView = inflater.inflate(R.layout.pd_select_filter, null);
		ListView brandList = (ListView) brandView.findViewById(R.id.lv);
		brandAdapter = new FilterItemAdapter(this, brandOptions);
		brandList.setAdapter(brandAdapter);
		brandList.setOnItemClickListener(new ItemSelectListener(this));
		brandPopup = new SlidePopupHelper(this, brandView, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT, SlidePopupHelper.PopupType.TYPE_TOP);
		brandPopup.setStatusListener(new BrandPopupStatusListener(this));

		View attributeView = inflater.inflate(R.layout.pd_select_filter, null);
		ListView attributeList = (ListView) attributeView.findViewById(R.id.lv);
		attributeAdapter = new FilterItemAdapter(this, attributeOptions);
		attributeList.setAdapter(attributeAdapter);
		attributeList.setOnItemClickListener(new AttributeSelectListener(this));
		attributePopup = new BelowPopup(this, attributeView);
		attributePopup.setStatusListener(new FilterPopupStatusListener(this));
		filterPopup = attributePopup;

		View stockView = inflater.inflate(R.layout.pd_select_filter, null);
		ListView stockList = (ListView) stockView.findViewById(R.id.lv);
		stockAdapter = new FilterItemAdapter(this, stockOptions);
		stockList.setAdapter(stockAdapter);
		stockList.setOnItemClickListener(new StockCheckItemClickListener(this));
		stockPopup = new BelowPopup(this, stockView);
		stockPopup.setStatusListener(new StockCheckPopupStatusListener(this));
		stockCheckPopup = stockPopup;

		// 品牌选项
		selectManager.categoryOptions.clear();
		// categoryOptions is cleared and refilled on each call. Each distinct value becomes a
		// ProductCategory of key, label and an empty third field.
		List<SelectableItem> brands = ProductOfflineCache.getInstance(mContext).listDistinctValuesByIds(null);
		if (brands != null) {
			for (SelectableItem brand : brands) {
				selectManager.categoryOptions.add(new ProductCategory(brand.key, brand.label, ""));
			}
		}

		cartAdapter = ProductSelectManager.getInstance().createCartAdapter(selectManager.sceneType, this, products);
		cartAdapter.applyDetailConfig(selectManager);
		cartAdapter.setPresenter(new ProductSelectListCallback(this));
		// The adapter gets a copy of the passed cart, so list changes stay out of the config.
		if (selectManager.jsonCache != null && selectManager.jsonCache.size() > 0) {
			cartAdapter.setCartItems(new ArrayList<JxcCacheRecord>(selectManager.jsonCache));
		}
		listView.setAdapter(cartAdapter);
		listView.setonRefreshListener(new ProductSelectRefreshListener(this));
		listView.setonHistoryListener(new ProductSelectLoadMoreListener(this));
		listView.disableLoadMore();
		// The tip overlay shows outside the PRODUCT scene while the stored flag is false.
		if (!AppHelper.getBoolean2(mContext, "ProductSelectActivityNew_ZZ_2", false)
				&& selectManager.sceneType != ProductSelectManager.SceneType.PRODUCT) {
			findViewById(R.id.zz).setVisibility(View.VISIBLE);
			findViewById(R.id.zz).setOnClickListener(new TipDismissClickListener(this));
		}
		// Shows the count of any passed-in cart before products load.
		updateOkButton();
	}

	/**
	 * Lists the first page of products matching the search text.
	 */
	void loadProducts() {
		// Only the trimmed keyword is set, with no page or size, so the whole queryProducts result
		// is listed. Names are added in products' order, so a row position indexes products.
		ProductSelectOptions options = new ProductSelectOptions();
		options.keyword = searchEdit.getText().toString().trim();
		products.clear();
		products.addAll(ProductOfflineCache.getInstance(this).queryProducts(options));
		List<String> names = new ArrayList<String>();
		for (ProductInfo product : products) {
			names.add(product.getName());
		}
		adapter.clear();
		adapter.addAll(names);
		adapter.notifyDataSetChanged();
	}

	void onProductPicked(ProductInfo product) {
		SelectionEvent event = new SelectionEvent();
		// Observers get the product tagged with returnTo, and the screen closes right after.
		event.returnTo = returnTo;
		event.data = product;
		EventCenter.getInstance().notifyObservers(event);
		finish(true);
	}

	/************************* 加载 *************************/

	/** 离线数据检测完成后：需要客户价格时先取价格，否则直接加载 */
	void continueLoading() {
		ProductSelectUpdateCallback callback = new ProductSelectUpdateCallback(this);
		// With usePriceData, which follows multiSelect, and a customer id, customer prices are
		// requested first. Otherwise the same callback runs at once with an empty string.
		if (selectManager.usePriceData && !CommonUtils.isBlank(selectManager.cmId)) {
			PriceUtils.requestCustomerPrice(mContext, "", selectManager.cmId, selectManager.sceneType, callback);
		} else {
			callback.onChange("");
		}
	}

	/** 结束加载状态 */
	void finishLoading() {
		dismissProgressDialog();
		listView.stopLoadMore();
		updateOkButton();
	}

	/** 按当前条件查询一页商品（第一页时清空列表） */
	void loadProductList() {
		// queryParams is changed in place, so the page index and filters carry over between calls.
		ProductSelectOptions options = selectManager.queryParams;
		// A blank page index defaults to "1" and a blank size to "20".
		if (CommonUtils.isBlank(options.pageIndex)) {
			options.pageIndex = "1";
		}
		if (CommonUtils.isBlank(options.pageSize)) {
			options.pageSize = "20";
		}
		// Only page 1 clears the list; later pages append.
		if ("1".equals(options.pageIndex)) {
			products.clear();
		}
		// Filters are taken from the view state on every call, not from earlier values in options.
		options.keyword = searchEdit.getText().toString().trim();
		options.brandId = brandTextView.getTag() == null ? "" : brandTextView.getTag().toString();
		options.propFilter = attributeFilterView.getTag() == null ? "" : attributeFilterView.getTag().toString();
		String typeId = categoryTextView.getTag() == null ? "" : categoryTextView.getTag().toString();
		// Any real id is widened with its descendants. Id 5 whose descendants come back as 7,9
		// queries "5,7,9", and no descendants queries "5" alone.
		if (CommonUtils.isBlank(typeId) || "-1".equals(typeId) || "-2".equals(typeId)) {
			options.typeIds = "";
		} else {
			String descendants = ProductOfflineCache.getInstance(mContext).getDescendantIds(typeId);
			options.typeIds = CommonUtils.isBlank(descendants) ? typeId : typeId + "," + descendants;
		}
		// 待办任务（促销）只列促销商品
		options.specialType = "-2".equals(typeId) ? "cuxiaoshangpin" : null;
		List<ProductInfo> page = ProductOfflineCache.getInstance(mContext).queryProducts(options);
		// fetched is counted before the stock filter, so paging follows the full page. If 20 are
		// fetched and 3 lack stock, 3 rows are added and load more stays on.
		int fetched = page.size();
		if (getString(R.string.no_inventory_pd).equals(stockCheckTextView.getTag())) {
			List<ProductInfo> noStock = new ArrayList<ProductInfo>();
			for (ProductInfo product : page) {
				// A null store count counts as out of stock.
				if (product.getStoreCount() == null || product.getStoreCount() <= 0) {
					noStock.add(product);
				}
			}
			page = noStock;
		}
		products.addAll(page);
		// Compared as text, so 20 fetched against pageSize "20" turns load more on, and any
		// shorter page turns it off.
		if ((fetched + "").equals(options.pageSize)) {
			listView.enableLoadMore();
		} else {
			listView.disableLoadMore();
		}
		listView.stopRefresh("");
		noDataView.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
		cartAdapter.notifyDataSetChanged();
		dismissProgressDialog();
		updateOkButton();
	}

	/** 竞品上报等场景按页加载 */
	void loadSceneProducts(int page, String attribute, String brand, String keyword, String category) {
		// Sets the page in both currentPage and queryParams. The filters still come from the views
		// in loadProductList.
		currentPage = page;
		selectManager.queryParams.pageIndex = "" + page;
		loadProductList();
	}

	/** 条件变化后从 paging 的页码重新查询 */
	void reloadProducts() {
		// paging.pageNo is copied into the query as is, so it must hold a page number.
		selectManager.queryParams.pageIndex = selectManager.paging.pageNo;
		loadProductList();
	}

	/** 下拉刷新：从第一页重查 */
	void refreshList() {
		// Both page fields go back to "1", so loadProductList clears the list first.
		selectManager.paging.pageNo = "1";
		selectManager.queryParams.pageIndex = "1";
		loadProductList();
	}

	void searchByCategory(String categoryId) {
		selectManager.paging.pageNo = "1";
		selectManager.queryParams.pageIndex = "1";
		// A null id leaves the category text tag as it was and nulls only categoryView's tag, so
		// the query keeps the old category.
		if (categoryId != null) {
			categoryTextView.setTag(categoryId);
		}
		categoryView.setTag(categoryId);
		loadProductList();
	}

	/** 预置的关键字（扫码带入）直接搜索 */
	void searchPreset(String keyword) {
		// keyword must not be null, since its length places the cursor at the end.
		searchEdit.setText(keyword);
		searchEdit.setSelection(keyword.length());
		refreshList();
		isPresetSearch = false;
	}

	void resetFilter() {
		// Checks only the items whose key is blank and unchecks the rest.
		for (ProductCategory cell : filterItems) {
			cell.setChecked(CommonUtils.isBlank(cell.key));
		}
		attributeFilterView.setTag(null);
		filterTextView.setText(getString(R.string.psn_filter));
		refreshList();
	}

	/************************* 分类抽屉 *************************/

	void setCurrentCategory(ProductCategoryNode node) {
		currentCategory = node;
		categorySelected = true;
	}

	/** 选中一个分类：标题显示它，抽屉里列出它的下级 */
	void selectCategory(ProductCategoryNode node, String categoryId, boolean search) {
		// node must be non-null. Both category views are tagged with its id, and the first node
		// ever selected becomes the root used by findParentCategory.
		drawerInitialized = true;
		setCurrentCategory(node);
		categoryTextView.setTag(node.id);
		categoryView.setTag(node.id);
		if (rootCategoryNode == null) {
			rootCategoryNode = node;
		}
		showCategoryLevel(node, categoryId, false);
		if (search) {
			searchByCategory(node.id);
		}
	}

	/** 列出某个分类的下级分类；非顶层时先放一行“返回上级” */
	void showCategoryLevel(ProductCategoryNode node, String categoryId, boolean scroll) {
		// A given categoryId replaces the tag before the list is rebuilt.
		if (categoryId != null) {
			categoryTextView.setTag(categoryId);
		}
		categoryListLayout.removeAllViews();
		List<ProductCategoryNode> children;
		// A null node or id "-1" lists the top of the type tree. Any other node gets a "< code"
		// row for going up, placed before its children.
		boolean top = node == null || "-1".equals(node.id);
		if (top) {
			children = ProductOfflineCache.getInstance(mContext).getTypeTree(null);
		} else {
			children = ProductOfflineCache.getInstance(mContext).listChildTypes(node);
			TextView up = newCategoryRow("< " + node.code);
			// The up row's tag is a detached copy of node's name, id and code, not the node
			// itself.
			ProductCategoryNode parentKey = new ProductCategoryNode();
			// CategoryItemClickListener looks the parent up by the tag's name.
			parentKey.name = node.name;
			parentKey.id = node.id;
			parentKey.code = node.code;
			up.setTag(parentKey);
			up.setOnClickListener(new CategoryItemClickListener(this));
			categoryListLayout.addView(up);
		}
		if (children != null) {
			for (ProductCategoryNode child : children) {
				TextView row = newCategoryRow(child.code);
				row.setTag(child);
				row.setOnClickListener(new CategoryExpandClickListener(this));
				categoryListLayout.addView(row);
				// Highlights the child whose id equals currentCategory's id. If several match, the
				// last one sets scrollTargetY.
				if (currentCategory != null && child.id != null && child.id.equals(currentCategory.id)) {
					row.setTextColor(selectedTextColor);
					// Read after the row is added, counting any up row. The fourth row in the
					// layout gives 4 × 44dp.
					scrollTargetY = categoryListLayout.getChildCount() * CommonUtils.dipToPxRounded(mContext, 44);
				}
			}
		}
		if (scroll) {
			// Posted so the scroll runs after the new rows are laid out.
			scrollView.post(new ScrollToSelectedRunnable(this));
		}
	}

	private TextView newCategoryRow(String text) {
		TextView row = new TextView(this);
		row.setText(text);
		row.setTextColor(normalTextColor);
		row.setTextSize(14);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(CommonUtils.dipToPxRounded(mContext, 15), 0, 0, 0);
		// Every row is 44dp high, the same step scrollTargetY counts in.
		row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				CommonUtils.dipToPxRounded(mContext, 44)));
		return row;
	}

	/** 在内存分类树里找 id 为 parentId 的分类 */
	ProductCategoryNode findParentCategory(ProductCategoryNode node, String parentId) {
		// Searches from rootCategoryNode, so it returns null until selectCategory has set a root.
		return findNode(rootCategoryNode, parentId);
	}

	/**
	 * Depth-first search that returns the first match. Each visited node's children list must be
	 * non-null.
	 */
	private ProductCategoryNode findNode(ProductCategoryNode from, String id) {
		if (from == null || id == null) {
			return null;
		}
		if (id.equals(from.id)) {
			return from;
		}
		for (ProductCategoryNode child : from.children) {
			ProductCategoryNode found = findNode(child, id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	void resetCategoryList() {
		currentCategory = null;
		// Clears the highlight and shows the top level of the tree.
		showCategoryLevel(null, null, false);
	}

	void openDrawer() {
		drawerLayout.openDrawer(Gravity.LEFT);
	}

	void closeDrawer() {
		drawerLayout.closeDrawer(Gravity.LEFT);
	}

	void closeCategoryDrawer() {
		closeDrawer();
	}

	/************************* 购物车 *************************/

	/** 商品行变了数量/单位后（ProductLoadCallback.onLoaded） */
	static void onProductChanged(ProductSelectActivityNew activity, JxcCacheRecord record) {
		// In single-select the changed line returns at once as a one-line result. A null record
		// only updates the button.
		if (!activity.selectManager.multiSelect && record != null) {
			List<JxcCacheRecord> records = new ArrayList<JxcCacheRecord>();
			records.add(record);
			activity.returnRecords(records);
			return;
		}
		activity.updateOkButton();
	}

	/** 购物车条数变化（ProductLoadCallback.onCountChanged 带回条数） */
	static void updateOkButton(ProductSelectActivityNew activity, int count) {
		activity.updateOkButton();
	}

	void updateOkButton() {
		// Returns early before initViews has created okView and cartAdapter, and in single-pick
		// mode, where neither exists.
		if (okView == null || cartAdapter == null) {
			return;
		}
		int count = cartAdapter.getCartItems() == null ? 0 : cartAdapter.getCartItems().size();
		okView.setText(count > 0 ? getString(R.string.ok) + "(" + count + ")" : getString(R.string.ok));
		// Unlike the search screen, an empty cart also disables the button.
		okView.setEnabled(count > 0);
	}

	/** 确定：检查购物车后把选中的商品带回打开本页的页面 */
	void confirmSelection() {
		List<JxcCacheRecord> records = cartAdapter.getCartItems();
		if (records == null || records.isEmpty()) {
			showToast(getString(R.string.please_select_pd));
			return;
		}
		// With locked prices the cart is checked against the loaded products first. An invalid
		// result stops here, with a toast only when the result asks for a dialog and has a
		// message.
		if (cartAdapter.isPriceLocked()) {
			CartCheckResult result = PriceUtils.buildCheckResultWithFlag(records, products, false);
			if (!result.valid) {
				if (result.showDialog && !CommonUtils.isBlank(result.message)) {
					showToast(result.message);
				}
				return;
			}
		}
		returnRecords(records);
	}

	private void returnRecords(List<JxcCacheRecord> records) {
		// The copy holds the same record objects, so the names set below also change the adapter's
		// records.
		List<JxcCacheRecord> copy = new ArrayList<JxcCacheRecord>(records);
		// 购物车行只记商品 id，带回前按 id 从离线商品库补上名称
		for (JxcCacheRecord record : copy) {
			record.setName(ProductOfflineCache.getInstance(mContext).getProductById(record.getCode()).getName());
		}
		// Without entityClass nothing is posted, yet the screen still finishes with RESULT_OK.
		if (selectManager.entityClass != null) {
			EventBus.getInstance().post("has_data", copy, selectManager.entityClass);
		}
		setResult(RESULT_OK);
		finish();
	}

	/** 商品详情（1002）改过的购物车 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 102 carries a scan result bundle. Its "result" string becomes the search text
		// and runs a fresh page-1 query.
		if (requestCode == 102 && resultCode == RESULT_OK && data != null && data.getBundleExtra("qrResult") != null) {
			// 扫到的条码作为关键字搜索
			searchPreset(data.getBundleExtra("qrResult").getString("result"));
			return;
		}
		// Only a RESULT_OK reply to request 1002 that carries data replaces the cart with a copy
		// of the returned list.
		if (requestCode == 1002 && resultCode == RESULT_OK && data != null && cartAdapter != null) {
			List<JxcCacheRecord> list = (List<JxcCacheRecord>) data.getSerializableExtra("selectedList");
			if (list != null) {
				// A copy: the list may be the cart's own list when the detail screen hands it back.
				cartAdapter.setCartItems(new ArrayList<JxcCacheRecord>(list));
				cartAdapter.notifyDataSetChanged();
				updateOkButton();
			}
		}
	}
}
