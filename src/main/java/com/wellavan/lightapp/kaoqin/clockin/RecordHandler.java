/*
 * Processes request results for ClockRecordFragment, and every message closes the progress dialog.
 * What 11 carries a ClockRecordsResponse, and its page is merged into records by the same rules as
 * PunchListHandler, with isLoadingNewer in place of refreshing. What 13 and 40 store
 * owner.searchText as a remark in the schedule chosen by pendingIndex and lastIndex. rgType
 * decides whether it is stored as the check-in or the check-out remark.
 */
package com.wellavan.lightapp.kaoqin.clockin;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import android.widget.Toast;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kaoqin.api.record.ClockRecordsResponse;
import com.wellavan.lightapp.view.CustomerToast;

class RecordHandler extends Handler{

	final ClockRecordFragment owner;
	RecordHandler(ClockRecordFragment owner){
		this.owner = owner;
	}
	public void handleMessage(Message msg) {
		owner.activity.dismissProgressDialog();
		
		super.handleMessage(msg);
		switch (msg.what) {
		case 11:
			try {
				ClockRecordsResponse response = (ClockRecordsResponse) msg.obj;
				// Default toast text; the server's message replaces it when present.
				String curText = owner.getString(R.string.getdata_fail) + "，"+owner.getString(R.string.plase_try_again)+"！";
				if(response.message!=null&&response.message.length()>0){
					curText = response.message;	
				}
				if (response.isSuccess()) {
					if (response.code != null && "1".equals(response.code) ) {
						if(response.attInfos != null){
							int size = response.recPerPage;
							// Newer load: a short page is put in front of the records, while a
							// full page replaces them and turns load-more back on. With recPerPage
							// 10, 10 results replace the list.
							if(owner.isLoadingNewer){
								if(response.attInfos.size() < size){
									owner.records.addAll(0, response.attInfos);
								}else{
									owner.records.clear();
									owner.records.addAll(response.attInfos);
									owner.listView.enableHistory();
								}
							}else{
								// Older load: fewer than recPerPage results turn load-more off;
								// the results are appended either way.
								if(response.attInfos.size() < size){
									owner.listView.disableHistory();
								}else{
									owner.listView.enableHistory();
								}
								owner.records.addAll(response.attInfos);
							}
						}

						// If no records are left after merging, the error view replaces the list,
						// with no retry action.
						if(owner.records.size() == 0){
							owner.noNetView.setVisibility(View.VISIBLE);
							owner.noNetView.showError(response.errorMessage,
									"",
									null);
							owner.listView.setVisibility(View.GONE);
						}else{
							owner.noNetView.setVisibility(View.GONE);
							owner.listView.setVisibility(View.VISIBLE);
							
						}
						
						owner.adapter.notifyDataSetChanged();
					} else {
						if(owner.records.size() > 0){
							CustomerToast.showToastWithDuration(owner.activity,curText, Toast.LENGTH_LONG);
						}else{
							owner.noNetView.showError(response.errorMessage,
									"",
									null);
							owner.noNetView.setVisibility(View.VISIBLE);
							owner.listView.setVisibility(View.GONE);
						}
					}
				} else {
					// A failed request with nothing on screen gets the retry callback; otherwise
					// it only shows a toast.
					if(owner.records.size() > 0){
						CustomerToast.showToastWithDuration(owner.activity,curText, Toast.LENGTH_LONG);
					}else{
						owner.noNetView.showError(response.errorMessage,
								"",
								new RecordNetErrorListener(this));
						owner.noNetView.setVisibility(View.VISIBLE);
						owner.listView.setVisibility(View.GONE);
					}
				}
				
				owner.listView.onRefreshComplete("");
				owner.listView.onHistoryComplete();

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 13:
		case 40:
			try {
				// rgType 1, 3 or 5 sets the check-in remark and 2, 4 or 6 the check-out remark.
				// Any other value changes nothing but still refreshes the adapter. An out-of-range
				// index throws inside the try, and the remark is not stored.
				if (owner.rgType == 1 || owner.rgType == 3 || owner.rgType == 5 ) {
					owner.records.get(owner.pendingIndex).schedules.get(owner.lastIndex).checkInRemark = owner.searchText;
					
				
				}else if(owner.rgType == 2 || owner.rgType == 4 || owner.rgType == 6){
					owner.records.get(owner.pendingIndex).schedules.get(owner.lastIndex).checkOutRemark = owner.searchText;
					
				}
				owner.adapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		
	}
}
