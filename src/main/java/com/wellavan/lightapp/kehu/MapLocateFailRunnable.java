/*
 * Shows the locate-failure text in addressText on the map screen; the map and currentLocation are
 * left as they were.
 */
package com.wellavan.lightapp.kehu;

import com.welmerex.shennongke.client.R;

class MapLocateFailRunnable implements Runnable {
    final CMCustomerNearByMapActivity.LocateCallback holder;

    MapLocateFailRunnable(CMCustomerNearByMapActivity.LocateCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.outer.addressText.setText(holder.outer.getString(R.string.locate_failer));
    }
}
