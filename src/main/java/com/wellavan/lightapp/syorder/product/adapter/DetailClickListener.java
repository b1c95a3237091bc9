/*
 * Opens the full product detail screen for the row's product, passed under the "product" extra and
 * started for result with request code 1002. The adapter's context must be an Activity for the
 * cast below to succeed.
 */
package com.wellavan.lightapp.syorder.product.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.wellavan.lightapp.syorder.model.OrderProduct;
import com.wellavan.lightapp.syorder.product.SyProductDetailFullActivity;

/** 商品详细界面点击事件监听 **/
class DetailClickListener implements View.OnClickListener {
	final ProductSelectAdapter adapter;
	final CheckBox checkBox;

	DetailClickListener(ProductSelectAdapter pa, CheckBox checkBox) {
		this.adapter = pa;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View view) {
		OrderProduct product = (OrderProduct) checkBox.getTag();
		Intent intent = new Intent(adapter.getContext(), SyProductDetailFullActivity.class);
		intent.putExtra("product", product);
		((Activity) adapter.getContext()).startActivityForResult(intent, 1002);
	}
}
