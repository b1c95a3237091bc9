/*
 * Passes a tap on a row's cart area to the adapter's selectItem with that row's CheckBox, whose
 * tag holds the row's ProductInfo.
 */
package com.wellavan.lightapp.product.cart;

import android.view.View;
import android.widget.CheckBox;

class PdsvCartClickListener implements View.OnClickListener{
    final PdsvListAdapter adapter;
    final CheckBox checkBox;
    PdsvCartClickListener(PdsvListAdapter adapter,CheckBox checkBox){
        this.adapter=adapter;
        this.checkBox=checkBox;
    }
    @Override
    public void onClick(View view) {
        adapter.selectItem(checkBox);
    }
}
