/*
 * Builds the cart of a new order. The customer is kept in JxcCache under cartId and the chosen
 * products are cached by customer id, so refreshCart in onResume reloads them each time the screen
 * returns. The product picker's result arrives through EventBus in hasData, which rewrites that
 * cache. The total comes from the server by command 1029 and the audit-status options by command
 * 1023, both replying to OrderCartHandler. next validates the cart and the audit status, then
 * opens OrderInfoActivity.
 */
package com.wellavan.lightapp.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.CartRecord;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.order.net.OrderCommand;
import com.wellavan.lightapp.order.net.OrderReportThread;
import com.wellavan.lightapp.order.view.OrderSelectView;
import com.wellavan.lightapp.product.ProductSelectActivityNew;
import com.wellavan.lightapp.product.ProductSelectManager;
import com.wellavan.lightapp.product.model.ProductSearchConfig;
import com.wellavan.lightapp.syorder.view.SyLabelViewHLabelWarpconten;
import com.wellavan.lightapp.view.CustomerSelectView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订单购物车：客户（cartId 下缓存）、审核状态、所选商品（按客户 id 缓存）与合计；下一步填写订单信息。
 * 拜访中（isSeniorVisit）客户取自 Intent，不能更换。
 */
public class OrderCartActivity extends WqBaseActivity {

	/** 购物车校验：没有商品或数量不大于 0 时不能下一步 */
	class CartManager {
		/**
		 * Starts with no error and an empty message, which is what validate returns for a valid
		 * cart.
		 */
		class Result {
			boolean hasError;
			String message = "";
		}

		/**
		 * With strict set, a missing customer fails first. Then the first item whose quantity is
		 * null, 0 or less stops the scan; e.g. an item named Milk with quantity 0 yields the
		 * sales_count_invalid message for Milk. An empty cart passes here; next is kept from it by
		 * the disabled button.
		 */
		Result validate(boolean strict) {
			Result result = new Result();
			if (strict && TextUtils.isEmpty(customerId)) {
				result.hasError = true;
				result.message = getString(R.string.select_customer_tips);
				return result;
			}
			for (JxcCacheRecord item : cartItems) {
				if (item.getQuantity() == null || item.getQuantity() <= 0) {
					result.hasError = true;
					result.message = getString(R.string.sales_count_invalid, item.getName());
					break;
				}
			}
			return result;
		}
	}

	/** 购物车设置：是否显示合计 */
	class CartPanel {
		/**
		 * Starts true. reset restores true but hides the total row until the next updateTotal, and
		 * apply reruns updateTotal with the current setting.
		 */
		boolean showTotal = true;

		void apply() {
			updateTotal();
		}

