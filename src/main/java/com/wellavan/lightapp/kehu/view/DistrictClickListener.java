/*
 * Opens the owner's district picker on click, but only when the chosen country is China or country
 * selection is disabled; otherwise the click is ignored.
 */
package com.wellavan.lightapp.kehu.view;

import android.view.View;

class DistrictClickListener implements View.OnClickListener {
    final DistrictSelectView_vertical owner;

    DistrictClickListener(DistrictSelectView_vertical owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.isChina || !owner.countryEnabled) {
            owner.districtPicker.show();
        }
    }
}
