/*
 * Opens SimpleSelectMultActivity in single-select mode so the user can pick another unit for the
 * product of a CountView's current unit. It first subscribes the view to EventCenter. The picked
 * row comes back as a SelectionEvent to CountView.update, which matches returnTo against the
 * view's instanceId, unsubscribes the view and applies the first row through setUnit. Nothing is
 * opened when the view has no unit.
 */
package com.wellavan.lightapp.product.view;

import android.content.Intent;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.dailyreport.SimpleSelectMultActivity;
import com.wellavan.lightapp.product.model.ProductOrderLine;
import com.wellavan.lightapp.view.event.EventCenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class CountUnitClickListener implements View.OnClickListener {
    final CountView view;

    CountUnitClickListener(CountView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Registered before the null check, so the view also stays subscribed when no unit is set;
        // CountView removes itself on detach or when a matching list result arrives.
        EventCenter.getInstance().addObserver(this.view);

        OfflineUnit baseunit = view.getUnit();
        if (baseunit != null) {
            List<OfflineUnit> list = ProductOfflineCache.getInstance(view.getContext()).listUnits(baseunit
                    .getProductId());
            OfflineUnit baseu = ProductOfflineCache.getInstance(view.getContext())
                    .getUnitOrDefault(baseunit.getProductId());

            List<ProductOrderLine> results = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                // Each unit of the product becomes one row. Every row gets the same remark: the
                // name of the unit that getUnitOrDefault returns for the product.
                ProductOrderLine item = new ProductOrderLine(list.get(i));
                if (baseu != null) {
                    item.setRemark(baseu.getName());
                }
                results.add(item);
            }

            List<String> selected = new ArrayList<String>();
            // Preselects the current unit by its id.
            selected.add(baseunit.getId());
            Intent intent = new Intent(view.getContext(), SimpleSelectMultActivity.class);
            intent.putExtra("selected", (Serializable) selected);
            intent.putExtra("list", (Serializable) results);

            intent.putExtra("title", view.getContext().getString(R.string.select_pd_unit));
            intent.putExtra("isShowSearch", false);
            intent.putExtra("isSingleSelect", true);

            // CountView.update only accepts a SelectionEvent whose returnTo equals this id.
            intent.putExtra("returnTo", view.instanceId);

            view.getContext().startActivity(intent);
        }
    }
}
