/*
 * Runs the sales cart screen. Products live in JxcCache under a cache key, which is
 * "sales_sv_cache" for a senior visit and "sales_cache" otherwise. The user picks a customer, adds
 * products from a list or by barcode scan, deletes items, and continues to SalesInfoActivity.
 * onCreate runs initViews, initData and bindListeners in that order, since the later two use the
 * views found by the first. cartItems is a filtered copy of the cached records rebuilt by
 * loadCartItems. refreshCart and updateSummary redraw the screen from that copy. Results come back
 * through onActivityResult and the EventBus hasData callback, and both write into the same cache.
 */
package com.wellavan.lightapp.sales;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.shennongke.client.R;
import com.umeng.analytics.MobclickAgent;
import com.wellavan.base.db.jxccache.CartRecord;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.base.qr.OrderCaptureActivity;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.common.CartCheckResult;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.product.ProductSelectActivityNew;
import com.wellavan.lightapp.product.ProductSelectManager;
import com.wellavan.lightapp.product.cart.CartAdapter3;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.ResultCallback;
import com.wellavan.lightapp.product.model.ProductCategories;
import com.wellavan.lightapp.product.model.ProductSearchConfig;
import com.wellavan.lightapp.product.model.ProductSelectOptions;
import com.wellavan.lightapp.sales.config.SalesSettings;
import com.wellavan.lightapp.view.CustomerSelectView;

import java.util.ArrayList;
import java.util.List;

public class SalesCartActivity extends WqBaseActivity implements View.OnClickListener, ConfirmDialog.ButtonClickListener, ResultCallback {

	/**
	 * noCustomerDialog appears when adding or scanning before a customer is cached.
	 * backConfirmDialog appears when leaving with products still in the cart.
	 */
	ConfirmDialog noCustomerDialog, backConfirmDialog;

	private View bottomLayout; // 按钮组
	View headerCartLayout; // 头部布局
	View bottomFrame;
	private View emptyLayout; // 空布局
	private View headerScanLayout, headerAddLayout, scanLayout, addProductLayout, scanFrame,
			addProductFrame;
	private TextView priceText;
	private ListView cartListView;
	private CartAdapter3 cartAdapter;
	private Button submitButton;
	private ConfirmDialog deleteDialog;
	/**
	 * Holds the item waiting for delete confirmation. onResult sets it, and the deleteDialog's
	 * button1 handler in onClick consumes it.
	 */
	private JxcCacheRecord pendingItem;
	CustomerSelectView customerView;
	View titleBar;
	private ProductCategories productFilter;

	String cacheKey;
	private ImageView topBarLeftImage;
	private TextView topBarCenterText;

	private List<JxcCacheRecord> cartItems = new ArrayList<JxcCacheRecord>();

	private boolean isSeniorVisit = false;

	/**
	 * Resolved once, when the class is initialised, from the application instance rather than from
	 * this activity.
	 */
	private static final String changeCmTips = ExmobiApp.getInstance()
			.getString(R.string.change_cm_tips);

	/**
	 * Needs cartListView and customerView from initViews. In a senior visit, the cmId, cmName and
	 * seniorVisitId extras must all be non-empty, and the cart and customer are rebuilt from them.
	 * If any is missing, a toast is shown and back() leaves the screen. Otherwise the customer
	 * cached under cacheKey, if any, is restored.
	 */
	private void initData() {
		cartAdapter = new CartAdapter3(mContext, cartItems, SalesSettings
				.getInstance(mContext).isSalesMode(), cacheKey);
		cartAdapter.setResultCallback(this);
		cartListView.setAdapter(cartAdapter);
		cartListView.setCacheColorHint(0);

		// 当在高级拜访中进行销售订单提交时
		if (isSeniorVisit) {
			if (!TextUtils.isEmpty(getIntent().getStringExtra("cmId"))
					&& !TextUtils.isEmpty(getIntent().getStringExtra("cmName"))
					&& !TextUtils.isEmpty(getIntent().getStringExtra(
							"seniorVisitId"))) {
				// 获取实例后，先删除购物车和客户信息
				JxcCache.getInstance(SalesCartActivity.this).deletePdCachesByU(
						cacheKey);
				JxcCache.getInstance(SalesCartActivity.this).deleteCmCache(cacheKey);

				CustomerInfo customerInfo = new CustomerInfo();
				customerInfo.id = getIntent().getStringExtra("cmId");
				customerInfo.name = getIntent().getStringExtra("cmName");
				customerInfo.location = getIntent().getStringExtra("cmLocation");
				customerView.setCmCustomerInfo(customerInfo);
				// 更新缓存的数据
				JxcCache.getInstance(SalesCartActivity.this).saveCmCache(
						JxcCache.getInstance(SalesCartActivity.this).toCmCache(
								customerInfo, cacheKey));
			} else {
				showToast(getString(R.string.require_params_failure));
				back();
			}

		} else {
			CartRecord record = JxcCache.getInstance(SalesCartActivity.this)
					.loadCmCache(cacheKey);
			if (record != null) {
				customerView.setCmCustomerInfo(JxcCache.getInstance(mContext)
						.fromCmCache(record));
			}
		}
		// cartItems has not been loaded yet at this point, so this shows the empty state. onResume
		// then reloads the items and updates the summary.
		updateSummary();
	}

