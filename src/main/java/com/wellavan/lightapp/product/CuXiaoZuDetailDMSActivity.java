/*
 * Read-only view of a promotion group for dealer documents, built on the same layout as the
 * editable screen. Save, count and amount views are hidden. The promotion found by the "id" extra
 * fills the name, period, combined price and per-group item quantities.
 */
package com.wellavan.lightapp.product;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductBrief;
import com.wellavan.lightapp.product.model.ProductPromotion;

/**
 * 经销商单据里的促销组详情（只读）：名称、有效期、组合价和组内商品。
 * Opened with "id", the promotion's code (DmsPromotionClickListener, ProductGiftItemClickListener).
 */
public class CuXiaoZuDetailDMSActivity extends WqBaseActivity {

	ProductPromotion promotion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cuxiaozu_detail);
		findViewById(R.id.cxz_tv_back).setOnClickListener(new CuXiaoZuDmsBackListener(this));
		findViewById(R.id.cxz_tv_save).setVisibility(View.GONE);
		findViewById(R.id.cxz_count).setVisibility(View.GONE);
		findViewById(R.id.cxz_tv_amount).setVisibility(View.GONE);
		String id = getIntent().getStringExtra("id");
		// No break, so when several promotions share the code, the last one wins.
		for (ProductPromotion p : ProductSelectManager.getInstance().items) {
			if (p.getCode() != null && p.getCode().equals(id)) {
				promotion = p;
			}
		}
		// Without a match, a toast is shown and the screen stays open with only the back button
		// working.
		if (promotion == null) {
			showToast(getString(R.string.no_data));
			return;
		}
		((TextView) findViewById(R.id.cxz_tv_name)).setText(promotion.getName());
		((TextView) findViewById(R.id.cxz_tv_period)).setText(getString(R.string.cxz_period)
				+ ProductInfoText.orEmpty(promotion.getSpec()) + " ~ " + ProductInfoText.orEmpty(promotion.getUnit()));
		((TextView) findViewById(R.id.cxz_tv_price)).setText(getString(R.string.cxz_price) + "¥"
				+ PriceUtils.formatScaleGrouped("" + CommonUtils.toDoubleOr(promotion.getPrice(), 0.0),
				PriceUtils.getPriceDecimalMaxLength(), true) + "/" + getString(R.string.unit_zu));
		LinearLayout itemsLayout = (LinearLayout) findViewById(R.id.cxz_ll_items);
		// Lists each item's per-group quantity only, since there is no group count here.
		for (ProductBrief item : promotion.items) {
			TextView tv = new TextView(this);
			tv.setText(ProductInfoText.orEmpty(item.name) + "  × " + PriceUtils.formatScaleTrimmed(
					"" + CommonUtils.toDoubleOr(item.getNum(), 0.0), PriceUtils.getNumDecimalMaxLength(), false));
			tv.setPadding(0, 8, 0, 8);
			itemsLayout.addView(tv);
		}
	}
}
