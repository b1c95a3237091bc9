/*
 * Forwards a tap on a schedule row's explain icon to the owning adapter's ChildClickListener. It
 * passes the parent row position, the check-in or check-out side, the schedule name, the record
 * date and the child row index, all read from the owner when the tap happens.
 */
package com.wellavan.lightapp.kaoqin.adapter;

import android.text.TextUtils;
import android.view.View;

import com.wellavan.lightapp.kaoqin.model.AttendanceRecord;

class ChildItemClickListener implements View.OnClickListener {
     private final DakaChildAdapter owner;
     private final boolean isIn;
     private final AttendanceRecord.AttendanceScheduleItem item;
     private final int position;

     ChildItemClickListener(DakaChildAdapter owner, boolean isIn, AttendanceRecord.AttendanceScheduleItem item, int position) {
          this.owner = owner;
          this.isIn = isIn;
          this.item = item;
          this.position = position;
     }

     @Override
     public void onClick(View v) {
          if (this.owner.listener != null) {
               // A record whose type is exactly "1" uses the callback that also carries the
               // schedule id. A null, empty or other type takes the plain callback.
               if (!TextUtils.isEmpty(this.owner.record.type) && "1".equals(this.owner.record.type)) {
                    this.owner.listener.onRecordClickWithType(this.owner.position, this.isIn, this.item.scheduleId, this.item.scheduleName, this.owner.recordDate, this.position);
               } else {
                    this.owner.listener.onRecordClick(this.owner.position, this.isIn, this.item.scheduleName, this.owner.recordDate, this.position);
               }
          }

     }
}
