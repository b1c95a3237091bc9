/*
 * Hands a GetProdInfosRequest and ProductHandler to a ReportThread for each load; ProductHandler
 * then replaces or appends products and builds the category tabs once. All queries share one
 * ProductCondition in listState. Search and category taps edit its fields and reset page to 1, and
 * each successful response advances page so the next load fetches the following page. In
 * multi-select mode the confirm button returns the adapter's selection as a selectedList extra.
 */
package com.wellavan.lightapp.syorder.product;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.kehu.view.FloatScrollView;
import com.wellavan.lightapp.product.model.ProductCategoryNode;
import com.wellavan.lightapp.syorder.SyOrderCart;
import com.wellavan.lightapp.syorder.model.OrderProduct;
import com.wellavan.lightapp.syorder.product.adapter.ProductSelectAdapter;
import com.wellavan.lightapp.syorder.product.model.SyProductParam;
import com.wellavan.lightapp.syorder.request.ReportThread;
import com.wellavan.lightapp.syorder.request.command.GetProdInfosRequest;
import com.wellavan.lightapp.syorder.request.command.GetProdInfosResponse;
import com.wellavan.lightapp.view.CustomerToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 速颜商品选择：按分类、名称编码或条码查找商品，分页加载；从购物车进入时可多选并带回，菜单“购进活动”只浏览。
 */
public class SyProductSelectActivity extends WqBaseActivity implements View.OnClickListener {

	/** 查询条件 */
	public static class ProductCondition implements Serializable {
		/**
		 * Page and pageSize are strings because they go straight into the request; ProductHandler
		 * parses them as integers.
		 */
		public String page = "1";
		public String typeId = "";
		public String nameOrCode = "";
		public String barCode = "";
		public String pageSize = "20";
	}

	/** 列表状态 */
	public static class ListState {
		/**
		 * Shared by the activity and its listeners; this activity only mutates mProductCondition
		 * in place, so every load reuses the same object.
		 */
		public boolean clickDisabled = false;
		public ProductCondition mProductCondition = new ProductCondition();
	}

