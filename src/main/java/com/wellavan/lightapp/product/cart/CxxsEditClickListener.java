/*
 * Opens the adapter's detail class to edit the tapped row's product and expects a result back. The
 * record sent is the cart item with that product id. When the product is not in the cart yet, a
 * fresh record holding only the code is sent instead.
 */
package com.wellavan.lightapp.product.cart;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.product.model.ProductInfo;

import java.io.Serializable;

/**
 * 编辑商品点击监听器
 */
class CxxsEditClickListener implements View.OnClickListener {
    final CxxsProductAdapter adapter;
    final CheckBox checkBox;

    CxxsEditClickListener(CxxsProductAdapter adapter, CheckBox checkBox) {
        this.adapter = adapter;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {

        JxcCacheRecord item = adapter.findFirstCartItem(((ProductInfo) checkBox.getTag()).getId());

        if (item == null) {// 未选择，之前未加入购物车
            item = new JxcCacheRecord();
            item.setCode(((ProductInfo) checkBox.getTag()).getId());
        }

        Intent intent = new Intent(adapter.getContext(), adapter.getDetailClass());
        intent.putExtra("pdCache", item);
        intent.putExtra("pdId", item.getCode());

        // The whole cart list is sent so the detail screen sees every selection. The adapter's
        // context must be an Activity for the cast below. Request code 1002 marks the reply in
        // onActivityResult.
        intent.putExtra("selectedList", (Serializable) adapter.getCartItems());
        intent.putExtra("isJT", adapter.modifyAllowed);
        intent.putExtra("cmId", adapter.keyword);
        intent.putExtra("isModify", false);
        ((Activity) adapter.getContext()).startActivityForResult(intent, 1002);
    }
}
