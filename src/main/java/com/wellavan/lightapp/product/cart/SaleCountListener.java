/*
 * Keeps the sale record stored as a tag on the sale layout in step with a column of per-unit count
 * views. On any count or unit change it totals every CountView child of the container, weighting
 * each entered count by its unit ratio, and saves that total on the record in the product's
 * default unit. A unit change first writes the chosen unit and then runs the count path, which
 * writes the default unit back over it.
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

class SaleCountListener implements CountView.CountViewListener {
    final SelectPdAdapterDms adapter;
    final RelativeLayout saleLayout ;
    final LinearLayout countContainer;

    SaleCountListener(SelectPdAdapterDms adapter, RelativeLayout saleLayout, LinearLayout countContainer) {
        this.adapter = adapter;
        this.saleLayout = saleLayout;
        this.countContainer = countContainer;
    }

    @Override
    public void onUnitChanged(CountView view, OfflineUnit unit) {
        // The sale tag is assumed to be set, since this path writes to the record with no null
        // check.
        JxcCacheRecord saleItem = (JxcCacheRecord) saleLayout.getTag(R.id.tag_key_sale) ;
        saleItem.setRemark(unit.getId());
        saleItem.setBarcode(unit.getName());
        onCountChanged(view, null);
    }

    @Override
    public void onCountChanged(CountView view, String count) {
        JxcCacheRecord saleItem = (JxcCacheRecord) saleLayout.getTag(R.id.tag_key_sale);
        if (saleItem != null) {
            // Example: 3 at ratio 6 and 4 at ratio 1 give 3*6 + 4*1 = 22; blank or unparsable
            // counts add 0.
            double totalCount = 0;
            for (int j = 0; j < countContainer.getChildCount(); j++) {
                View child = countContainer.getChildAt(j);
                if (child instanceof CountView) {
                    double ratio = ((CountView)child).getUnit().getRatio();
                    double itemCount = CommonUtils.parseDoubleOr(((CountView) child).getCount(), 0);
                    totalCount += ratio * itemCount;
                }

            }
            OfflineUnit defaultUnit = ProductOfflineCache.getInstance(adapter.getContext()).getUnitOrDefault(saleItem.getCode());
            // Converting the double to text and parsing it back yields the nullable Double the
            // setter takes.
            saleItem.setQuantity(CommonUtils.parseDoubleOrNull("" + totalCount));
            // The unit id and name stored here mean the quantity is always read in the default
            // unit.
            saleItem.setRemark(defaultUnit.getId());
            saleItem.setBarcode(defaultUnit.getName());
        }
    }
}