	TextView allCategoryView;
	int selectedTextColor = Color.parseColor("#ff9008");
	int normalTextColor = Color.parseColor("#333333");
	final ListState listState = new ListState();
	private SyProductParam param;
	private final List<OrderProduct> products = new ArrayList<OrderProduct>();
	private ProductSelectAdapter adapter;
	private CustomListview listView;
	private LinearLayout tabsLayout;
	private LinearLayout subTabsLayout;
	private TextView countView;
	private EditText searchInput;
	/**
	 * Guards buildTabs so the tabs are built from SyOrderCart's category list once, after the
	 * first successful load, and are never rebuilt.
	 */
	private boolean tabsBuilt = false;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sy_product_layout_select);
		// A missing extra falls back to defaults: multi-select on, editable, an empty selection
		// and no customer.
		param = (SyProductParam) getIntent().getSerializableExtra("param");
		if (param == null) {
			param = new SyProductParam();
		}
		// Created on the UI thread, so the handler runs its messages there and can touch views.
		handler = new ProductHandler();
		((TextView) findViewById(R.id.sy_select_title)).setText(R.string.sy_order_select_product);
		findViewById(R.id.sy_select_back).setOnClickListener(this);
		findViewById(R.id.sy_select_search_btn).setOnClickListener(this);
		findViewById(R.id.sy_select_ok).setOnClickListener(this);
		allCategoryView = (TextView) findViewById(R.id.sy_select_all);
		allCategoryView.setOnClickListener(new AllCategoryClickListener(this));
		allCategoryView.setTextColor(selectedTextColor);
		tabsLayout = (LinearLayout) findViewById(R.id.sy_select_tabs);
		subTabsLayout = (LinearLayout) findViewById(R.id.sy_select_subtabs);
		countView = (TextView) findViewById(R.id.sy_select_count);
		searchInput = (EditText) findViewById(R.id.sy_select_search);
		searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				search();
				return true;
			}
		});
		((FloatScrollView) findViewById(R.id.sy_select_scroll)).scrollListener = new ScrollListener(this);

		listView = (CustomListview) findViewById(R.id.sy_select_lv);
		adapter = new ProductSelectAdapter(this, products);
		adapter.setShowImage(false);
		// Selection, tick icons and the bottom bar all follow multiSelect; images are turned off
		// for this list.
		adapter.setAllowSelect(param.multiSelect);
		adapter.setShowSelectIcon(param.multiSelect);
		adapter.setSelected(param.selectedList);
		adapter.setClickListener(new ItemClickListener(this));
		adapter.setCountListener(new SelectionChangeListener(this));
		listView.setAdapter(adapter);
		listView.setonRefreshListener(new RefreshListener(this));
		listView.setonHistoryListener(new ListRefreshListener(this));
		// 多选时点行只选中，浏览时点行看详情
		listState.clickDisabled = param.multiSelect;
		findViewById(R.id.sy_select_bottom).setVisibility(param.multiSelect ? View.VISIBLE : View.GONE);
		// Seeds the counter from the incoming selection; a null list counts as zero.
		onSelectProductCountChanged(param.selectedList == null ? 0 : param.selectedList.size());

		if (!CommonUtils.isBlank(param.searchText)) {
			// 扫码进入：按条码查找
			searchInput.setText(param.searchText);
			// The text also goes into the search box, but the first load filters only by barCode;
			// a later search() clears it.
			listState.mProductCondition.barCode = param.searchText;
		}
		loadProducts(listState.mProductCondition);
	}

	private void search() {
		// search() restarts at page 1 and drops any scanned barcode; typeId is kept, so a text
		// search stays within the selected category.
		listState.mProductCondition.page = "1";
		listState.mProductCondition.barCode = "";
		listState.mProductCondition.nameOrCode = searchInput.getText().toString().trim();
		CommonUtils.hideKeyboard(this);
		loadProducts(listState.mProductCondition);
	}

	void loadProducts(ProductCondition condition) {
		// The progress dialog stays up until ProductHandler receives its result message.
		showProgressDialog(getString(R.string.sy_order_loading));
		String cmId = param.customer == null ? "" : param.customer.customerId;
		GetProdInfosRequest request = new GetProdInfosRequest(LoginSettings.getInstance().getToken(this), cmId,
				condition.barCode, condition.nameOrCode, condition.typeId, condition.page, "", condition.pageSize);
		new ReportThread(handler, request).start();
	}

	/** 选中一个一级分类：显示它的下级分类，并按它查商品 */
	void onSelectedCategory(ProductCategoryNode categoryNode) {
		subTabsLayout.removeAllViews();
		// Category id "-1" is the all entry: it gets no sub-tabs and queries with an empty typeId.
		if (!"-1".equals(categoryNode.id)) {
			for (ProductCategoryNode node : SyOrderCart.getInstance().productList) {
				// A node counts as a child when its name equals this category's id; matches become
				// sub-tabs in list order.
				if (categoryNode.id.equals(node.name)) {
					subTabsLayout.addView(buildTab(node, new CategoryClickListener(this)));
				}
			}
		}
		queryCategory("-1".equals(categoryNode.id) ? "" : categoryNode.id);
	}

	/** 点了下级分类：高亮它的一级分类并按下级分类查商品 */
	void selectCategory(ProductCategoryNode parent, String categoryId) {
		highlightCategory(parent.id);
		allCategoryView.setTextColor("-1".equals(parent.id) ? selectedTextColor : normalTextColor);
		// Each sub-tab's tag holds its ProductCategoryNode; the tab whose id equals categoryId
		// gets the selected colour.
		for (int i = 0; i < subTabsLayout.getChildCount(); i++) {
			View tab = subTabsLayout.getChildAt(i);
			((TextView) tab).setTextColor(categoryId.equals(((ProductCategoryNode) tab.getTag()).id) ? selectedTextColor : normalTextColor);
		}
		queryCategory(categoryId);
	}

	private void queryCategory(String typeId) {
		// typeId changes and page returns to 1 so the result replaces the list; nameOrCode and
		// barCode are kept.
		listState.mProductCondition.typeId = typeId;
		listState.mProductCondition.page = "1";
		loadProducts(listState.mProductCondition);
	}

	void highlightCategory(String categoryId) {
		for (int i = 0; i < tabsLayout.getChildCount(); i++) {
			View tab = tabsLayout.getChildAt(i);
			// A null categoryId leaves every tab unhighlighted; the selected tab gets a white
			// background and the accent text colour.
			boolean selected = categoryId != null && categoryId.equals(((ProductCategoryNode) tab.getTag()).id);
			tab.setBackgroundColor(selected ? Color.WHITE : Color.TRANSPARENT);
			((TextView) tab).setTextColor(selected ? selectedTextColor : normalTextColor);
		}
	}

	/** 按上级id找分类；没有时返回 null */
	ProductCategoryNode findParentCategory(String parentId) {
		for (ProductCategoryNode node : SyOrderCart.getInstance().productList) {
			if (node.id != null && node.id.equals(parentId)) {
				return node;
			}
		}
		return null;
	}

	private TextView buildTab(ProductCategoryNode node, View.OnClickListener listener) {
		TextView tab = new TextView(this);
		// The tab shows node.code and carries the node as its tag, which the selection and
		// highlight loops read back.
		tab.setText(node.code);
		tab.setTag(node);
		tab.setPadding(24, 0, 24, 0);
		tab.setGravity(android.view.Gravity.CENTER);
		tab.setTextColor(normalTextColor);
		tab.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		tab.setOnClickListener(listener);
		return tab;
	}

	private void buildTabs() {
		tabsLayout.removeAllViews();
		for (ProductCategoryNode node : SyOrderCart.getInstance().productList) {
			// Top-level tabs are nodes whose name matches no node id; for example, a node named
			// "5" becomes a sub-tab of the node with id "5" instead.
			if (findParentCategory(node.name) == null) {
				tabsLayout.addView(buildTab(node, new TabClickListener(this)));
			}
		}
		tabsBuilt = true;
	}

	void onProductDetailClick(OrderProduct product) {
		Intent intent = new Intent(mContext, SyProductDetailFullActivity.class);
		intent.putExtra("product", product);
		startActivityForResult(intent, 1002);
	}

	void onSelectProductCountChanged(int count) {
		countView.setText(getString(R.string.sy_order_selected_count, count));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sy_select_back:
			back();
			break;
		case R.id.sy_select_search_btn:
			search();
			break;
		case R.id.sy_select_ok:
			Intent data = new Intent();
			// The selection is copied into a new ArrayList so the extra is a Serializable list
			// separate from the adapter's own.
			data.putExtra("selectedList", new ArrayList<OrderProduct>(adapter.getSelectedItems()));
			setResult(RESULT_OK, data);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Handles product query results on the UI thread; msg.obj is cast to GetProdInfosResponse and
	 * may be null.
	 */
	class ProductHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Other message codes are ignored and leave the progress dialog showing.
			if (msg.what != 1013) {
				return;
			}
			dismissProgressDialog();
			GetProdInfosResponse response = (GetProdInfosResponse) msg.obj;
			// firstPage is read before page is advanced; it decides whether the list is replaced
			// and whether the refresh header is closed.
			boolean firstPage = "1".equals(listState.mProductCondition.page);
			// Success needs both isSuccess() and a code of "1"; anything else keeps the current
			// list and page, so a retry asks for the same page.
			if (response != null && response.isSuccess() && "1".equals(response.code)) {
				if (firstPage) {
					products.clear();
				}
				products.addAll(response.products);
				if (!tabsBuilt) {
					buildTabs();
				}
				// Advances the cursor: page "1" becomes "2" once its results arrive; a non-numeric
				// page falls back to "1".
				try {
					listState.mProductCondition.page = String.valueOf(Integer.parseInt(listState.mProductCondition.page) + 1);
				} catch (NumberFormatException e) {
					listState.mProductCondition.page = "1";
				}
				adapter.notifyDataSetChanged();
				// A short page ends paging: with pageSize "20", 20 rows keep load-more enabled and
				// 7 rows mark the list fully loaded.
				if (response.products.size() < Integer.parseInt(listState.mProductCondition.pageSize)) {
					listView.setAllLoaded();
				} else {
					listView.setHasMore();
				}
				// The empty notice checks the whole list, so it shows only when nothing at all has
				// loaded.
				if (products.isEmpty()) {
					CustomerToast.showToastWithDuration(mContext, getString(R.string.sy_order_no_product), Toast.LENGTH_SHORT);
				}
			} else {
				// Without a server message, the toast falls back to the connect-timeout text.
				String message = response == null ? null : response.resultMessage;
				CustomerToast.showToastWithDuration(mContext, CommonUtils.isBlank(message)
						? getString(R.string.connect_timeout) : message, Toast.LENGTH_SHORT);
			}
			// The list indicators are closed on success and on failure alike; the refresh
			// indicator is closed only for a first-page load.
			if (firstPage) {
				listView.onRefreshComplete();
			}
			listView.onLoadMoreComplete();
		}
	}
}
