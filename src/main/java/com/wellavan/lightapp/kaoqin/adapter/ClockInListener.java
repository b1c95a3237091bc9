/*
 * Click handler bound to one row. It reports the row's position to the adapter's item action
 * listener as a sign-in (true), and does nothing while no listener is set.
 */
package com.wellavan.lightapp.kaoqin.adapter;

import android.view.View;

/**
 * A click on a row's sign-in asks the item action listener to punch it.
 */
class ClockInListener implements View.OnClickListener {
    final AttendanceAdapter host;
    final int position;

    ClockInListener(AttendanceAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (host.itemActionListener != null) {
            host.itemActionListener.onDakaClick(position, true);
        }
    }
}
