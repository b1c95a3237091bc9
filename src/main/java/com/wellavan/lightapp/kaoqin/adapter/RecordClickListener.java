/*
 * Opens the record adapter's explanation popup for one punch record, anchored to the tapped view.
 */
package com.wellavan.lightapp.kaoqin.adapter;

import android.view.View;

import com.wellavan.lightapp.kaoqin.model.AttendanceRecord2;

class RecordClickListener implements android.view.View.OnClickListener{
    final PunchRecordAdapter host;
    /**
     * The record is fixed when the listener is made, but the position comes from the view at click
     * time.
     */
    final AttendanceRecord2 item;
    RecordClickListener(PunchRecordAdapter host, AttendanceRecord2 item){
        this.host = host;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // the clicked view carries its position in the content description
        String pos = v.getContentDescription().toString();
        // The content description must hold a decimal integer; anything else makes Integer.valueOf
        // throw a NumberFormatException.
        int p = Integer.valueOf(pos);
        // The popup gets the record id, the view to anchor to and the parsed position.
        host.showExplainPopup(item.id, v, p);
    }
}
