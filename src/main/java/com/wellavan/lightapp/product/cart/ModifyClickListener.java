/*
 * Opens the product detail screen for a cart row in modify mode, passing the row's record both on
 * its own and as a one-element list.
 */
package com.wellavan.lightapp.product.cart;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.product.ProductDetailActivityNewJingPinShangBao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class ModifyClickListener implements View.OnClickListener {

    final CartAdapter adapter;
    final CartAdapter.ViewHolder holder;

    ModifyClickListener(CartAdapter adapter, CartAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The record comes from the delete icon's tag, which getView rebinds each time it binds
        // the row.
        JxcCacheRecord item = (JxcCacheRecord) holder.deleteView.getTag();
        // 跳转到商品详情
        final Intent it = new Intent(adapter.context, ProductDetailActivityNewJingPinShangBao.class);
        List<JxcCacheRecord> info_list = new ArrayList<JxcCacheRecord>();

        info_list.add(item);
        it.putExtra("pdCache", item);
        it.putExtra("isModify", true);

        // The ArrayList cast to Serializable carries the record as the selected list. The result
        // returns to the hosting Activity under request code 1002, so adapter.context must be an
        // Activity.
        it.putExtra("selectedList", (Serializable) info_list);
        ((Activity)adapter.context).startActivityForResult(it, 1002);
    }
}
