/*
 * Forwards the address view's clicks and check changes to CMAddCustomerActivity's handleAddrClick
 * and handleAddrChecked, passing the view and checked flag on unchanged.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;

import com.wellavan.lightapp.kehu.view.AddDeliveryAddrView;

class DeliveryAddrListener implements AddDeliveryAddrView.AddrListener {
    final CMAddCustomerActivity activity;

    DeliveryAddrListener(CMAddCustomerActivity acty) {
        activity = acty;
    }

    @Override
    public void onAddrClick(View v) {
        activity.handleAddrClick(v);
    }

    @Override
    public void onAddrChecked(View v, boolean checked) {
        activity.handleAddrChecked(v, checked);
    }
}