	/**
	 * Refuses to start without a cached customer. The config carries the customer's id as its
	 * label and the extra key, which is a scan result or "". In sales mode it also carries the
	 * records currently cached, for preselection. The request code 1111 has no branch in
	 * onActivityResult; the cart is redrawn by onResume on return.
	 */
	private void startProductSelect(String extra) {
		if (JxcCache.getInstance(mContext)
				.loadCmCache(cacheKey) == null) {
			noCustomerDialog.show();
			return;
		}
		Intent selectIntent = new Intent(mContext,
				ProductSelectActivityNew.class);
		ProductSearchConfig searchConfig = new ProductSearchConfig();
		searchConfig.filterType = ProductSelectManager.SceneType.SALES;
		searchConfig.showTotal = false;
		searchConfig.extraKey = extra;
		searchConfig.label = JxcCache.getInstance(
				mContext).loadCmCache(cacheKey)
				.getId();
		searchConfig.showSearch = true;
		searchConfig.showImage = true;
		searchConfig.clickable = true;
		searchConfig.editable = true;
		
		// Cleared before the optional fill below, so the config carries only this cart's records.
		searchConfig.jsonCache.clear();
		
		searchConfig.enabled = SalesSettings.getInstance(mContext)
				.isSalesMode();

		searchConfig.categories.add(productFilter.newProducts);
		searchConfig.categories.add(productFilter.hotProducts);
		searchConfig.categories.add(productFilter.promotions);
		searchConfig.categories.add(productFilter.gifts);
		searchConfig.categories.add(productFilter.favorites);

		if (JxcCache.getInstance(this).loadPdCaches(cacheKey) != null
				&& SalesSettings.getInstance(mContext).isSalesMode())
			searchConfig.jsonCache.addAll(JxcCache
					.getInstance(this).loadPdCaches(cacheKey));
		searchConfig.entityClass = getClass();
		searchConfig.sortOrder = new ProductSelectOptions();
		searchConfig.sortOrder.closeOnSelect = false;
		searchConfig.multiSelect = true;
		selectIntent.putExtra("param", searchConfig);
		startActivityForResult(selectIntent, 1111);
	}

