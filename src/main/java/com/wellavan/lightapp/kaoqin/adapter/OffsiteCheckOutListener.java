/*
 * Sends an offsite check-out request for one row, but only when the tapped view's text shows the
 * offsite label.
 */
package com.wellavan.lightapp.kaoqin.adapter;

import android.view.View;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

class OffsiteCheckOutListener implements android.view.View.OnClickListener{
    final AttendanceAdapter host;
    final int position;

    OffsiteCheckOutListener(AttendanceAdapter host, int position){
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The tapped view must be a TextView. Text without the offsite string makes the tap do
        // nothing; otherwise the listener, if set, gets the row with the flag false.
        if (((TextView) v).getText().toString()
                .contains(host.context.getString(R.string.kaoqin_offsite))) {
            if (host.itemActionListener != null) {
                host.itemActionListener.onOffsiteClick(position, false);
            }
        }
    }
}
