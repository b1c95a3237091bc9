/*
 * Edits one cart row (price, unit, quantity, amount) and its optional gift row, then returns the
 * whole cart. onCreate reads the row, gift row and cart from the intent, binds the views and
 * starts the offline data load. showProduct needs product to be set, and it fills the screen and
 * wires the watchers and listeners, each holding this activity and calling back into it.
 * updateAmount keeps primaryItem's amount in step with price times quantity. save writes the rows
 * back into selectedList, keyed by product code plus the printed (gift) flag, and finishes with
 * RESULT_OK.
 */
package com.wellavan.lightapp.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductIdentity;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.view.CountView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 商品详情（购物车行的编辑）：单价、数量和单位、金额，赠品行的数量。
 * Opened from a cart row (OpenDetailClickListener and the like) with "pdId", "pdCache" (the row),
 * "pdCacheGift" (its gift row, may be null), "selectedList" (the cart) and the display flags; the
 * edited cart goes back as "selectedList" with RESULT_OK (request 1002).
 */
public class ProductDetailActivityNew extends WqBaseActivity {

	/**
	 * Never assigned in this class, yet showProduct and the refresh methods dereference it, so it
	 * must be set before showProduct runs.
	 */
	ProductInfo product;
	/** 购物车行（remark 为单位 id，barcode 为单位名称，quantity 为数量） */
	JxcCacheRecord primaryItem;
	/** 赠品行 */
	JxcCacheRecord secondaryItem;
	/**
	 * Never null after onCreate; save edits this list in place and returns it as the result.
	 */
	List<JxcCacheRecord> selectedList;
	/**
	 * One entry per selection slot; refreshIdentityData seeds it with the first sorted option when
	 * it is empty, and refreshIdentityViews draws one full row of options for each entry.
	 */
	final List<ProductIdentity> identityList = new ArrayList<ProductIdentity>();
	/**
	 * Rebuilt from the product's offline units on every refreshIdentityData call.
	 */
	final List<ProductIdentity> identityOptions = new ArrayList<ProductIdentity>();

