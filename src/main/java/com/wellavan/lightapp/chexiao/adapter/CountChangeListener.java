/*
 * Keeps a JxcCacheRecord in step with a group of CountView children. A unit change stores the
 * unit's id and name, and a count change stores the rate-weighted total of every counter. The
 * record is read from tagView's tag on each callback, and mode picks which pair of record fields
 * is written.
 */
package com.wellavan.lightapp.chexiao.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.lightapp.product.view.CountView;

class CountChangeListener implements CountView.CountViewListener {
    final ReturnProductAdapter target;
    final View tagView;
    final LinearLayout container;
    /**
     * 1 and 2 select their own field sets; any other value writes remark, barcode and quantity.
     */
    final int mode;

    CountChangeListener(ReturnProductAdapter target, View view, LinearLayout layout,
                        int mode) {
        this.target = target;
        this.tagView = view;
        this.container = layout;
        this.mode = mode;
    }

    @Override
    public void onUnitChanged(CountView count, OfflineUnit unit) {
        // The tag is read on every callback, so retagging the view redirects later changes; a null
        // tag ignores the event.
        JxcCacheRecord pdCache = (JxcCacheRecord) tagView.getTag();
        if (pdCache == null) {
            return;
        }
        if (mode == 1) {
            pdCache.setMemo(unit.getId());
            pdCache.setStatus(unit.getName());
        } else if (mode == 2) {
            pdCache.setBatchNo(unit.getId());
            pdCache.setLocation(unit.getName());
        } else {
            pdCache.setRemark(unit.getId());
            pdCache.setBarcode(unit.getName());
        }
    }

    @Override
    public void onCountChanged(CountView count, String change) {
        JxcCacheRecord pdCache = (JxcCacheRecord) tagView.getTag();
        if (pdCache == null) {
            return;
        }
        // Adds rate times count for each CountView child and skips other children; unparsable
        // counts are 0. Example: rate 12 with count 2, plus rate 1 with count 3, gives 27.
        double total = 0.0d;
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            if (view instanceof CountView) {
                total += ((CountView) view).getUnit().getRate()
                        * CommonUtils.toDoubleOr(
                        ((CountView) view).getCount(), 0.0d);
            }
        }
        if (mode == 1) {
            // The total goes through a string round-trip before being stored in the mode's field.
            pdCache.setTaxRate(CommonUtils.parseDoubleOrNull("" + total));
        } else if (mode == 2) {
            pdCache.setAmount(CommonUtils.parseDoubleOrNull("" + total));
        } else {
            pdCache.setQuantity(CommonUtils.parseDoubleOrNull("" + total));
        }
    }
}