	/**
	 * Reloads from the cache and notifies the adapter. It then shows the scan and add rows when
	 * items exist, or the empty layout when none do. It does not touch the price or the submit
	 * button; updateSummary does that.
	 */
	private void refreshCart() {
		loadCartItems();
		if (cartAdapter != null) {
			cartAdapter.notifyDataSetChanged();
		}
		if (cartItems != null && cartItems.size() > 0) {
			scanLayout.setVisibility(View.VISIBLE);
			addProductLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		} else {
			scanLayout.setVisibility(View.GONE);
			addProductLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Price text is computed by PriceUtils from the cache key. With items in the cart, changing
	 * the customer asks for confirmation with changeCmTips, and submit is enabled with the count
	 * appended; three items give the next-step label followed by "(3)". An empty cart drops the
	 * confirmation and disables submit.
	 */
	final void updateSummary() {
		if (priceText != null)
			priceText.setText("¥" + PriceUtils.formatTotalPrice(cacheKey));
		if (cartItems.size() > 0) {
			customerView.setOnSelectClickDialog(changeCmTips,
					customerSelectListener);
			submitButton.setEnabled(true);
			submitButton.setText(getString(R.string.next_step) + "("
					+ cartItems.size() + ")");
		} else {
			customerView.setOnSelectClickDialog(null,
					customerSelectListener);
			submitButton.setEnabled(false);
			submitButton.setText(getString(R.string.next_step));

		}
	}

	/**
	 * The header layout is inflated and added to the list as a header view, so the empty, scan,
	 * add and customer views scroll with the list. scanFrame and addProductFrame come from the
	 * activity layout and lead to the same actions.
	 */
	private void initViews() {
		titleBar = findViewById(R.id.salesTitle);
		topBarLeftImage = (ImageView) findViewById(R.id.sales_topbar_img_left);
		topBarCenterText = (TextView) findViewById(R.id.sales_topbar_tv_center);
		submitButton = (Button) findViewById(R.id.submit);
		bottomFrame = findViewById(R.id.llTopCartF);

		View headerLayout = View.inflate(mContext,
				R.layout.sales_layout_cart_head, null);

		// 空布局
		emptyLayout = headerLayout.findViewById(R.id.empll);
		headerScanLayout = headerLayout.findViewById(R.id.empScan);
		headerAddLayout = headerLayout.findViewById(R.id.empAddP);

		scanLayout = headerLayout.findViewById(R.id.scan);
		addProductLayout = headerLayout.findViewById(R.id.addProduct);
		scanFrame = findViewById(R.id.scanF);
		addProductFrame = findViewById(R.id.addProductF);
		customerView = (CustomerSelectView) headerLayout
				.findViewById(R.id.sales_cart_customer_ll);
		customerView.setMustinput("1");
		customerView.setBottomLineStatus(false);
		// In a senior visit the customer comes from the intent, so the picker is disabled.
		if (isSeniorVisit)
			customerView.setEnabled(false);

		customerView.setOnCustomerSelectListener(new CustomerChangeListener(this));
		bottomLayout = findViewById(R.id.llBottom);
		headerCartLayout = headerLayout.findViewById(R.id.llTopCart);
		priceText = (TextView) findViewById(R.id.sales_cart_product_price);
		cartListView = (ListView) findViewById(R.id.sales_cart_product_lv);
		cartListView.addHeaderView(headerLayout);
		cartListView.setHeaderDividersEnabled(false);
		cartListView.setOnScrollListener(new CartScrollListener(this));
		topBarCenterText.setText(getIntent().hasExtra("title")?getIntent().getStringExtra("title"):getString(R.string.sales_func));
		deleteDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip),
				getString(R.string.delete_pd_ask), ConfirmDialog.TYPE_DEFAULT, this);
		noCustomerDialog = new ConfirmDialog(this,
				getString(R.string.res_msg_tip),
				getString(R.string.rg_first_cm_than_product),
				ConfirmDialog.TYPE_DEFAULT, new NoCustomerButtonListener(this));
		// Relabels the dialog's first button as the customer-selection action and colours it.
		noCustomerDialog.setButtonText(getString(R.string.chexiao_str_opt_customer), R.id.button1);
		noCustomerDialog.setButtonTextColor(Color.parseColor("#ff9008"), R.id.button1);
		backConfirmDialog = new ConfirmDialog(this,
				getString(R.string.res_msg_tip),
				ConfirmDialog.TYPE_DEFAULT, new BackConfirmButtonListener(this));
	}

	private void bindListeners() {
		topBarLeftImage.setOnClickListener(this);
		headerScanLayout.setOnClickListener(this);
		scanLayout.setOnClickListener(this);
		scanFrame.setOnClickListener(this);
		headerAddLayout.setOnClickListener(this);
		addProductLayout.setOnClickListener(this);
		addProductFrame.setOnClickListener(this);
	}

	/**
	 * Keeps only records whose product code is still found in ProductOfflineCache. Any other
	 * record is deleted from JxcCache itself, so it is gone for good, not just hidden.
	 */
	private void loadCartItems() {
		cartItems.clear();
		List<JxcCacheRecord> items = JxcCache.getInstance(
				SalesCartActivity.this).loadPdCaches(cacheKey);
		if (items != null && items.size() > 0) {
			for (JxcCacheRecord item : items) {
				if (ProductOfflineCache.getInstance(this)
						.getProductById(item.getCode()) != null) {
					cartItems.add(item);
				} else {
					// delete this product info.
					JxcCache.getInstance(SalesCartActivity.this)
							.deletePdCache(item);
				}
			}
		}

	}

	private CustomerSelectView.OnSelectClickListener customerSelectListener = new CustomerSelectClickListener(this);

	private boolean firstResume = true;

	@SuppressWarnings("deprecation")
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// firstResume limits the focus reset to the first focus change after the screen is
		// created.
		if (customerView != null && firstResume) {
			customerView.resetFocus(true);
			firstResume = false;// 第一次恢复时处理
		}
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onResult(JxcCacheRecord item) {
		// 删除商品
		deleteDialog.show();
		pendingItem = item;
	}

