/*
 * Opens the product detail screen in modify mode for a single cart record. The record is read from
 * the holder's delete button tag at click time, so it matches whatever row the recycled holder
 * shows now. It is wrapped in a one-item list and sent with its code as the product id.
 */
package com.wellavan.lightapp.product.cart;

import android.content.Intent;
import android.view.View;

import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.product.ProductDetailActivityNewForJinXiaoQi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class ProductEditClickListener implements View.OnClickListener {

    final JinxiaoqiCartAdapter outer;
    final JinxiaoqiCartAdapter.JinxiaoqiViewHolder holder;

    ProductEditClickListener(JinxiaoqiCartAdapter jinxiaoqiCartAdapter, JinxiaoqiCartAdapter.JinxiaoqiViewHolder jinxiaoqiViewHolder) {
        this.outer = jinxiaoqiCartAdapter;
        this.holder = jinxiaoqiViewHolder;
    }

    @Override
    public void onClick(View view) {
        JxcCacheRecord record = (JxcCacheRecord) holder.deleteButton.getTag();
        List<JxcCacheRecord> pds = new ArrayList<>();
        pds.add(record);
        Intent intent = new Intent(outer.context, ProductDetailActivityNewForJinXiaoQi.class);
        intent.putExtra("pdId", record.getCode());
        intent.putExtra("selected", (Serializable) pds);
        intent.putExtra("isModify", true);
        outer.context.startActivity(intent);
    }
}
