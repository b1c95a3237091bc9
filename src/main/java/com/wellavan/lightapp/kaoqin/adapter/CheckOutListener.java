/*
 * Forwards a tap to the adapter's item action listener as a check-out punch for one row, with the
 * flag set to false.
 */
package com.wellavan.lightapp.kaoqin.adapter;

import android.view.View;

class CheckOutListener implements android.view.View.OnClickListener{
    final AttendanceAdapter host;
    final int position;

    CheckOutListener(AttendanceAdapter host, int position){
        this.host = host;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        // With no listener set, the tap does nothing.
        if (host.itemActionListener != null) {
            host.itemActionListener.onDakaClick(position, false);
        }
    }

}
