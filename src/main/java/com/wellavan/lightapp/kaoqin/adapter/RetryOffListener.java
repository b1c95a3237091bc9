/*
 * Forwards a retry tap to the adapter's item action listener as an apply request with the flag set
 * to false.
 */
package com.wellavan.lightapp.kaoqin.adapter;

import android.view.View;

class RetryOffListener implements android.view.View.OnClickListener{
    final AttendanceAdapter host;
    final int position;

    RetryOffListener(AttendanceAdapter host, int position){
        this.host = host;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        // No listener set means the tap is ignored.
        if (host.itemActionListener != null) {
            host.itemActionListener.onApplyClick(position, false);
        }
    }

}
