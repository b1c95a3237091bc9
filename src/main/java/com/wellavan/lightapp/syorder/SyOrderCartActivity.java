/*
 * Shows the order cart held by the shared SyOrderCart singleton and lets the user pick a customer,
 * add products by scanning or browsing, delete them and submit. The activity's own cart changes go
 * to SyOrderCart first. Then refreshCart, or refreshCartViews with refreshTotal, copies the items
 * into cartProducts, which the CartAdapter displays, and updates the empty layout, total price and
 * submit button. Scan and product-selection results come back through onActivityResult by request
 * code. Submitting forwards the customer and entry flags to SyOrderInfoActivity.
 */
package com.wellavan.lightapp.syorder;

import android.app.Activity;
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
import com.welmerex.shennongke.client.R;
import com.wellavan.base.qr.OrderCaptureActivity;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.common.CartCheckResult;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.syorder.model.OrderProduct;
import com.wellavan.lightapp.syorder.product.SyProductSelectActivity;
import com.wellavan.lightapp.syorder.product.adapter.CartAdapter;
import com.wellavan.lightapp.syorder.product.model.SyProductParam;
import com.wellavan.lightapp.syorder.product.param.SyProductSelectCustomer;
import com.wellavan.lightapp.syorder.view.SyCustomerSelectView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下单购物车界面
 *
 */
public class SyOrderCartActivity extends WqBaseActivity implements View.OnClickListener, ConfirmDialog.ButtonClickListener, CartAdapter.OnItemClickListener {
	private Button submitButton;
	private ImageView leftImage;
	private TextView titleView;
	private TextView priceView;
	private View scanView;
	private ListView cartListView;
	private CartAdapter cartAdapter;
	private View addProductView;
	private ConfirmDialog deleteDialog;
	private OrderProduct pendingProduct;// 等待确认删除的PendingProduct
	/**
	 * The adapter's backing list. It is refilled in place, never reassigned, so the adapter built
	 * in initCartList keeps seeing current items.
	 */
	private List<OrderProduct> cartProducts = new ArrayList<OrderProduct>();
	SyCustomerSelectView customerView;
	View topCartLayout;
	View titleLayout;// 上部标题部分
	ConfirmDialog customerDialog;
	private View emptyLayout;// 空数据布局
	private View emptyScanView;
	private View emptyAddView;
	View topCartFloatLayout;
	private View scanFloatView;
	private View bottomLayout;
	private View addProductFloatView;
	private boolean isSeniorVisit = false;// 是否高级拜访进入的标识
	/**
	 * GJBF for a senior-visit entry, MENU otherwise; set in onCreate.
	 */
	private SyOrderCart.OrderEntryType visitType;
	ConfirmDialog backDialog;// 是否放弃订单对话框
	private boolean firstFocus = true;

	private boolean isModify = false;// 是否是修改订单历史商品

	@Override
	public void back() {
		// A non-empty cart outside a senior visit asks for confirmation first. Otherwise the
		// customer and items are cleared before closing, so the next cart starts empty.
		if (SyOrderCart.getInstance().getItems().size() > 0 && !isSeniorVisit) {
			backDialog.setMessage(getString(R.string.order_selectproduct_tip));
			backDialog.show();
		} else {
			SyOrderCart.getInstance().clearCustomerAndItems();
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode){
			case Activity.RESULT_OK:
				// 291 is the scan result, 1111 the product-selection result and 1002 a single
				// edited product. Any other result code is ignored.
				switch (requestCode){
					// 扫码搜索
					case 291:
						if (data != null) {
							Bundle bundle1 = data.getBundleExtra("qrResult");
							// The scanned text becomes the search text for product selection,
							// which still requires a chosen customer.
							openProductSelect(bundle1.getString("result"));
						}
						break;
					case 1111:
						if (data != null) {
							List<OrderProduct> selectedList = (List<OrderProduct>)data.getSerializableExtra("selectedList");
							if (selectedList != null) {
								for (OrderProduct product : selectedList) {
									// A product without an order price takes its list price; for
									// example, price 12.5 with orderPrice 0 becomes 12.5.
									if (product.orderPrice == 0) {
										product.orderPrice = product.price;
									}
								}

								// The returned selection replaces the whole cart, not just adds to
								// it, because the selection screen was given the current items as
								// preselected.
								SyOrderCart.getInstance().clearItems();
								SyOrderCart.getInstance().addItems(selectedList);
							}
							refreshCart();
						}
						break;


					//商品修改后的返回

					case 1002:
						if (data != null) {
							OrderProduct resultProduct =(OrderProduct) data.getSerializableExtra("product");
							if (resultProduct != null) {
								// Replaces the cart entry with the same productId by removing and
								// then re-adding it, so the edit does not leave a duplicate.
								SyOrderCart.getInstance().removeItem(resultProduct.productId);
								SyOrderCart.getInstance().addItem(resultProduct);

								refreshCart();
							}}
						break;

					default:
						break;
				}
				break;
		}
	}

