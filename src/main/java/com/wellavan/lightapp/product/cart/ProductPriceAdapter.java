/*
 * Cart adapter variant with type code cxhh whose price line always uses the flagged PriceUtils
 * calculation with false, the branch the parent takes only when countCanZero is set. Row binding,
 * counts and deletion come unchanged from ProductCartAdapter.
 */
package com.wellavan.lightapp.product.cart;

import android.content.Context;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;

import java.util.List;

public class ProductPriceAdapter extends ProductCartAdapter {
    public ProductPriceAdapter(Context context, List<ProductInfo> products) {
        super(context, products);
    }

    @Override
    public String buildPriceText(ProductInfo pd, JxcCacheRecord jxcCache) {
        StringBuffer sb = new StringBuffer();
        sb.append(getContext().getString(R.string.price)).append("：");
        sb.append(getContext().getString(R.string.currency_symbol));
        String priceStr = "" + PriceUtils.calcItemValueWithFlag(jxcCache, pd, false);
        sb.append(PriceUtils.formatScaleGrouped(priceStr, PriceUtils.getPriceDecimalMaxLength(), true));
        sb.append(PriceUtils.unitSuffixWithFlag(jxcCache, pd, false));

        return sb.toString();
    }

    @Override
    public String getTypeCode() {
        return "cxhh";
    }
}
