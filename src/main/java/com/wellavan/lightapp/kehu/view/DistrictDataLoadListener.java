/*
 * Reacts to a country selection for a district view: the first selected item sets the owner's
 * country name and code and decides whether it counts as China (code "86"). It then updates picker
 * selectability, label color and required-input state before telling the country listener. Nothing
 * happens unless country selection is enabled and the list has items.
 */
package com.wellavan.lightapp.kehu.view;

import com.wellavan.lightapp.dailyreport.model.Selectable;
import com.wellavan.lightapp.view.BaseSelectViewNew_vertical;

import java.util.List;

class DistrictDataLoadListener implements BaseSelectViewNew_vertical.OnSelectListener {
    final DistrictSelectView_vertical owner;

    DistrictDataLoadListener(DistrictSelectView_vertical owner) {
        this.owner = owner;
    }

    @Override
    public void onSelected(List<Selectable> items) {
        if (owner.countryEnabled && items != null && items.size() > 0) {
            Selectable s = items.get(0);
            owner.countryName = s.toString();
            if (!"86".equals(s.getCode())) {
                owner.isChina = false;
                // Leaving China clears any district chosen earlier, since the picker becomes
                // unselectable.
                owner.clearSelection();
            } else {
                owner.isChina = true;
            }

            owner.countryCode = s.getCode();
            owner.districtPicker.setSelectable(owner.isChina);
            owner.setLabelColor(owner.isChina);
            owner.setMustinput(owner.mustInput);
            if (owner.countryListener != null) {
                owner.countryListener.onCountryChanged(owner.isChina);
            }
        }
    }
}
