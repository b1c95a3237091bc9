/*
 * Forwards route picks from the route view to the owner's resultListener and dismisses the popup
 * when fetchData is true.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.kehu.view.CustomerRouteSelectView_vertical;
import com.wellavan.lightapp.visit.model.RouteModel;

class RouteValueListener implements CustomerRouteSelectView_vertical.OnRouteValueListener {
    final CustomerFilterPopup2 owner;

    RouteValueListener(CustomerFilterPopup2 owner) {
        this.owner = owner;
    }

    @Override
    public void onRouteValue(boolean fetchData, RouteModel route) {
        // With no result listener set, picks are dropped and the popup stays open.
        if (owner.resultListener != null) {
            owner.resultListener.onResult(fetchData, route);
            if (fetchData)
                owner.dismiss();
        }
    }
}
