/*
 * Edits the gift lines of a dealer document's cart. onCreate reads the cart records stored under
 * "function" and shows one row per gift record, or one empty row. Each row carries its
 * JxcCacheRecord as the tag of both the select view and its CountView, so listeners change the
 * record in place. save keeps rows that have a product and a positive quantity. It rewrites the
 * stored cart as its non-gift lines plus these gifts, and returns the gifts.
 */
package com.wellavan.lightapp.product;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.view.CountView;
import com.wellavan.lightapp.view.ProductSelectModifyView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 经销商单据的赠品：逐行选商品、录数量，可增删行；保存后赠品行（printed = true）写回单据的购物车。
 * Opened by the dealer carts' gift buttons (DMSOrderCartGiftModifyClickListener and the like) with
 * "function" (the cart's cache key), "cmId" and "isDMSOrder"; request 10086, the gifts go back as
 * "giftList".
 */
public class ProductGiftModifyDMSActivity extends WqBaseActivity {

	LinearLayout giftContainer;
	/**
	 * Cache key of the cart. When it is null, both the initial load and the cache rewrite are
	 * skipped.
	 */
	String function;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_gift_modify);
		function = getIntent().getStringExtra("function");
		giftContainer = (LinearLayout) findViewById(R.id.pgm_ll_gifts);
		findViewById(R.id.pgm_tv_add).setOnClickListener(new ProductGiftAddClickListener(this));
		findViewById(R.id.pgm_tv_back).setOnClickListener(new ProductGiftButtonListener(this));
		findViewById(R.id.pgm_tv_save).setOnClickListener(new ProductGiftButtonListener(this));
		String promotionId = getIntent().getStringExtra("promotionId");
		TextView promotion = (TextView) findViewById(R.id.pgm_tv_promotion);
		// A promotion id makes the promotion line tappable and stores the id as its tag. Without
		// an id the line is hidden.
		if (!CommonUtils.isBlank(promotionId)) {
			promotion.setTag(promotionId);
			promotion.setOnClickListener(new ProductGiftItemClickListener(this));
		} else {
			promotion.setVisibility(android.view.View.GONE);
		}
		// 已有的赠品
		if (function != null) {
			List<JxcCacheRecord> records = JxcCache.getInstance(mContext).loadPdCaches(function);
			if (records != null) {
				for (JxcCacheRecord record : records) {
					// getPrinted() is a Boolean, and null counts as not a gift.
					if (record.getPrinted() != null && record.getPrinted()) {
						giftContainer.addView(createGiftView(record));
					}
				}
			}
		}
		// Always leaves at least one row to fill in.
		if (giftContainer.getChildCount() == 0) {
			giftContainer.addView(createGiftView());
		}
	}

	ProductSelectModifyView createGiftView() {
		JxcCacheRecord record = new JxcCacheRecord();
		// A new row's record is marked as a gift from the start.
		record.setPrinted(true);
		return createGiftView(record);
	}

	private ProductSelectModifyView createGiftView(JxcCacheRecord record) {
		ProductSelectModifyView view = new ProductSelectModifyView(this);
		view.setLabel(getString(R.string.pgm_title));
		view.setValue(record.getCode());
		// The same record object is the tag of the row and of its CountView, so a count change and
		// save see one record.
		view.setTag(record);
		view.setRemoveListener(new ProductGiftRemoveListener(this));
		CountView countView = new CountView(this);
		countView.setTag(record);
		// Gift rows have no unit choice.
		countView.setUnitButtonShown(false);
		if (record.getQuantity() != null) {
			countView.setCount(com.wellavan.lightapp.product.handler.PriceUtils.formatScaleTrimmed("" + record.getQuantity(),
					com.wellavan.lightapp.product.handler.PriceUtils.getNumDecimalMaxLength(), false));
		}
		countView.setDataListener(new ProductGiftCountListener(this));
		view.addView(countView);
		return view;
	}

	/** 保存：选了商品且数量大于 0 的行 */
	void save() {
		ArrayList<JxcCacheRecord> gifts = new ArrayList<JxcCacheRecord>();
		for (int i = 0; i < giftContainer.getChildCount(); i++) {
			ProductSelectModifyView view = (ProductSelectModifyView) giftContainer.getChildAt(i);
			JxcCacheRecord record = (JxcCacheRecord) view.getTag();
			ProductInfo product = view.getSelectedProduct();
			// A row is dropped when it has no selected product or its quantity is null, zero or
			// negative. A row with a product and quantity 0 is left out.
			if (product == null || CommonUtils.toDoubleOr(record.getQuantity(), 0.0) <= 0) {
				continue;
			}
			// The chosen product fills code and name. Gifts always carry price 0 and amount 0.
			record.setCode(product.getId());
			record.setName(product.getName());
			record.setPrinted(true);
			record.setPrice(0.0);
			record.setAmount(0.0);
			gifts.add(record);
		}
		if (function != null) {
			JxcCache cache = JxcCache.getInstance(mContext);
			List<JxcCacheRecord> records = cache.loadPdCaches(function);
			List<JxcCacheRecord> kept = new ArrayList<JxcCacheRecord>();
			if (records != null) {
				for (JxcCacheRecord r : records) {
					// A null flag counts as a normal line, so the line is kept.
					if (r.getPrinted() == null || !r.getPrinted()) {
						kept.add(r);
					}
				}
			}
			// Everything under function is deleted and written back: non-gift lines first, then
			// the new gifts, each with function as orderNo. Old gift lines are never kept, so
			// removing a row removes that gift.
			cache.deletePdCachesByU(function);
			kept.addAll(gifts);
			for (JxcCacheRecord r : kept) {
				r.setOrderNo(function);
				cache.savePdCache(r);
			}
		}
		Intent data = new Intent();
		// Only the gifts go back. With function null they are returned without touching the cache.
		data.putExtra("giftList", (Serializable) gifts);
		setResult(RESULT_OK, data);
		finish();
	}
}
