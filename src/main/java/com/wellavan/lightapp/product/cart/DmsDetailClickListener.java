/*
 * Opens the full product view for a DmsProductAdapter row, passing the id from the checkbox tag as
 * "pdId". It is started with startActivity, so nothing comes back to the list.
 */
package com.wellavan.lightapp.product.cart;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.wellavan.lightapp.product.ProductDetailFullViewActivity;
import com.wellavan.lightapp.product.model.ProductInfo;

/**
 * 查看详情点击监听器
 */
class DmsDetailClickListener implements View.OnClickListener {
    final DmsProductAdapter owner;
    final CheckBox checkBox;

    DmsDetailClickListener(DmsProductAdapter owner, CheckBox checkBox) {
        this.owner = owner;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.getContext(), ProductDetailFullViewActivity.class);
        intent.putExtra("pdId", ((ProductInfo) checkBox.getTag()).getId());
        owner.getContext().startActivity(intent);
    }
}
