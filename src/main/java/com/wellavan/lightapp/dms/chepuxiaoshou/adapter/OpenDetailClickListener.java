/*
 * Opens the full product detail screen for the row's product, passing its id as the "pdId" extra.
 * The adapter's context is cast to Activity, so the list must live in an Activity, which receives
 * the result under request code 1002.
 */
package com.wellavan.lightapp.dms.chepuxiaoshou.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.wellavan.base.db.cp.LocalPd;
import com.wellavan.lightapp.product.ProductDetailFullViewActivity;

class OpenDetailClickListener implements View.OnClickListener {

    final CartProductAdapter adapter;
    final RelativeLayout row;

    OpenDetailClickListener(CartProductAdapter c, RelativeLayout r) {
        adapter = c;
        row = r;
    }

    @Override
    public void onClick(View v) {
         final LocalPd pd = (LocalPd) row.getTag();
         Intent i = new Intent(adapter.getContext(), ProductDetailFullViewActivity.class);
         i.putExtra("pdId", pd.getPdId());

         ((Activity)adapter.getContext()).startActivityForResult(i,
         1002);
    }

}
