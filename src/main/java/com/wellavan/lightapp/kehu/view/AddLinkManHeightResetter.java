/*
 * Runnable that sets the owner's link-man layout back to wrap-content height, so the container
 * resizes to fit its children whatever height it had before.
 */
package com.wellavan.lightapp.kehu.view;

import android.view.ViewGroup.LayoutParams;

class AddLinkManHeightResetter implements Runnable {
    final AddCustomerLinkManView owner;

    AddLinkManHeightResetter(AddCustomerLinkManView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LayoutParams layoutParams = owner.linkManLayout
                .getLayoutParams();
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        // Setting the params again makes the view request a new layout with the changed height.
        owner.linkManLayout.setLayoutParams(layoutParams);
    }
}
