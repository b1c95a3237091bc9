/*
 * Locate-failure handling for the near-by screen: closes the progress dialog, puts the failure
 * text in locationText and hides locationLayout.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;

import com.welmerex.shennongke.client.R;

class LocateFailRunnable implements Runnable {
    final CMCustomerNearByActivity.LocateCallback holder;

    LocateFailRunnable(CMCustomerNearByActivity.LocateCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.outer.dismissProgressDialog();
        holder.outer.locationText.setText(holder.outer.getString(R.string.locate_failer));
        holder.outer.locationLayout.setVisibility(View.GONE);
    }
}
