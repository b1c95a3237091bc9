/*
 * Forwards a tap to the adapter's item action listener as an apply request for one row, with the
 * flag set to false.
 */
package com.wellavan.lightapp.kaoqin.adapter;

import android.view.View;

class ApplyOffListener implements android.view.View.OnClickListener{
    final AttendanceAdapter host;
    final int position;

    ApplyOffListener(AttendanceAdapter host, int position){
        this.host = host;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after the row was bound still gets the
        // tap; with none set, nothing happens.
        if (host.itemActionListener != null) {
            host.itemActionListener.onApplyClick(position, false);
        }
    }

}
