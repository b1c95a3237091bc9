/*
 * Forwards a tap to the adapter's item action listener as a check-in punch for one row, with the
 * flag set to true.
 */
package com.wellavan.lightapp.kaoqin.adapter;

import android.view.View;

class CheckInListener implements android.view.View.OnClickListener{
    final AttendanceAdapter host;
    final int position;

    CheckInListener(AttendanceAdapter host, int position){
        this.host = host;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        // Reading the listener at click time lets it be set after binding; with none set, the tap
        // is ignored.
        if (host.itemActionListener != null) {
            host.itemActionListener.onDakaClick(position, true);
        }
    }
}