	@Override
	public void onItemClick(OrderProduct item) {
		deleteDialog.show();
		// Remembers the product so the delete dialog's confirm button knows what to remove.
		pendingProduct = item;
	}

	@Override
	public void onBackPressed() {
		back();
	}

	// 从购物车重新加载商品列表
	private void loadCartProducts() {
		// Clearing before copying keeps the list equal to the cart even after removals.
		cartProducts.clear();
		List<OrderProduct> products = SyOrderCart.getInstance().getItems();
		if (products != null && products.size() > 0) {
			for (OrderProduct product : products) {
				cartProducts.add(product);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.empScan:
			case R.id.scan:
			case R.id.scanF:
				// Scanning needs a customer. Without one, the dialog asking to choose a customer
				// appears instead.
				if (SyOrderCart.getInstance().getCustomer() == null) {
					customerDialog.show();
				} else {
					Intent intent = new Intent(mContext, OrderCaptureActivity.class);
					startActivityForResult(intent, 291);
				}
				break;
			case R.id.order_topbar_img_left:
				back();
				break;
			case R.id.addProduct:
			case R.id.addProductF:
			case R.id.empAddP:
				openProductSelect("");
				break;
			case R.id.button1:
				// Removes the product remembered by onItemClick. Dismissing the dialog happens
				// either way.
				if (pendingProduct != null) {
					SyOrderCart.getInstance().removeItem(pendingProduct.productId);
					refreshCartViews();
					refreshTotal();
				}
				deleteDialog.dismiss();
				break;
			case R.id.button2:
				deleteDialog.dismiss();
				break;
			case R.id.submit:
				// An empty cart stops submission before the adapter validation runs.
				if (SyOrderCart.getInstance().getItems().size() == 0) {
					showToast("购物车中还没有商品!");
					return;
				}
				// 判断购物车所有商品价格规格数量数据
				CartCheckResult checkResult = cartAdapter.validateCart();
				// 检测购物车商品状态
				if (checkResult.showDialog) {
					// The message is shown even when the check passes. Only valid decides whether
					// to go on.
					showToast(checkResult.message);
				}

				// 购物车检测通过，进入下一步（填写信息）
				if (checkResult.valid) {
					if (SyOrderCart.getInstance().getCustomer() != null) {
						Intent goOrderSettingActivityIntent = new Intent(this, SyOrderInfoActivity.class);
						CustomerInfo customer = SyOrderCart.getInstance().getCustomer();
						// 下单关联订单
						if (getIntent().hasExtra("order")) {
							goOrderSettingActivityIntent.putExtra("order", getIntent().getSerializableExtra("order"));
						}
						// 是否是修改订单
						goOrderSettingActivityIntent.putExtra("isModify", isModify);
						goOrderSettingActivityIntent.putExtra("title", titleView.getText());
						goOrderSettingActivityIntent.putExtra("customer", customer);
						goOrderSettingActivityIntent.putExtra("isSeniorVisit", isSeniorVisit);
						goOrderSettingActivityIntent.putExtra("seniorVisitId", getIntent().getStringExtra("seniorVisitId"));
						startActivity(goOrderSettingActivityIntent);
						overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
					} else {
						showToast("请选择客户");
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sy_order_layout_cart);

		// 加载下单权限

		SyOrderPermission.getInstance(mContext).loadPermissions();

		// 判断是否是高级拜访跳转过来
		isModify = getIntent().getBooleanExtra("modify", false);
		isSeniorVisit = getIntent().getBooleanExtra("isSeniorVisit", false);
		visitType = isSeniorVisit ? SyOrderCart.OrderEntryType.GJBF : SyOrderCart.OrderEntryType.MENU;

		// initViews must run first: initCartList and bindClicks use the views and dialogs it
		// creates.
		initViews();
		initCartList();
		bindClicks();

		refreshCart();
		// Registers this activity with the event bus.
		EventBus.getInstance().addObserver(this);
	}

	private void openProductSelect(String searchText) {
		if (SyOrderCart.getInstance().getCustomer() == null) {
			customerDialog.show();
		} else {
			Intent intent = new Intent(this, SyProductSelectActivity.class);
			SyProductParam param = new SyProductParam();
			param.hideProductTab = false;
			param.hideComboTab = false;
			param.searchText = searchText;
			param.ignoreCache = true;
			//设置已选中的商品列表
			param.selectedList = SyOrderCart.getInstance().getItems();
			param.customer = new SyProductSelectCustomer();
			param.customer.customerId = SyOrderCart.getInstance().getCustomer().id;
			intent.putExtra("param", param);
			// The result arrives in onActivityResult under 1111.
			startActivityForResult(intent, 1111);
		}
	}

	// 刷新订单、数量控件
	private void refreshCartViews() {
		loadCartProducts();
		if (cartAdapter != null) {
			cartAdapter.notifyDataSetChanged();
		}
		// A non-empty cart shows the in-list scan and add buttons; an empty cart hides them and
		// shows the empty layout.
		if (cartProducts != null && cartProducts.size() > 0) {
			scanView.setVisibility(View.VISIBLE);
			addProductView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		} else {
			scanView.setVisibility(View.GONE);
			addProductView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	// 刷新价格
	final void refreshTotal() {
		if (priceView != null) {
			priceView.setText("¥" + PriceUtils.formatScaleGrouped(SyOrderCart.getInstance().getTotalAmount() + "", 2, true));
		}
		// With items present, switching customer first shows the warning that selections will be
		// cleared, and the submit button shows the count, for example "下单(3)". With an empty cart,
		// no warning is passed and submit is disabled.
		if (SyOrderCart.getInstance().getItems().size() > 0) {
			customerView.setOnSelectClickDialog("切换客户将清空已选商品，是否继续切换？" , customerSelectListener);
			submitButton.setEnabled(true);
			submitButton.setText("下单(" + SyOrderCart.getInstance().getItems().size() + ")");
		} else {
			customerView.setOnSelectClickDialog(null , customerSelectListener);
			submitButton.setEnabled(false);
			submitButton.setText("下单");
		}

	}

	// 初始化控件
	private void initViews() {
		titleLayout = findViewById(R.id.order_title);
		leftImage = (ImageView) findViewById(R.id.order_topbar_img_left);
		titleView = (TextView) findViewById(R.id.order_topbar_tv_center);
		submitButton = (Button) findViewById(R.id.submit);
		topCartFloatLayout = findViewById(R.id.llTopCartF);
		// The cart head is inflated separately and added as the list header. Its views must be
		// found through cartHead, not findViewById, while the floating scan and add views belong
		// to the activity layout.
		View cartHead = View.inflate(mContext, R.layout.sy_order_layout_cart_head, null);
		emptyLayout = cartHead.findViewById(R.id.empll);
		emptyScanView = cartHead.findViewById(R.id.empScan);
		emptyAddView = cartHead.findViewById(R.id.empAddP);
		scanView = cartHead.findViewById(R.id.scan);
		addProductView = cartHead.findViewById(R.id.addProduct);
		scanFloatView = findViewById(R.id.scanF);
		addProductFloatView = findViewById(R.id.addProductF);

		// Pixel sizes are read from dimension resources and applied to the customer selector.
		float titleSize = getResources().getDimensionPixelOffset(R.dimen.order_order_cart_title_size_code);
		float contentSize = getResources().getDimensionPixelOffset(R.dimen.order_order_cart_content_size_code);
		float labelWidth = getResources().getDimensionPixelOffset(R.dimen.order_order_cart_label_width_code);
		int paddingTop = getResources().getDimensionPixelOffset(R.dimen.order_order_cart_padding_top_code);
		int paddingBottom = getResources().getDimensionPixelOffset(R.dimen.order_order_cart_padding_bottom_code);
		int paddingRight = getResources().getDimensionPixelOffset(R.dimen.order_order_cart_padding_right_code);
		customerView = (SyCustomerSelectView) cartHead.findViewById(R.id.order_cart_customer_ll);
		customerView.setMustinput("1");
		customerView.setLabel("客户名称");
		customerView.setBottomLineStatus(false);
		customerView.setTitleSize(titleSize);
		customerView.setContentSize(contentSize);
		customerView.setLabelWidth(labelWidth);
		customerView.setPadding(0, paddingTop, paddingRight, paddingBottom);

		// The customer cannot be changed in a senior visit, when a seniorVisitId is passed, or
		// when modifying an existing order.
		if (isSeniorVisit || getIntent().hasExtra("seniorVisitId") || isModify)
			customerView.setEnabled(false);
		customerView.setOnCustomerSelectListener(new CartCustomerSelectListener(this));
		bottomLayout = findViewById(R.id.llBottom);
		topCartLayout = cartHead.findViewById(R.id.llTopCart);
		priceView = (TextView) findViewById(R.id.order_cart_product_price);
		cartListView = (ListView) findViewById(R.id.order_cart_product_lv);
		cartListView.addHeaderView(cartHead);
		cartListView.setHeaderDividersEnabled(false);
		cartListView.setOnScrollListener(new CartScrollListener(this));
		titleView.setText(getIntent().hasExtra("title") ? getIntent().getStringExtra("title") : "青禾销售订单");
		deleteDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), getString(R.string.delete_pd_ask), ConfirmDialog.DEFAULT_STYLE, this);
		customerDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), getString(R.string.rg_first_cm_than_product), ConfirmDialog.DEFAULT_STYLE, new CartConfirmDialogListener(this));
		customerDialog.setButtonText("选择客户", R.id.button1);
		customerDialog.setButtonTextColor(Color.parseColor("#ff9008"), R.id.button1);
		// Asks whether to abandon the order; back sets its message before each show.
		backDialog = new ConfirmDialog(this, "", ConfirmDialog.DEFAULT_STYLE, new CartExitDialogListener(this));
	}

	// 为控件绑定onclick事件
	private void bindClicks() {
		leftImage.setOnClickListener(this);
		findViewById(R.id.order_topbar_submit).setOnClickListener(this);
		submitButton.setOnClickListener(this);
		emptyScanView.setOnClickListener(this);
		scanView.setOnClickListener(this);
		scanFloatView.setOnClickListener(this);
		emptyAddView.setOnClickListener(this);
		addProductView.setOnClickListener(this);
		addProductFloatView.setOnClickListener(this);
	}

	private void refreshCart() {
		// Before the adapter exists only the backing list is filled. After that the views and,
		// with no customer, the selector are reset as well.
		if (cartAdapter != null) {
			refreshCartViews();
			if (SyOrderCart.getInstance().getCustomer() == null) {
				customerView.clearCustomer();
			}
		} else {
			loadCartProducts();
		}
		refreshTotal();
	}

	private void initCartList() {
		cartAdapter = new CartAdapter(mContext, cartProducts);
		cartAdapter.setItemClickListener(this);
		cartAdapter.setChangeListener(new CartProductListener(this));
		cartListView.setAdapter(cartAdapter);
		// 设置滚动缓存色为0
		cartListView.setCacheColorHint(0);

		// 如果是拜访订单，直接选定为当前客户，客户名称和客户ID为空时说明数据不完整，不可执行拜访手工下单，
		if (isSeniorVisit) {
			// A senior visit needs a customer id, customer name and visit id. If any is empty,
			// back is called, which clears the cart and finishes because isSeniorVisit is true.
			if (TextUtils.isEmpty(this.getIntent().getStringExtra("cmId"))
					|| TextUtils.isEmpty(this.getIntent().getStringExtra("cmName"))
					|| TextUtils.isEmpty(this.getIntent().getStringExtra("seniorVisitId"))) {
				this.showToast("获取高级拜访参数失败！");
				back();
			} else {
				CustomerInfo customer = new CustomerInfo();
				customer.id = this.getIntent().getStringExtra("cmId");
				customer.name = this.getIntent().getStringExtra("cmName");
				customerView.setCmCustomerInfo(customer);
				SyOrderCart.getInstance().setCustomer(customer);
			}
		} else {
			// 在最开始跳到购物车界面时，如果之前已经选定客户并且选了商品，刷新客户界面的控件为客户名称
			CustomerInfo customer = SyOrderCart.getInstance().getCustomer();
			// A saved customer is kept only if the cart also has items; otherwise both are cleared
			// so an old customer does not carry over.
			if (customer != null && SyOrderCart.getInstance().getItems().size() > 0) {
				customerView.setCmCustomerInfo(customer);
			} else {
				SyOrderCart.getInstance().clearCustomerAndItems();
			}
		}

		refreshTotal();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		// Runs only on the first focus change, after the header has been laid out.
		if(customerView != null && firstFocus) {
			customerView.updateLayout(true);
			firstFocus = false;
		}
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Shared by both calls in refreshTotal; it is created when the activity object is constructed,
	 * before onCreate.
	 */
	private SyCustomerSelectView.OnSelectClickListener customerSelectListener = new CartSelectViewListener(this);
	@Override
	protected void onResume() {
		super.onResume();
	}
}
