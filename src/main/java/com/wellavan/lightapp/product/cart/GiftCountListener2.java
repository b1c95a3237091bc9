/*
 * Keeps the gift record stored as a tag on the gift layout in step with a column of per-unit count
 * views. When a count or a unit changes, it sums every CountView child of the container, weighting
 * each entered count by its unit ratio, and writes that total to the record in terms of the
 * product's default unit. A unit change first stores the chosen unit on the record and then runs
 * the count path, which replaces that unit with the default unit again.
 */
package com.wellavan.lightapp.product.cart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.product.view.CountView;

class GiftCountListener2 implements CountView.CountViewListener {
    final SelectPdAdapterDms adapter;
    final RelativeLayout giftLayout;
    final LinearLayout countContainer;

    GiftCountListener2(SelectPdAdapterDms adapter, RelativeLayout giftLayout, LinearLayout countContainer) {
        this.adapter = adapter;
        this.giftLayout = giftLayout;
        this.countContainer = countContainer;
    }

    @Override
    public void onUnitChanged(CountView view, OfflineUnit unit) {

        // The gift tag must already be set here, because unlike onCountChanged this method has no
        // null check before writing to the record.
        JxcCacheRecord giftItem = (JxcCacheRecord) giftLayout.getTag(R.id.tag_key_gift);
        giftItem.setRemark(unit.getId());
        giftItem.setBarcode(unit.getName());
        onCountChanged(view, null);
    }

    @Override
    public void onCountChanged(CountView view, String count) {
        JxcCacheRecord giftItem = (JxcCacheRecord) giftLayout.getTag(R.id.tag_key_gift);
        if (giftItem != null) {
            // Example: a view showing 2 at ratio 12 and another showing 5 at ratio 1 give 2*12 +
            // 5*1 = 29; blank or unparsable text counts as 0.
            double totalCount = 0;
            for (int j = 0; j < countContainer.getChildCount(); j++) {
                View child = countContainer.getChildAt(j);
                if (child instanceof CountView) {
                    double ratio = ((CountView) child).getUnit().getRatio();
                    double itemCount = CommonUtils.parseDoubleOr(((CountView) child).getCount(), 0);
                    totalCount += ratio * itemCount;
                }

            }
            OfflineUnit defaultUnit = ProductOfflineCache.getInstance(adapter.getContext()).getUnitOrDefault(giftItem.getCode());
            // The summed double goes through a string and is parsed back, so the quantity is
            // stored as the nullable Double the record setter takes.
            giftItem.setQuantity(CommonUtils.parseDoubleOrNull("" + totalCount));
            // Remark and barcode hold the unit id and unit name, so the quantity is always read
            // against the default unit.
            giftItem.setRemark(defaultUnit.getId());
            giftItem.setBarcode(defaultUnit.getName());
        }

    }
}
