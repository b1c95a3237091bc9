/*
 * Variant of the Pdsv list where tapping a row's cart area toggles membership. A record built as
 * in the parent is removed by code when that code is already in the cart, and appended otherwise.
 * It then calls notifyDataSetChanged, which reports the new cart size and redraws the ticks,
 * instead of sending the record to the presenter's onLoaded.
 */
package com.wellavan.lightapp.product.cart;

import android.content.Context;
import android.widget.CheckBox;

import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.product.model.ProductInfo;

import java.util.List;

public class PdsvSingleListAdapter extends PdsvListAdapter
{
    public PdsvSingleListAdapter(Context context, List<ProductInfo> products)
    {
        super(context, products);
    }
    @Override
    protected void selectItem(CheckBox mCheckBox) {
        JxcCacheRecord jcache = new JxcCacheRecord();
        ProductInfo info = (ProductInfo) mCheckBox.getTag();
        jcache.setCode(info.getId());
        ProductOfflineCache dao = ProductOfflineCache.getInstance(getContext());
        OfflineUnit un = dao.getUnitOrDefault(jcache.getCode());
        jcache.setPrice(info.getPrice());
        jcache.setBarcode(un.getBarcode());
        jcache.setRemark(un.getRemark());
        JxcCacheRecord item = findFirstCartItem(jcache.getCode());
        if (item != null) {
            removeCartItemByCode(jcache.getCode());
        } else {
            getCartItems().add(jcache);
        }
        notifyDataSetChanged();
    }
}
