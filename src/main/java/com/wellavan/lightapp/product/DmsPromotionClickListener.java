/*
 * Opens CuXiaoZuDetailDMSActivity for the clicked view and passes the view's tag as the "id"
 * extra.
 */
package com.wellavan.lightapp.product;

import android.content.Intent;
import android.view.View;

class DmsPromotionClickListener implements View.OnClickListener{

    private ProductDetailActivityNewForDMS dmsActivity;
    
    DmsPromotionClickListener(ProductDetailActivityNewForDMS dmsActivity) {
	this.dmsActivity = dmsActivity;
    }
    
    @Override
    public void onClick(View v) {
	Intent intent = new Intent(dmsActivity.mContext, CuXiaoZuDetailDMSActivity.class);
	// The tag must be non-null, since toString is called on it directly, and its string form is
	// the id that gets sent.
	intent.putExtra("id", v.getTag().toString());
	dmsActivity.startActivity(intent);
    }
    
}
