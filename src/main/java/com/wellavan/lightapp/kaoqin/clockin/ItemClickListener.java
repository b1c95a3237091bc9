/*
 * Opens the location screen for a tapped attendance row. Each of the row's schedules becomes two
 * pages, sign-in then sign-out, and the pages are passed as a serializable list extra.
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

class ItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ClockInListFragment fragment;

  ItemClickListener(ClockInListFragment outer)
  {
    this.fragment = outer;
  }

  public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
  {
    // Taps while the list is empty, for example on a header before anything has loaded, do
    // nothing.
    if ((this.fragment.dataList == null) || (this.fragment.dataList.size() <= 0))
    {
      return;
    }
    // List positions include header rows, so the header count is subtracted to index dataList.
    AttendanceRecord item = this.fragment.dataList.get(position - this.fragment.listView.getHeaderViewsCount());
    List daList = item.schedules;
    List showDaList = new ArrayList();
    // With two schedules the pages come out as sign-in 1, sign-out 1, sign-in 2, sign-out 2. A row
    // with no schedules still opens the screen with an empty list.
    if ((daList != null) && (daList.size() > 0))
    {
      for (int j = 0; j < daList.size(); j++)
      {
        AttendanceRecord.AttendanceScheduleItem obj = (AttendanceRecord.AttendanceScheduleItem)daList.get(j);
        LocationPagerInfo dakaLocPagerInfo = new LocationPagerInfo();
        dakaLocPagerInfo.isSignIn = true;
        dakaLocPagerInfo.showLocation = true;
        dakaLocPagerInfo.result = obj.signInResult;
        dakaLocPagerInfo.time = obj.signInTime;
        dakaLocPagerInfo.address = obj.signInAddress;
        // displayTime gets the same raw sign-in time as time.
        dakaLocPagerInfo.displayTime = obj.signInTime;
        dakaLocPagerInfo.longitude = obj.signInLongitude;
        dakaLocPagerInfo.latitude = obj.signInLatitude;
        dakaLocPagerInfo.remark = obj.signInRemark;
        dakaLocPagerInfo.photo = obj.signInPhoto;
        dakaLocPagerInfo.distance = obj.signInDistance;
        // Schedule names are set only for rows whose scheduleType is "1".
        if ((!TextUtils.isEmpty(item.scheduleType)) && ("1".equals(item.scheduleType)))
        {
          dakaLocPagerInfo.scheduleName = obj.scheduleName;
        }

        showDaList.add(dakaLocPagerInfo);

        // A new object is needed for the sign-out page; reusing the first would overwrite the
        // sign-in page already added to the list.
        dakaLocPagerInfo = new LocationPagerInfo();
        dakaLocPagerInfo.isSignIn = false;
        dakaLocPagerInfo.showLocation = true;
        dakaLocPagerInfo.result = obj.signOutResult;
        dakaLocPagerInfo.time = obj.signOutTime;
        dakaLocPagerInfo.address = obj.signOutAddress;
        dakaLocPagerInfo.displayTime = obj.signOutTime;
        dakaLocPagerInfo.longitude = obj.signOutLongitude;
        dakaLocPagerInfo.latitude = obj.signOutLatitude;
        dakaLocPagerInfo.remark = obj.signOutRemark;
        dakaLocPagerInfo.photo = obj.signOutPhoto;
        dakaLocPagerInfo.distance = obj.signOutDistance;
        if ((!TextUtils.isEmpty(item.scheduleType)) && ("1".equals(item.scheduleType)))
        {
          dakaLocPagerInfo.scheduleName = obj.scheduleName;
        }

        showDaList.add(dakaLocPagerInfo);
      }
    }
    if (showDaList != null)
    {
      Intent intent = new Intent(this.fragment.activity, NewKaoQinDakaLocationActivity.class);
      intent.putExtra("dakaLocPagerInfoList", (Serializable)showDaList);
      this.fragment.activity.startActivity(intent);
      // Pairs the new screen sliding in from the right with this one sliding out to the left.
      this.fragment.activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
  }
}
