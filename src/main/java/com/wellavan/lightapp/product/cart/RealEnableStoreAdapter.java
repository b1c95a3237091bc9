/*
 * Configures SelectProductAdapter for a list that shows each product's real and available stock.
 * Rows are not checkable, images are disabled, and stock text is visible. The mode tag is
 * "default", the sale label is count_label, and ProductDetailFullViewActivity is the detail
 * screen.
 */
package com.wellavan.lightapp.product.cart;

import android.content.Context;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.ProductDetailFullViewActivity;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.handler.PriceUtils;

import java.util.List;

/**
 * 实际/可用库存模式适配器（{@link SelectProductAdapter} 子类）。
 *
 * <p>每行显示商品的实际库存与可用库存。</p>
 *
 * @see SelectProductAdapter
 */
public class RealEnableStoreAdapter extends SelectProductAdapter {

    public RealEnableStoreAdapter(Context context, List<ProductInfo> listData) {
        super(context, listData);
    }

    /**
     * Example: real stock 10 and a null available stock are formatted as 10 and 0, joined by eight
     * spaces under the real_store_count and enable_store_count labels.
     */
    @Override
    public String getStockText(ProductInfo p) {
        // 实际库存与可用库存
        return getContext().getString(R.string.real_store_count) + "："
                + PriceUtils.formatBaseQuantityWithZero(p.getId(),
                CommonUtils.toDoubleOr(p.getRealStock(), 0), modifyAllowed, true)
                + "        " + getContext().getString(R.string.enable_store_count) + "："
                + PriceUtils.formatBaseQuantityWithZero(p.getId(),
                CommonUtils.toDoubleOr(p.getEnableStock(), 0), modifyAllowed, true);
    }

    @Override
    public boolean isCheckable() {
        return false;
    }

    @Override
    public boolean isStockVisible() {
        return true;
    }

    @Override
    public boolean isImageEnabled() {
        return false;
    }

    @Override
    public String getSaleLabel() {
        return getContext().getString(R.string.count_label);
    }

    @Override
    public String getModeTag() {
        return "default";
    }

    @Override
    public boolean isModifyPriceCanZero() {
        return false;
    }

    @Override
    public Class<?> getDetailClass() {
        return ProductDetailFullViewActivity.class;
    }
}
