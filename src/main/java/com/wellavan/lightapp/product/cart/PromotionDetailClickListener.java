/*
 * Opens the promotion group detail screen for a row's promotion and expects a result under request
 * code 1002. The promotion comes from the checkbox tag set in ProductCartAdapter.getView. If the
 * cart holds no record for its code, a new valid record is built from the promotion's code and
 * price, with the group unit string as barcode and remark, so the detail screen always receives a
 * record. The adapter's cart items, modifyAllowed flag and keyword are passed along as extras.
 */
package com.wellavan.lightapp.product.cart;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.product.CuXiaoZuDetailActivity;
import com.wellavan.lightapp.product.model.ProductPromotion;

import java.io.Serializable;

class PromotionDetailClickListener implements View.OnClickListener {

    final ProductCartAdapter adapter;
    final CheckBox checkBox;

    PromotionDetailClickListener(ProductCartAdapter adapter, CheckBox checkBox) {
        this.adapter = adapter;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        JxcCacheRecord record = adapter.findFirstCartItem(((ProductPromotion) checkBox.getTag()).getCode());
        if (record == null) {
            record = new JxcCacheRecord();
            record.setCode(((ProductPromotion) checkBox.getTag()).getCode());
            record.setPrice(((ProductPromotion) checkBox.getTag()).getPrice());
            record.setValid(true);
            record.setBarcode(adapter.getContext().getString(R.string.unit_zu));
            record.setRemark(adapter.getContext().getString(R.string.unit_zu));
        }
        Intent intent = new Intent(adapter.getContext(),
                CuXiaoZuDetailActivity.class);
        intent.putExtra("updateStore", false);
        intent.putExtra("priceName", adapter.getContext().getString(R.string.cuxiaojia2));
        intent.putExtra("pdCache", record);
        intent.putExtra("pdId", record.getCode());
        intent.putExtra("selectedList", (Serializable) adapter.getCartItems());
        intent.putExtra("isJT", adapter.modifyAllowed);
        intent.putExtra("cmId", adapter.keyword);
        intent.putExtra("isModify", false);

        ((Activity) adapter.getContext()).startActivityForResult(intent, 1002);
    }
}
