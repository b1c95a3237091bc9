/*
 * Applies a locate result on the near-by customer screen. With a location it shows the address,
 * stores the position as the queryPos parameter and loads data through DataLoader; a null location
 * gets the same handling as LocateFailRunnable.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.lightapp.kehu.detail.DataLoader;

class LocateSuccessRunnable implements Runnable {
    final CMCustomerNearByActivity.LocateCallback holder;
    final LocationInfo location;

    LocateSuccessRunnable(CMCustomerNearByActivity.LocateCallback holder, LocationInfo location) {
        this.holder = holder;
        this.location = location;
    }

    @Override
    public void run() {
        if (location != null) {
            // Latitude first, joined by a comma: 30.5 and 114.25 give "30.5,114.25". It is stored
            // in queryParams before DataLoader.load is called.
            String pos = String.format("%s,%s", location.getLatitude(), location.getLongitude());
            holder.outer.locationText.setText(holder.outer.getString(R.string.current_location_2) + location.getAddress());
            holder.outer.queryParams.put("queryPos", pos);
            holder.outer.locationLayout.setVisibility(View.VISIBLE);
            DataLoader.load(holder.outer, false, false, holder.outer.dataSource);
        } else {
            holder.outer.dismissProgressDialog();
            holder.outer.locationText.setText(holder.outer.getString(R.string.locate_failer));
            holder.outer.locationLayout.setVisibility(View.GONE);
        }
    }
}