	EditText priceEdit;
	EditText amountEdit;
	TextView priceUnitText;
	TextView countUnitText;
	LinearLayout primaryCountLayout;
	LinearLayout secondaryCountLayout;
	LinearLayout identityLayout;
	/**
	 * Both flags default to true when the caller does not pass them.
	 */
	boolean canModifyPrice;
	boolean showPrice;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_detail_new);
		Intent intent = getIntent();
		primaryItem = (JxcCacheRecord) intent.getSerializableExtra("pdCache");
		secondaryItem = (JxcCacheRecord) intent.getSerializableExtra("pdCacheGift");
		selectedList = (List<JxcCacheRecord>) intent.getSerializableExtra("selectedList");
		// A missing cart becomes an empty list so that save can always add to it.
		if (selectedList == null) {
			selectedList = new ArrayList<JxcCacheRecord>();
		}
		// Without a passed row, a bare record is made that carries only the product code; its
		// price is null, so showProduct computes one.
		if (primaryItem == null) {
			primaryItem = new JxcCacheRecord();
			primaryItem.setCode(intent.getStringExtra("pdId"));
		}
		canModifyPrice = intent.getBooleanExtra("isCanModifyPrice", true);
		showPrice = intent.getBooleanExtra("isShowPrice", true);
		String title = intent.getStringExtra("titleName");
		if (!CommonUtils.isBlank(title)) {
			((TextView) findViewById(R.id.pdn_tv_title)).setText(title);
		}
		findViewById(R.id.pdn_tv_back).setOnClickListener(new ProductDetailSaveListener(this));
		findViewById(R.id.pdn_tv_save).setOnClickListener(new ProductDetailSaveListener(this));
		priceEdit = (EditText) findViewById(R.id.pdn_et_price);
		amountEdit = (EditText) findViewById(R.id.pdn_et_amount);
		priceUnitText = (TextView) findViewById(R.id.pdn_tv_price_unit);
		countUnitText = (TextView) findViewById(R.id.pdn_tv_count_unit);
		primaryCountLayout = (LinearLayout) findViewById(R.id.pdn_ll_count);
		secondaryCountLayout = (LinearLayout) findViewById(R.id.pdn_ll_gift);
		identityLayout = (LinearLayout) findViewById(R.id.pdn_ll_identity);
		// Every view field is bound before loading starts, because showProduct uses all of them.
		startLoading();
	}

	/** 先更新离线数据，再读商品 */
	void startLoading() {
		DataLoader.loadOfflineData(mContext, true, false, new ProductDetailLoadCallback(this));
	}

	/** 显示商品和购物车行 */
	void showProduct() {
		refreshProductInfo();
		// A price is computed only when the row has none, so a price edited earlier survives
		// reopening the screen.
		if (primaryItem.getPrice() == null) {
			primaryItem.setPrice(PriceUtils.calcItemValue(primaryItem, product));
		}
		// A null or unparseable price is shown as 0.0 and formatted to the price decimal limit.
		priceEdit.setText(PriceUtils.formatScaleTrimmed("" + CommonUtils.toDoubleOr(primaryItem.getPrice(), 0.0),
				PriceUtils.getPriceDecimalMaxLength(), false));
		priceEdit.setEnabled(canModifyPrice);
		// Watchers are attached after the initial setText, so filling the field does not fire
		// them.
		priceEdit.addTextChangedListener(new PriceWatcher(this, PriceUtils.getMaxPrice(), priceEdit,
				getString(R.string.pdn_max_tip)));
		amountEdit.addTextChangedListener(new DiscountWatcher(this, PriceUtils.getMaxAmount(), amountEdit,
				getString(R.string.pdn_max_tip)));
		findViewById(R.id.pdn_ll_price).setVisibility(showPrice ? View.VISIBLE : View.GONE);

		List<OfflineUnit> units = ProductOfflineCache.getInstance(mContext).listUnits(product.getId());
		// Unit resolution: the row's remark is used as a unit id; if it is blank or not found, the
		// product's default unit is used; if that is null too, the row keeps its unit fields and
		// the labels keep their layout text.
		OfflineUnit unit = CommonUtils.isBlank(primaryItem.getRemark()) ? null
				: ProductOfflineCache.getInstance(mContext).getUnitById(primaryItem.getRemark());
		if (unit == null) {
			unit = ProductOfflineCache.getInstance(mContext).getUnitOrDefault(product.getId());
		}
		if (unit != null) {
			primaryItem.setRemark(unit.getId());
			primaryItem.setBarcode(unit.getName());
			priceUnitText.setText(unit.getName());
			countUnitText.setText(unit.getName());
		}
		// Multi-unit mode only applies when it is enabled and the product has more than one unit;
		// each unit gets an empty count box, and the existing quantity is not pre-filled.
		if (PriceUtils.isUnitModeEnabled() && units != null && units.size() > 1) {
			// 多单位：每个单位一个数量框，合计成基本单位数量
			for (OfflineUnit u : units) {
				addCountView(primaryCountLayout, u, null, new PrimaryTotalListener(this));
			}
		} else {
			// In single-unit mode one box shows the row's quantity; a null unit just skips setUnit
			// in addCountView.
			CountView countView = addCountView(primaryCountLayout, unit, primaryItem.getQuantity(),
					new PrimaryUnitChangeListener(this));
			addCountWatcher(countView.getCountEdit());
		}
		if (secondaryItem != null) {
			findViewById(R.id.pdn_tv_gift_label).setVisibility(View.VISIBLE);
			// The gift row falls back to the primary unit when its remark is blank; getUnitById
			// may still give null, which addCountView tolerates.
			OfflineUnit giftUnit = CommonUtils.isBlank(secondaryItem.getRemark()) ? unit
					: ProductOfflineCache.getInstance(mContext).getUnitById(secondaryItem.getRemark());
			if (PriceUtils.isUnitModeEnabled() && units != null && units.size() > 1) {
				for (OfflineUnit u : units) {
					addCountView(secondaryCountLayout, u, null, new SecondaryTotalListener(this));
				}
			} else {
				addCountView(secondaryCountLayout, giftUnit, secondaryItem.getQuantity(),
						new SecondaryUnitChangeListener(this));
			}
		}
		// The amount is computed after the count views exist, from the price and quantity held in
		// primaryItem.
		updateAmount();
		refreshIdentityData();
		refreshIdentityViews();
		// "cmId" is passed through as given, and is null if the caller did not set it.
		PriceUtils.requestStockInfoDefault(mContext, product.getId(), getIntent().getStringExtra("cmId"),
				new ProductIdListener(this));
	}

	/**
	 * Builds a CountView, sets its unit and formatted count only when they are non-null, attaches
	 * the listener and appends the view to layout; it returns the view so callers can add watchers
	 * to its edit box.
	 */
	CountView addCountView(LinearLayout layout, OfflineUnit unit, Double count,
			CountView.CountViewListener listener) {
		CountView countView = new CountView(this);
		if (unit != null) {
			countView.setUnit(unit);
		}
		if (count != null) {
			countView.setCount(PriceUtils.formatScaleTrimmed("" + count, PriceUtils.getNumDecimalMaxLength(), false));
		}
		countView.setDataListener(listener);
		layout.addView(countView);
		return countView;
	}

	/** 数量框按场景限制小数位 */
	private void addCountWatcher(EditText edit) {
		// The "sceneType" extra picks the quantity watcher; a missing or unknown scene falls
		// through to OrderCountWatcher. All four share the same maximum and tip.
		String scene = getIntent().getStringExtra("sceneType");
		String tip = getString(R.string.pdn_max_tip);
		double max = PriceUtils.getMaxQuantity();
		if ("SALES".equals(scene)) {
			edit.addTextChangedListener(new SalesCountWatcher(this, max, edit, tip));
		} else if ("SKU".equals(scene)) {
			edit.addTextChangedListener(new SkuCountWatcher(this, max, edit, tip));
		} else if ("STORE".equals(scene)) {
			edit.addTextChangedListener(new StoreCountWatcher(this, max, edit, tip));
		} else {
			edit.addTextChangedListener(new OrderCountWatcher(this, max, edit, tip));
		}
	}

	/** 名称、编码、规格、库存 */
	void refreshProductInfo() {
		((TextView) findViewById(R.id.pdn_tv_name)).setText(product.getName());
		((TextView) findViewById(R.id.pdn_tv_code)).setText(getString(R.string.pdn_code) + ProductInfo.nullToEmpty(product.getCode()));
		((TextView) findViewById(R.id.pdn_tv_spec)).setText(getString(R.string.pdn_spec) + ProductInfo.nullToEmpty(product.getSpec()));
		// A non-blank refresh text on the product wins over the stock quantity formatted by
		// PriceUtils.
		String stock = CommonUtils.isBlank(product.getRefreshText()) ? PriceUtils.formatProductQuantity(product.getId(), true)
				: product.getRefreshText();
		((TextView) findViewById(R.id.pdn_tv_stock)).setText(getString(R.string.pdn_stock) + ProductInfo.nullToEmpty(stock));
	}

	/** 金额 = 单价 × 数量 */
	void updateAmount() {
		// A missing price or quantity counts as 0; for example, price 2.5 and quantity 4 give
		// 10.0, which is then rounded to the amount decimal limit.
		double amount = CommonUtils.toDoubleOr(primaryItem.getPrice(), 0.0) * CommonUtils.toDoubleOr(primaryItem.getQuantity(), 0.0);
		amount = PriceUtils.roundTo(amount, PriceUtils.getAmountDecimalMaxLength());
		primaryItem.setAmount(amount);
		// The amount field is not overwritten while it has focus, so text the user is typing there
		// is not replaced mid-edit.
		if (!amountEdit.hasFocus()) {
			amountEdit.setText(PriceUtils.formatScaleTrimmed("" + amount, PriceUtils.getAmountDecimalMaxLength(), false));
		}
	}

	/** 可选的单位（按换算率升序）；已用的单位放在前面 */
	void refreshIdentityData() {
		// The options are rebuilt each time; a unit with no rate gets 1.0.
		identityOptions.clear();
		List<OfflineUnit> units = ProductOfflineCache.getInstance(mContext).listUnits(product.getId());
		if (units != null) {
			for (OfflineUnit u : units) {
				ProductIdentity identity = new ProductIdentity();
				identity.id = u.getId();
				identity.name = u.getName();
				identity.amount = CommonUtils.toDoubleOr(u.getRate(), 1.0);
				identityOptions.add(identity);
			}
		}
		Collections.sort(identityOptions, new DetailItemComparator(this));
		// The first option is seeded only when nothing is selected yet, so later calls keep the
		// current selection.
		if (identityList.isEmpty() && !identityOptions.isEmpty()) {
			identityList.add(identityOptions.get(0));
		}
	}

	/**
	 * Clears the layout, then for each selection slot i adds one TextView per option, marking
	 * selected the option equal to slot i's entry; the tag [i, option] tells the swap listener
	 * which slot and which option were clicked.
	 */
	void refreshIdentityViews() {
		identityLayout.removeAllViews();
		for (int i = 0; i < identityList.size(); i++) {
			for (ProductIdentity option : identityOptions) {
				TextView tv = new TextView(this);
				tv.setText(option.name);
				tv.setPadding(20, 10, 20, 10);
				tv.setSelected(option.equals(identityList.get(i)));
				List<Object> tag = new ArrayList<Object>();
				tag.add(i);
				tag.add(option);
				tv.setTag(tag);
				tv.setOnClickListener(newSwapListener());
				identityLayout.addView(tv);
			}
		}
	}

	/**
	 * A factory method so that subclasses can supply their own swap listener, as the DMS screen
	 * does.
	 */
	View.OnClickListener newSwapListener() {
		return new ItemSwapClickListener(this);
	}

	/** 保存：改过的行写回购物车列表后返回 */
	void save() {
		// A missing, zero or negative quantity blocks saving unless the caller passed
		// "isProductCountCanZero".
		if (CommonUtils.toDoubleOr(primaryItem.getQuantity(), 0.0) <= 0
				&& !getIntent().getBooleanExtra("isProductCountCanZero", false)) {
			showToast(getString(R.string.pdn_count_tip));
			return;
		}
		replace(primaryItem, false);
		// 赠品行只在录了赠品数量时放进购物车
		if (secondaryItem != null && CommonUtils.toDoubleOr(secondaryItem.getQuantity(), 0.0) > 0) {
			// The printed flag marks gift rows; replace matches on code plus this flag, so the
			// primary row and the gift row of the same product occupy separate cart entries.
			secondaryItem.setPrinted(true);
			replace(secondaryItem, true);
		} else if (secondaryItem != null) {
			// When the gift quantity is zero, every gift row with this code is removed; walking
			// backwards keeps removals from shifting the indices not yet visited.
			for (int i = selectedList.size() - 1; i >= 0; i--) {
				JxcCacheRecord r = selectedList.get(i);
				if (r.getPrinted() != null && r.getPrinted() && r.getCode() != null
						&& r.getCode().equals(secondaryItem.getCode())) {
					selectedList.remove(i);
				}
			}
		}
		Intent data = new Intent();
		// Both the whole cart and the edited row go back to the caller.
		data.putExtra("selectedList", (Serializable) selectedList);
		data.putExtra("pdCache", primaryItem);
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * Replaces the first entry with the same code and the same gift flag; later duplicates are
	 * left alone. With no match, or a null code on either side, the record is appended.
	 */
	private void replace(JxcCacheRecord record, boolean gift) {
		for (int i = 0; i < selectedList.size(); i++) {
			JxcCacheRecord r = selectedList.get(i);
			boolean rGift = r.getPrinted() != null && r.getPrinted();
			if (r.getCode() != null && r.getCode().equals(record.getCode()) && rGift == gift) {
				selectedList.set(i, record);
				return;
			}
		}
		selectedList.add(record);
	}
}
