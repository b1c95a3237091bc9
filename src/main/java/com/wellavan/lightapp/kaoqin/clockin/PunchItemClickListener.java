/*
 * Opens the location detail screen for a tapped attendance record. The tapped row is mapped back
 * to a record. Each schedule item is then split into a check-in page and a check-out page. The
 * resulting list is passed to NewKaoQinDakaLocationActivity as a serializable extra.
 */
package com.wellavan.lightapp.kaoqin.clockin;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kaoqin.NewKaoQinDakaLocationActivity;
import com.wellavan.lightapp.kaoqin.model.AttendanceRecord;
import com.wellavan.lightapp.kaoqin.model.AttendanceRecord.AttendanceScheduleItem;
import com.wellavan.lightapp.kaoqin.model.LocationPagerInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class PunchItemClickListener implements AdapterView.OnItemClickListener{
	final PunchListFragment fragment;
	PunchItemClickListener(PunchListFragment fragment){
		this.fragment = fragment;
	}
	

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		if(fragment.records != null && fragment.records.size() > 0){
			// Rows count the list's header views, so these are subtracted; with one header,
			// position 3 maps to records index 2.
			int index = position - fragment.listView.getHeaderViewsCount();
			AttendanceRecord record = fragment.records.get(index);
			List<AttendanceScheduleItem> items = record.schedules;
			List<LocationPagerInfo> pagerInfoList = new ArrayList<LocationPagerInfo>();
			// Pages come in pairs per schedule: two schedules give [in1, out1, in2, out2]. A
			// record with no schedules gives an empty list, and the activity is still started with
			// it.
			if(items != null && items.size() > 0){
				for(int i = 0; i < items.size(); i++){
					
					AttendanceScheduleItem item = items.get(i);
					LocationPagerInfo inInfo = new LocationPagerInfo();
					// The title is filled with the address, the same value as address.
					inInfo.isCheckIn = true;
					inInfo.showLocation = true;
					inInfo.time = item.checkInTime;
					inInfo.address = item.checkInAddress;
					inInfo.location = item.checkInLocation;
					inInfo.title = item.checkInAddress;
					inInfo.detail = item.checkInDetail;
					inInfo.state = item.checkInState;
					inInfo.remark = item.checkInRemark;
					inInfo.remarkTime = item.checkInRemarkTime;		
					inInfo.remarkType = item.checkInRemarkType;	
					// Shift names are copied only when the record type is "1"; for any other type,
					// shiftName is left unset.
					if(!TextUtils.isEmpty(record.type) && "1".equals(record.type)){
						inInfo.shiftName = item.shiftName;
					}
					pagerInfoList.add(inInfo);
					
					LocationPagerInfo outInfo = new LocationPagerInfo();
					outInfo.isCheckIn = false;
					outInfo.showLocation = true;
					outInfo.time = item.checkOutTime;
					outInfo.address = item.checkOutAddress;
					outInfo.location = item.checkOutLocation;
					outInfo.title = item.checkOutAddress;
					outInfo.detail = item.checkOutDetail;
					outInfo.state = item.checkOutState;
					outInfo.remark = item.checkOutRemark;
					outInfo.remarkTime = item.checkOutRemarkTime;	
					outInfo.remarkType = item.checkOutRemarkType;
					if(!TextUtils.isEmpty(record.type) && "1".equals(record.type)){
						outInfo.shiftName = item.shiftName;
					}
					pagerInfoList.add(outInfo);
	
				}
				

			}

			if(pagerInfoList !=  null){
				
			
				Intent intent = new Intent(fragment.activity, NewKaoQinDakaLocationActivity.class);
				// The cast succeeds because ArrayList implements Serializable; the detail screen
				// receives the list under the key dakaLocPagerInfoList.
				intent.putExtra("dakaLocPagerInfoList", (Serializable)pagerInfoList);
				fragment.activity.startActivity(intent);
				// Slide-in transition for the new screen, replacing the default one.
				fragment.activity.overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
			}
		}

	}
}
