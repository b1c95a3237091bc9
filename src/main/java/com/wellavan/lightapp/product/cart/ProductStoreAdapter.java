/*
 * Configures SelectProductAdapter for a stock view. It replaces the stock and price text and gives
 * fixed answers to the parent's feature queries, turning off checking, sales, images, gifts and
 * zero modified prices. The stock line shows the real and enable store counts, and the price line
 * shows the quantity PriceUtils reports for the product. getDetailClass names the full-view
 * screen, and stock visibility follows a CarSaleHelper setting.
 */
package com.wellavan.lightapp.product.cart;

import android.content.Context;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.chexiao.ui.CarSaleHelper;
import com.wellavan.lightapp.product.ProductDetailFullViewActivity;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;

import java.util.List;

public class ProductStoreAdapter extends SelectProductAdapter {

    public ProductStoreAdapter(Context context, List<ProductInfo> products) {
        super(context, products);
    }

    @Override
    public String getStockText(ProductInfo pd) {
        StringBuffer sb = new StringBuffer();
        sb.append(getContext().getString(R.string.real_store_count)).append("：");
        // Both counts are parsed with 0.0 as the fallback, and the run of spaces keeps the two
        // figures apart on one line.
        sb.append(PriceUtils.formatBaseQuantityWithZero(pd.getId(), CommonUtils.toDoubleOr(pd.getRealStoreCount(), 0.0), modifyAllowed, true));
        sb.append("        ");
        sb.append(getContext().getString(R.string.enable_store_count)).append("：");
        sb.append(PriceUtils.formatBaseQuantityWithZero(pd.getId(), CommonUtils.toDoubleOr(pd.getEnableStoreCount(), 0.0), modifyAllowed, true));
        return sb.toString();
    }

    @Override
    public String getPriceText(ProductInfo pd, JxcCacheRecord record) {
        String quantity = PriceUtils.formatProductQuantity(pd.getId(), CarSaleHelper.isProductEnabled());
        // A blank quantity string is shown as 0 followed by the product unit, for example 0box, so
        // the label is never left without a figure.
        return getContext().getString(R.string.car_left_count_2) + (CommonUtils.isBlank(quantity) ? "0" + pd.getUnit() : quantity);
    }

    @Override
    public boolean isCheckable() {
        return false;
    }

    @Override
    public boolean isSalesEnabled() {
        return false;
    }

    @Override
    public boolean isImageEnabled() {
        return false;
    }

    @Override
    public String getSaleLabel() {
        return getContext().getString(R.string.pick_up_count);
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
    public boolean isStockVisible() {
        return CarSaleHelper.isThAllowShowStock();
    }
}
