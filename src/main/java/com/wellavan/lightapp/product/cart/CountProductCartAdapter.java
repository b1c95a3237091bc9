/*
 * A cart adapter that takes its list behaviour from StoreCartAdapter and overrides three settings:
 * zero quantities are refused, selection is single rather than multiple, and the store label is
 * the count label followed by a full-width colon.
 */
package com.wellavan.lightapp.product.cart;

import android.content.Context;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;

import java.util.List;

/**
 * Description:盘点选择商品-商品购物车
 */
public class CountProductCartAdapter extends StoreCartAdapter {

    public CountProductCartAdapter(Context context, List<JxcCacheRecord> items, boolean isJt) {
        super(context, items, isJt);
    }

    @Override
    public boolean allowZeroQuantity() {
        return false;
    }

    @Override
    public boolean isMultiSelect() {
        return false;
    }

    @Override
    public String getStoreLabel() {
        return context.getString(R.string.count_label)+"：";
    }
}