	@Override
	public void back() {
		List<JxcCacheRecord> caches = JxcCache.getInstance(
				mContext).loadPdCaches(cacheKey);
		if (caches != null && caches.size() > 0 && !isSeniorVisit) {
			backConfirmDialog.setMessage(getString(R.string.sales_selectproduct_tip));
			backConfirmDialog.show();
		} else {
			JxcCache.getInstance(
					mContext).deletePdCachesByU(cacheKey);
			JxcCache.getInstance(
					mContext).deleteCmCache(cacheKey);
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void hasData(EventBus.DataEvent dataEvent) {
		List<JxcCacheRecord> list = (List<JxcCacheRecord>) dataEvent.data;
		if (list != null) {
			if (SalesSettings.getInstance(mContext).isSalesMode()) {
				JxcCache.getInstance(SalesCartActivity.this)
						.deletePdCachesByU(cacheKey);
			}
			for (JxcCacheRecord rec : list) {
				rec.setOrderNo(cacheKey);
				rec.setParentId(Long.valueOf(System.currentTimeMillis()));
				JxcCache.getInstance(SalesCartActivity.this).savePdCache(rec);
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1002:
				if (data != null) {
					List<JxcCacheRecord> list = (List<JxcCacheRecord>) data
							.getSerializableExtra("selectedList");
					if (list != null) {
						JxcCache.getInstance(
								SalesCartActivity.this).updatePdCaches(list);
						refreshCart();
					}
				}
				break;
			case 291:
				if (data != null) {
					Bundle extras = data.getBundleExtra("qrResult");
					String result = extras.getString("result");
					startProductSelect(result);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addProduct:
		case R.id.addProductF:
		case R.id.empAddP:
			startProductSelect("");
			break;
		case R.id.sales_topbar_img_left:
			back();
			break;
		case R.id.scan:
		case R.id.scanF:
		case R.id.empScan:
			// 扫描条形码
			if (JxcCache.getInstance(mContext)
					.loadCmCache(cacheKey) == null) {
				noCustomerDialog.show();
				return;
			}
			MobclickAgent.onEvent(mContext, "sale_scan");
			startActivityForResult(new Intent(mContext,
					OrderCaptureActivity.class), 291);
			break;
		case R.id.submit:
			// Three checks run in order: an empty cart, invalid items, then checkCart. A check
			// message is shown whenever showDialog is set, even for a valid cart. The next screen
			// opens only when the cart is valid and a customer is cached.
			if (cartItems.size() == 0) {
				showToast(getString(R.string.add_pd_tips_2));
				return;
			}
			// 检查有效的商品
			if (cartAdapter.hasInvalidItems()) {
				showToast(getString(R.string.add_pd_tips_3));
				return;
			}
			CartCheckResult checkResult = cartAdapter.checkCart();
			if (checkResult.showDialog) {
				showToast(checkResult.message);
			}
			if (checkResult.valid) {
				CartRecord crecord = JxcCache.getInstance(
						mContext).loadCmCache(cacheKey);
				if (crecord != null) {
					Intent intent = new Intent(this, SalesInfoActivity.class);
					intent.putExtra("customer", JxcCache.getInstance(
							mContext).fromCmCache(crecord));
					// Passes the senior-visit flag and id on, so SalesInfoActivity receives the
					// same visit context.
					intent.putExtra("isSeniorVisit", isSeniorVisit);// 点击"提交"按钮后,
																	// 将此值传入
					intent.putExtra("seniorVisitId",getIntent().getStringExtra("seniorVisitId"));
					startActivity(intent);
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				} else {
					// 客户为空
					showToast(getString(R.string.select_customer_tips));
				}
			}
			break;
		case R.id.button1:
			// 删除
			if (pendingItem != null) {
				if (JxcCache.getInstance(
						mContext).deletePdCache(pendingItem)) {
					// refreshCart alone leaves the price text and submit button as they were.
					refreshCart();
				} else {
					showToast(getString(R.string.delete_failure));
				}
			}
			deleteDialog.dismiss();
			break;
		case R.id.button2:
			// 取消
			deleteDialog.dismiss();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sales_layout_cart);
		productFilter = new ProductCategories();
		// Resets settings before initData reads the sales mode for the adapter.
		SalesSettings.getInstance(this).resetSettings();
		isSeniorVisit = getIntent().getBooleanExtra("isSeniorVisit", false);
		cacheKey = isSeniorVisit ? "sales_sv_cache"
				: "sales_cache";
		initViews();
		initData();
		bindListeners();
		// Registers this activity with EventBus so that hasData receives data events.
		EventBus.getInstance().addObserver(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (cartAdapter != null) {
			refreshCart();
		} else
			loadCartItems();
		updateSummary();
	}
}
