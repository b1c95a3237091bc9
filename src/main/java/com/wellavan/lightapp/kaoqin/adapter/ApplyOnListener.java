/*
 * Forwards a tap to the adapter's item action listener as an apply request for one row, with the
 * flag set to true.
 */
package com.wellavan.lightapp.kaoqin.adapter;

import android.view.View;

class ApplyOnListener implements android.view.View.OnClickListener{
    final AttendanceAdapter host;
    final int position;
    
    ApplyOnListener(AttendanceAdapter host, int position){
        this.host = host;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        // The listener is read at click time rather than captured, and a null listener makes the
        // tap do nothing.
        if (host.itemActionListener != null) {
            host.itemActionListener.onApplyClick(position, true);
        }
    }

}
