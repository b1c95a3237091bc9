/*
 * Totals the primary item's quantity over every count view in the primary count layout, weighting
 * each count by its unit's rate, then recomputes the amount. A unit change only records the chosen
 * unit's id and name on the item.
 */
package com.wellavan.lightapp.product;

import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.lightapp.product.view.CountView;

class PrimaryTotalListener implements CountView.CountViewListener {
    final ProductDetailActivityNew activity;

    PrimaryTotalListener(ProductDetailActivityNew pdan) {
        this.activity = pdan;
    }

    @Override
    public void onUnitChanged(CountView countView, OfflineUnit unit) {
        this.activity.primaryItem.setRemark(unit.getId());
        this.activity.primaryItem.setBarcode(unit.getName());
    }

    @Override
    public void onCountChanged(CountView countView, String count) {
        double total = 0.0D;
        // All count views are summed, whichever one changed. For example, 2 at rate 12 plus 3 at
        // rate 1 gives 27. Other child views are skipped, a missing rate counts as 1 and a missing
        // count as 0.
        for (int units = 0; units < this.activity.primaryCountLayout.getChildCount(); ++units) {
            View volume = this.activity.primaryCountLayout.getChildAt(units);
            if (volume instanceof CountView) {
                double unitVolume = CommonUtils.toDoubleOr(((CountView) volume).getUnit().getRate(), 1.0D);
                total += CommonUtils.toDoubleOr(((CountView) volume).getCount(), 0.0D) * unitVolume;
            }
        }

        // The total is turned into a string and parsed back before updateAmount reads the new
        // quantity.
        this.activity.primaryItem.setQuantity(CommonUtils.parseDoubleOrNull("" + total));
        this.activity.updateAmount();
    }
}
