/*
 * Configures SelectProductAdapter for the sales product list. Checking, sales, images and gifts
 * are off, the mode tag is "default" and the cart is not grouped. Its order and product labels are
 * the sales product title and sales price strings, read through the ExmobiApp instance.
 */
package com.wellavan.lightapp.product.cart;

import android.content.Context;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.sales.config.SalesSettings;

import java.util.List;

public class SalesProductAdapter extends SelectProductAdapter
{
    public SalesProductAdapter(Context context, List<ProductInfo> products)
    {
        super(context, products);
    }

    @Override
    public boolean isCheckable()
    {
        return false;
    }

    @Override
    public boolean isSalesEnabled()
    {
        return false;
    }

    @Override
    public boolean isImageEnabled() {
        return false;
    }

    @Override
    public String getModeTag() {
        return "default";
    }

    @Override
    public boolean isModifyPriceCanZero() {
        // Unlike the fixed flags, this one is read from SalesSettings on each call, so a changed
        // setting applies without recreating the adapter.
        return SalesSettings.getInstance(ExmobiApp.getInstance()).isModifyPriceAllowed();
    }

    @Override
    public boolean isGiftEnabled() {
        return false;
    }

    @Override
    public String getOrderLabel() {
        return ExmobiApp.getInstance().getString(R.string.sales_product_title);
    }

    @Override
    public String getProductLabel() {
        return ExmobiApp.getInstance().getString(R.string.sales_price);
    }

    @Override
    public boolean isCartGrouped() {
        return false;
    }
}
