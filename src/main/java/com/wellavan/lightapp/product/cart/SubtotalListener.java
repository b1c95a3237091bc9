/*
 * Keeps a DMS cart record's quantity equal to the total of every count view in a row container,
 * each weighted by its unit rate. A unit change only copies the new unit's id and name into the
 * record. A count change recomputes the total from all CountView children of the container. It
 * then sets the record's unit to the one getUnitOrDefault returns for the product code.
 */
package com.wellavan.lightapp.product.cart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.product.view.CountView;
import com.welmerex.gaea.client.printer.CommonUtils;

class SubtotalListener implements CountView.CountViewListener {
    final DmsProductAdapter adapter;
    final RelativeLayout rlCart;
    final LinearLayout ll;

    SubtotalListener(DmsProductAdapter adapter, RelativeLayout rlCart, LinearLayout ll) {
        this.adapter = adapter;
        this.rlCart = rlCart;
        this.ll = ll;
    }

    @Override
    public void onUnitChanged(CountView cv, OfflineUnit unit) {
        // The record is dereferenced without a check, so the row layout's tag must be set before a
        // unit can change.
        JxcCacheRecord cartItemInfo = (JxcCacheRecord) this.rlCart.getTag();
        cartItemInfo.setRemark(unit.getId());
        cartItemInfo.setBarcode(unit.getName());
    }

    @Override
    public void onCountChanged(CountView cv, String count) {
        String subtotalCount;
        JxcCacheRecord cartItemInfo = (JxcCacheRecord) this.rlCart.getTag();
        if (cartItemInfo != null) {
            double subtotal = 0.0d;
            // Other child views are skipped, and an unparsable count adds 0. For example, counts 2
            // at rate 12 and 5 at rate 1 total 29. Every CountView child must have a unit, since
            // its rate is read directly.
            for (int index = 0; index < this.ll.getChildCount(); index++) {
                View subview = this.ll.getChildAt(index);
                if (subview instanceof CountView) {
                    subtotal += ((CountView) subview).getUnit().getRate() * CommonUtils.parseDoubleOr(((CountView) subview).getCount(), 0.0d);
                }
            }
            // The total is stored against this unit, which replaces whatever unit the last
            // onUnitChanged wrote.
            OfflineUnit mainUnit = ProductOfflineCache.getInstance(this.adapter.getContext()).getUnitOrDefault(cartItemInfo.getCode());
            // The double goes through its string form, such as "29.0", and is parsed back before
            // being stored.
            subtotalCount = subtotal + "";
            cartItemInfo.setQuantity(CommonUtils.parseDoubleOrNull(subtotalCount));
            cartItemInfo.setRemark(mainUnit.getId());
            cartItemInfo.setBarcode(mainUnit.getName());
        }
    }
}
