/*
 * Do-nothing listener put on every row's expand text, kept only on rows without a description or
 * photos.
 */
package com.wellavan.lightapp.promotion.adapter;

import android.view.View;

class ExpandNoopListener implements View.OnClickListener {
    final PromotionAdapter adapter;

    ExpandNoopListener(PromotionAdapter outer){
        super();
        adapter = outer;
    }
			
	@Override
	public void onClick(View v) {
		//不可点
	}

}
