package com.wellavan.lightapp.sku;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * SKU订货（拜访步骤）：客户由拜访带入。商品选择由商品模块的 SKU 购物车提供。
 */
public class SKUCartActivity extends WqBaseActivity {

	String cmId;
	String cmName;
	String seniorVisitId;
	boolean isSeniorVisit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sku_layout_cart);
		isSeniorVisit = getIntent().getBooleanExtra("isSeniorVisit", false);
		cmId = getIntent().getStringExtra("cmId");
		cmName = getIntent().getStringExtra("cmName");
		seniorVisitId = getIntent().getStringExtra("seniorVisitId");
		findViewById(R.id.sku_topbar_img_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.sku_cart_customer_tv)).setText(cmName);
	}
}
