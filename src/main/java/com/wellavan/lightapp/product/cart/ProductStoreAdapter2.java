/*
 * Configures SelectProductAdapter for a store product list purely through overrides. Checking,
 * sales, images, gifts and zero price modification are switched off, the mode tag is "default" and
 * the cart is grouped. The sale label is read through the adapter's context, and the order and
 * product labels through the ExmobiApp instance. Product details open in
 * ProductDetailFullViewActivity.
 */
package com.wellavan.lightapp.product.cart;

import android.content.Context;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.ProductDetailFullViewActivity;
import com.wellavan.lightapp.product.model.ProductInfo;

import java.util.List;

public class ProductStoreAdapter2 extends SelectProductAdapter
{
	public ProductStoreAdapter2(Context context, List<ProductInfo> products)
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
    public String getSaleLabel() {
        return getContext().getString(R.string.label_store_5);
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
    public boolean isGiftEnabled() {
        return false;
    }

    @Override
    public String getOrderLabel() {
        return ExmobiApp.getInstance().getString(R.string.label_store_16);
    }

    @Override
    public String getProductLabel() {
        return ExmobiApp.getInstance().getString(R.string.price);
    }

    @Override
    public Class<?> getDetailClass() {
        return ProductDetailFullViewActivity.class;
    }

    @Override
    public boolean isCartGrouped()
    {
        return true;
    }
}
