/*
 * Keeps the gift record tagged on a row's rlCart view in step with the gift CountView, copying the
 * chosen unit and the entered count into that record. The record is the one getView found in the
 * cart and stored under tag_key_gift.
 */
package com.wellavan.lightapp.product.cart;

import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.view.CountView;

class GiftCountListener implements CountView.CountViewListener {

    final SelectPdAdapterDms adapter;

    final RelativeLayout rlCart;

    final CheckBox checkBox;

    GiftCountListener(SelectPdAdapterDms selectPdAdapterDms, RelativeLayout rlCart, CheckBox checkBox) {
        this.adapter = selectPdAdapterDms;
        this.rlCart = rlCart;
        this.checkBox = checkBox;
    }


    @Override
    public void onUnitChanged(CountView countView, OfflineUnit unit) {
        ProductInfo pd = (ProductInfo) checkBox.getTag();
        JxcCacheRecord aCartItem2 = (JxcCacheRecord) rlCart.getTag(R.id.tag_key_gift);
        // The quantity is cleared only when the unit id really changes, so an amount entered under
        // the old unit is not kept under the new one.
        if (!aCartItem2.getRemark().equals(unit.getId())) {
            aCartItem2.setQuantity((Double) null);
        }
        aCartItem2.setRemark(unit.getId());
        aCartItem2.setBarcode(unit.getBarcode());
    }


    @Override
    public void onCountChanged(CountView countView, String count) {

        JxcCacheRecord aCartItem2 = (JxcCacheRecord) rlCart.getTag(R.id.tag_key_gift);

        // The tag is null when the row has no gift record, and then the change is ignored. The
        // text passes through parseDoubleOrNull before it is stored.
        if (aCartItem2 != null) {
            aCartItem2.setQuantity(CommonUtils.parseDoubleOrNull(count));
        }
    }


}
