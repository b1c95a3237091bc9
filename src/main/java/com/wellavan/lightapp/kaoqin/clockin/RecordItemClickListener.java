/*
 * Handles a tap on a record row in ClockInListFragment2. The record's schedules become a flat list
 * of location pages, check-in then check-out for each schedule, and that list opens
 * NewKaoQinDakaLocationActivity as a Serializable extra. Each page copies time, address, remark,
 * status, place, photo, tag, sign and image from the matching in or out fields.
 */
package com.wellavan.lightapp.kaoqin.clockin;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kaoqin.NewKaoQinDakaLocationActivity;
import com.wellavan.lightapp.kaoqin.model.AttendanceRecord;
import com.wellavan.lightapp.kaoqin.model.LocationPagerInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class RecordItemClickListener implements AdapterView.OnItemClickListener {

    final ClockInListFragment2 outer;

    RecordItemClickListener(ClockInListFragment2 recordFragment) {
        outer = recordFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {
        // Taps do nothing while the item list is null or empty.
        if (outer.items != null && outer.items.size() > 0) {
            // position counts header rows, so it is shifted back; with one header, position 1 maps
            // to items[0].
            AttendanceRecord record = outer.items.get(position - outer.listView.getHeaderViewsCount());
            List<AttendanceRecord.AttendanceScheduleItem> scheduleItems = record.schedules;
            List<LocationPagerInfo> dakaLocationPagerInfos = new ArrayList<LocationPagerInfo>();
            LocationPagerInfo dakaLocationPagerInfo;
            // Two pages per schedule, so 3 schedules yield 6 entries in the order in, out, in,
            // out, in, out.
            if (scheduleItems != null && scheduleItems.size() > 0) {
                for (int i = 0; i < scheduleItems.size(); i++) {
                    AttendanceRecord.AttendanceScheduleItem scheduleItem = scheduleItems.get(i);
                    dakaLocationPagerInfo = new LocationPagerInfo();
                    dakaLocationPagerInfo.isCheckIn = true;
                    dakaLocationPagerInfo.isEnabled = true;
                    dakaLocationPagerInfo.time = scheduleItem.inTime;
                    dakaLocationPagerInfo.address = scheduleItem.inAddress;
                    dakaLocationPagerInfo.remark = scheduleItem.inRemark;
                    dakaLocationPagerInfo.status = scheduleItem.inStatus;
                    dakaLocationPagerInfo.place = scheduleItem.inPlace;
                    dakaLocationPagerInfo.photo = scheduleItem.inPhoto;
                    dakaLocationPagerInfo.tag = scheduleItem.inTag;
                    dakaLocationPagerInfo.sign = scheduleItem.inSign;
                    dakaLocationPagerInfo.image = scheduleItem.inImage;
                    // The schedule name is copied only when the record's type is "1"; for other
                    // types name is left unset.
                    if (!TextUtils.isEmpty(record.type)
                            && "1".equals(record.type)) {
                        dakaLocationPagerInfo.name = scheduleItem.name;
                    }
                    dakaLocationPagerInfos.add(dakaLocationPagerInfo);
                    // A new object is needed for the check-out page so it does not overwrite the
                    // check-in page already added.
                    dakaLocationPagerInfo = new LocationPagerInfo();
                    dakaLocationPagerInfo.isCheckIn = false;
                    dakaLocationPagerInfo.isEnabled = true;
                    dakaLocationPagerInfo.time = scheduleItem.outTime;
                    dakaLocationPagerInfo.address = scheduleItem.outAddress;
                    dakaLocationPagerInfo.remark = scheduleItem.outRemark;
                    dakaLocationPagerInfo.status = scheduleItem.outStatus;
                    dakaLocationPagerInfo.place = scheduleItem.outPlace;
                    dakaLocationPagerInfo.photo = scheduleItem.outPhoto;
                    dakaLocationPagerInfo.tag = scheduleItem.outTag;
                    dakaLocationPagerInfo.sign = scheduleItem.outSign;
                    dakaLocationPagerInfo.image = scheduleItem.outImage;
                    if (!TextUtils.isEmpty(record.type)
                            && "1".equals(record.type)) {
                        dakaLocationPagerInfo.name = scheduleItem.name;
                    }
                    dakaLocationPagerInfos.add(dakaLocationPagerInfo);
                }
            }
            // The list is always created above, so the activity also opens, with an empty list,
            // when a record has no schedules.
            if (dakaLocationPagerInfos != null) {
                Intent intent = new Intent(outer.activity,
                        NewKaoQinDakaLocationActivity.class);
                // The cast works because the list is an ArrayList, which is Serializable; the key
                // is what the location activity must read.
                intent.putExtra("dakaLocPagerInfoList",
                        (Serializable) dakaLocationPagerInfos);
                outer.activity.startActivity(intent);
                outer.activity.overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
            }
        }
    }
}