		void reset() {
			showTotal = true;
			totalAmountLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * order_sv_cache during a visit and order_cache otherwise, so a visit cart and an ordinary
	 * cart keep separate cached customers.
	 */
	String cartId;
	String customerId;
	boolean isSeniorVisit;
	boolean auditStatusLoaded;
	/**
	 * Starts true, so next skips the audit-status check unless this is set false.
	 */
	boolean auditStatusEmpty = true;
	CustomerSelectView customerSelectView;
	OrderSelectView auditStatusView;
	View anchorView;
	View headerView;
	View floatingHeaderView;
	View totalAmountLayout;
	SyLabelViewHLabelWarpconten totalAmountView;
	ConfirmDialog exitDialog;
	ConfirmDialog settingsDialog;
	ConfirmDialog unverifiedDialog;
	CartManager cartManager = new CartManager();
	CartPanel cartPanel = new CartPanel();
	final List<JxcCacheRecord> cartItems = new ArrayList<JxcCacheRecord>();
	/**
	 * Display strings that updateViews builds from cartItems, one per item in the same order; the
	 * adapter reads this list.
	 */
	final List<String> rows = new ArrayList<String>();
	ArrayAdapter<String> adapter;
	Button nextButton;
	private OrderCartHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_layout_cart);
		handler = new OrderCartHandler(this);
		isSeniorVisit = getIntent().getBooleanExtra("isSeniorVisit", false);
		cartId = isSeniorVisit ? "order_sv_cache" : "order_cache";
		((TextView) findViewById(R.id.order_topbar_tv_center)).setText(getIntent().hasExtra("title")
				? getIntent().getStringExtra("title") : getString(R.string.order_add));
		findViewById(R.id.order_topbar_img_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		headerView = findViewById(R.id.order_cart_header);
		anchorView = findViewById(R.id.order_cart_anchor);
		floatingHeaderView = findViewById(R.id.order_cart_floating);
		// Starts hidden; when tapped it opens the product picker, just like order_cart_add.
		floatingHeaderView.setVisibility(View.GONE);
		customerSelectView = (CustomerSelectView) findViewById(R.id.order_cart_customer);
		customerSelectView.setMustinput("1");
		customerSelectView.setOnCustomerSelectListener(new OrderCartCustomerSelectListener(this));
		auditStatusView = (OrderSelectView) findViewById(R.id.order_cart_audit_status);
		auditStatusView.setOnSelectListener(new OrderCartShStatusListener(this));
		totalAmountLayout = findViewById(R.id.order_cart_total_ll);
		totalAmountView = (SyLabelViewHLabelWarpconten) findViewById(R.id.order_cart_total);
		totalAmountView.setLabel(getString(R.string.order_total));
		totalAmountLayout.setVisibility(View.GONE);
		ListView listView = (ListView) findViewById(R.id.order_cart_lv);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new OrderCartScrollListener(this));
		View.OnClickListener addListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startProductSelect();
			}
		};
		findViewById(R.id.order_cart_add).setOnClickListener(addListener);
		floatingHeaderView.setOnClickListener(addListener);
		nextButton = (Button) findViewById(R.id.submit);
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				next();
			}
		});
		exitDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), getString(R.string.order_exit_ask),
				ConfirmDialog.TYPE_DEFAULT, new OrderCartActionListener(this));
		settingsDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), getString(R.string.order_total_ask),
				ConfirmDialog.TYPE_DEFAULT, new OrderCartDialogListener(this));
		unverifiedDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), getString(R.string.order_customer_unverified),
				ConfirmDialog.TYPE_DEFAULT, new OrderCartDialogClickListener(this));

		// In a visit with a customer id, the cached customer is replaced by the one from the
		// Intent, location included, and the selector is locked so it cannot change.
		if (isSeniorVisit && !TextUtils.isEmpty(getIntent().getStringExtra("cmId"))) {
			CustomerInfo customer = new CustomerInfo();
			customer.id = getIntent().getStringExtra("cmId");
			customer.name = getIntent().getStringExtra("cmName");
			customer.location = getIntent().getStringExtra("cmLocation");
			JxcCache.getInstance(mContext).deleteCmCache(cartId);
			JxcCache.getInstance(mContext).saveCmCache(JxcCache.getInstance(mContext).toCmCache(customer, cartId));
			customerSelectView.setEnabled(false);
		} else if (!TextUtils.isEmpty(getIntent().getStringExtra("cmId"))) {
			CustomerInfo customer = new CustomerInfo();
			customer.id = getIntent().getStringExtra("cmId");
			customer.name = getIntent().getStringExtra("cmName");
			JxcCache.getInstance(mContext).deleteCmCache(cartId);
			JxcCache.getInstance(mContext).saveCmCache(JxcCache.getInstance(mContext).toCmCache(customer, cartId));
		}
		// Loads whichever customer is cached now, either the one just saved or one left from an
		// earlier session under the same cartId, and asks for its audit statuses.
		CartRecord record = JxcCache.getInstance(mContext).loadCmCache(cartId);
		if (record != null) {
			CustomerInfo customer = JxcCache.getInstance(mContext).fromCmCache(record);
			customerSelectView.setCmCustomerInfo(customer);
			customerId = customer.id;
			onCustomerVerified(customerId);
		}
		// Registers with EventBus so hasData receives the picker's selection.
		EventBus.getInstance().addObserver(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here keeps the list, the total and the button in step with the cache after
		// returning from the picker or any other screen.
		refreshCart();
	}

	@Override
	public void back() {
		// Only an ordinary cart with items asks before leaving. An empty cart or any visit cart
		// drops the cached customer and finishes at once; the product cache is not cleared here.
		if (!cartItems.isEmpty() && !isSeniorVisit) {
			exitDialog.show();
		} else {
			JxcCache.getInstance(mContext).deleteCmCache(cartId);
			finish();
		}
	}

	void onCustomerClick() {
		customerSelectView.selectCustomer();
	}

	void onCustomerSelected(String id) {
		// Switching to a different customer deletes the previous customer's cached products; the
		// first selection, when customerId is null, and reselecting the same id both keep them.
		if (customerId != null && !customerId.equals(id)) {
			JxcCache.getInstance(mContext).deletePdCachesByU(customerId);
		}
		customerId = id;
		// Marks the audit status as not loaded for the new customer before the cart is reloaded
		// for it.
		auditStatusLoaded = false;
		refreshCart();
	}

	void onCustomerUnverified() {
		unverifiedDialog.show();
	}

	/** 已审核客户：取审核状态选项 */
	void onCustomerVerified(String id) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cmId", id == null ? "" : id);
		new OrderReportThread(handler, new OrderCommand(1023, "/app/order/client/v1/getAuditStatus.action", auth_code,
				params)).start();
	}

	void updateCustomerList(ArrayList<CustomerInfo> customers) {
		// Only a list of exactly one customer is taken automatically; an empty list or several
		// customers leave the selection alone.
		if (customers != null && customers.size() == 1) {
			customerSelectView.setCmCustomerInfo(customers.get(0));
			onCustomerSelected(customers.get(0).id);
		}
	}

	void startProductSelect() {
		// Products are cached per customer, so a customer must be chosen first.
		if (TextUtils.isEmpty(customerId)) {
			showToast(getString(R.string.rg_first_cm_than_product));
			return;
		}
		Intent intent = new Intent(mContext, ProductSelectActivityNew.class);
		ProductSearchConfig searchConfig = new ProductSearchConfig();
		searchConfig.filterType = ProductSelectManager.SceneType.ORDER;
		// The customer id is sent as label, and the current cart items are added to jsonCache for
		// the picker.
		searchConfig.label = customerId;
		searchConfig.showSearch = true;
		searchConfig.clickable = true;
		searchConfig.editable = true;
		searchConfig.multiSelect = true;
		searchConfig.entityClass = getClass();
		searchConfig.jsonCache.addAll(cartItems);
		intent.putExtra("param", searchConfig);
		startActivityForResult(intent, 1111);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void hasData(EventBus.DataEvent dataEvent) {
		// The cast is unchecked: data that is a List of another type fails only when its elements
		// are read in the loop.
		List<JxcCacheRecord> list = (List<JxcCacheRecord>) dataEvent.data;
		// Ignored without a customer, because records are stored under customerId.
		if (list != null && customerId != null) {
			// The picker's list replaces the customer's whole cache. The old records are deleted
			// first, then each new one is saved with orderNo set to customerId and parentId set to
			// the current time in milliseconds.
			JxcCache.getInstance(mContext).deletePdCachesByU(customerId);
			for (JxcCacheRecord rec : list) {
				rec.setOrderNo(customerId);
				rec.setParentId(Long.valueOf(System.currentTimeMillis()));
				JxcCache.getInstance(mContext).savePdCache(rec);
			}
			new OrderCartRequestCallback(this).onChange("");
		}
	}

	void loadCartData() {
		cartItems.clear();
		// With no customer the cart stays empty, so cartItems is non-empty only when customerId is
		// set.
		if (customerId != null) {
			List<JxcCacheRecord> items = JxcCache.getInstance(mContext).loadPdCaches(customerId);
			if (items != null) {
				cartItems.addAll(items);
			}
		}
	}

	void refreshCart() {
		// Order matters: the total and the views both read cartItems, so the cache is loaded
		// first.
		loadCartData();
		updateTotal();
		updateViews();
	}

	/** 合计由服务端按客户价格算 */
	void updateTotal() {
		// No request is made for an empty cart or when totals are off; the row is just hidden. A
		// non-empty cart implies customerId is set, because loadCartData fills the cart only then.
		if (cartItems.isEmpty() || !cartPanel.showTotal) {
			totalAmountLayout.setVisibility(View.GONE);
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cmId", customerId);
		params.put("products", productsJson(cartItems));
		new OrderReportThread(handler, new OrderCommand(1029, "/app/order/client/v1/getCartTotal.action", auth_code,
				params)).start();
	}

	void updateViews() {
		rows.clear();
		for (JxcCacheRecord item : cartItems) {
			// Each row reads name × quantity; e.g. Milk with 3 gives "Milk × 3", and a null
			// quantity leaves the part after × empty.
			rows.add(item.getName() + " × " + (item.getQuantity() == null ? "" : item.getQuantity()));
		}
		adapter.notifyDataSetChanged();
		nextButton.setEnabled(!cartItems.isEmpty());
		// The count is appended only for a non-empty cart; three items add "(3)" to the next_step
		// text.
		nextButton.setText(getString(R.string.next_step) + (cartItems.isEmpty() ? "" : "(" + cartItems.size() + ")"));
	}

	void next() {
		CartManager.Result result = cartManager.validate(true);
		if (result.hasError) {
			showToast(result.message);
			return;
		}
		// When audit statuses exist, one must be chosen before continuing.
		if (!auditStatusEmpty && TextUtils.isEmpty(auditStatusView.getSelectedId())) {
			showToast(getString(R.string.order_audit_status_tips));
			return;
		}
		Intent intent = new Intent(mContext, OrderInfoActivity.class);
		intent.putExtra("customer", customerSelectView.getCustomer());
		// The chosen audit status id and the visit flag are passed on; seniorVisitId and orderId
		// are forwarded from this screen's Intent unchanged.
		intent.putExtra("auditStatus", auditStatusView.getSelectedId());
		intent.putExtra("isSeniorVisit", isSeniorVisit);
		intent.putExtra("seniorVisitId", getIntent().getStringExtra("seniorVisitId"));
		intent.putExtra("orderId", getIntent().getStringExtra("orderId"));
		startActivity(intent);
	}

	/** 购物车商品：[{id,name,unit,price,count}] */
	static String productsJson(List<JxcCacheRecord> items) {
		// Each item becomes one object whose keys id, name, unit, price and count come from its
		// code, name, unit, price and quantity; an object is added to the array only after all
		// five puts have run.
		JSONArray products = new JSONArray();
		try {
			for (JxcCacheRecord item : items) {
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
		return products.toString();
	}
}
