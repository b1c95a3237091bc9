/*
 * Sends an offsite check-in request for one row, but only when the tapped view's text shows the
 * offsite label.
 */
package com.wellavan.lightapp.kaoqin.adapter;

import android.view.View;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

class OffsiteCheckInListener implements android.view.View.OnClickListener{
    final AttendanceAdapter host;
    final int position;

    OffsiteCheckInListener(AttendanceAdapter host, int position){
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The tapped view must be a TextView. If its text lacks the offsite string, for example
        // while a normal state is shown, the tap is ignored. Otherwise the adapter's listener, if
        // set, gets the row with the flag true.
        if (((TextView) v).getText().toString()
                .contains(host.context.getString(R.string.kaoqin_offsite))) {
            if (host.itemActionListener != null) {
                host.itemActionListener.onOffsiteClick(position, true);
            }
        }
    }
}
