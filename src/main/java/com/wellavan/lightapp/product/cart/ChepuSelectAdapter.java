/*
 * Configures the shared SelectPdAdapterDms product picker through its flag overrides. Prices are
 * always shown, there is no price limit, the title is hidden and counts are editable. A zero count
 * is allowed only when the sales permission manager permits price changes.
 */
package com.wellavan.lightapp.product.cart;

import android.content.Context;

import com.wellavan.lightapp.dms.chepuxiaoshou.manager.SalesPermissionManager;
import com.wellavan.lightapp.product.model.ProductInfo;

import java.util.List;

public class ChepuSelectAdapter extends SelectPdAdapterDms {

    public ChepuSelectAdapter(Context context, List<ProductInfo> products) {
        super(context, products);
    }

    @Override
    public boolean isProductCountCanZero() {
        // The permission is asked for on each call rather than stored in the adapter.
        return SalesPermissionManager.getInstance().canModifyPrice();
    }

    @Override
    public boolean isPriceVisible() { // 显示商品的价格
        return true;
    }

    @Override
    public boolean isLimitPrice()  {
        return false;
    }

    @Override
    public boolean isTitleVisible() {
        return false;
    }

    @Override
    public boolean isCountable() {
        return true;
    }
}
