/*
 * Opens the punch-location pager for a tapped attendance row in ClockRecordFragment. The row's
 * schedule items are flattened into a list of LocationPagerInfo pages, passed as a serializable
 * extra to NewKaoQinDakaLocationActivity, and the new screen slides in from the right.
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

class DakaLocationClickListener implements AdapterView.OnItemClickListener {
    final ClockRecordFragment host;

    DakaLocationClickListener(ClockRecordFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // Taps are ignored while the record list is null or empty.
        if (host.records == null || host.records.size() <= 0) {
            return;
        }
        // The position counts the list's header rows, so with one header a tap at position 1 reads
        // records index 0.
        int index = pos - host.listView.getHeaderViewsCount();
        AttendanceRecord record = host.records.get(index);
        List<AttendanceRecord.AttendanceScheduleItem> items = record.schedules;
        // Pages keep schedule order with each first punch before its second: two schedules give
        // first 1, second 1, first 2, second 2.
        List<LocationPagerInfo> pagerList = new ArrayList<LocationPagerInfo>();
        if (items != null && items.size() > 0) {
            // Each schedule item yields two pages: the first punch and the second punch.
            for (int i = 0; i < items.size(); i++) {
                AttendanceRecord.AttendanceScheduleItem item = items.get(i);
                LocationPagerInfo first = new LocationPagerInfo();
                first.isFirst = true;
                first.isValid = true;
                first.time = item.firstTime;
                first.status = item.firstStatus;
                first.remark = item.firstRemark;
                first.latitude = item.firstLatitude;
                first.longitude = item.firstLongitude;
                first.address = item.firstAddress;
                first.distance = item.firstDistance;
                first.type = item.firstType;
                first.flag = item.firstFlag;
                // The schedule title is copied only when the record type is "1"; for other types
                // the page's title is not set here.
                if (!TextUtils.isEmpty(record.type) && "1".equals(record.type)) {
                    first.title = item.title;
                }
                pagerList.add(first);
                LocationPagerInfo second = new LocationPagerInfo();
                second.isFirst = false;
                second.isValid = true;
                second.time = item.secondTime;
                second.status = item.secondStatus;
                second.remark = item.secondRemark;
                second.latitude = item.secondLatitude;
                second.longitude = item.secondLongitude;
                second.address = item.secondAddress;
                second.distance = item.secondDistance;
                second.type = item.secondType;
                second.flag = item.secondFlag;
                if (!TextUtils.isEmpty(record.type) && "1".equals(record.type)) {
                    second.title = item.title;
                }
                pagerList.add(second);
            }
        }
        // A record without schedules still opens the screen, with an empty page list.
        if (pagerList != null) {
            Intent intent = new Intent(host.activity, NewKaoQinDakaLocationActivity.class);
            intent.putExtra("dakaLocPagerInfoList", (Serializable) pagerList);
            host.activity.startActivity(intent);
            host.activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }
}
