/*
 * Opens CuXiaoZuDetailDMSActivity for a clicked gift item, passing the view's tag as text in the
 * id extra. The tag must therefore be set.
 */
package com.wellavan.lightapp.product;

import android.content.Intent;
import android.view.View;

class ProductGiftItemClickListener implements View.OnClickListener {
	final ProductGiftModifyDMSActivity activity;

	ProductGiftItemClickListener(ProductGiftModifyDMSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity.mContext, CuXiaoZuDetailDMSActivity.class);
		intent.putExtra("id", view.getTag().toString());
		activity.startActivity(intent);
	}
}
