/*
 * Receives request results for PunchListFragment and merges them into its records and views. Every
 * message closes the progress dialog, but only what 43 is processed, carrying an
 * AttendanceRecordsResponse. On success the page is merged according to refreshing. Either the
 * list or the error view is then shown, and both the refresh and load-more indicators are
 * completed.
 */
package com.wellavan.lightapp.kaoqin.clockin;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import android.widget.Toast;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kaoqin.api.response.AttendanceRecordsResponse;
import com.wellavan.lightapp.view.CustomerToast;

class PunchListHandler extends Handler{

	final PunchListFragment parent;
	PunchListHandler(PunchListFragment parent){
		this.parent = parent;
	}
	public void handleMessage(Message msg) {
		parent.activity.dismissProgressDialog();
		super.handleMessage(msg);
		switch (msg.what) {
		case 43:
			try {
				AttendanceRecordsResponse response = (AttendanceRecordsResponse) msg.obj;
				// Default toast text; the server's message replaces it when one is present.
				String curText = parent.getString(R.string.getdata_fail) + "，"+parent.getString(R.string.plase_try_again)+"！";
				if(response.message!=null&&response.message.length()>0){
					curText = response.message;	
				}
				if (response.isSuccess()) {
					if (response.code != null && "1".equals(response.code) ) {
						if(response.attInfos != null){
							int size = response.recPerPage;
							// Refresh: a page shorter than recPerPage is put in front of the
							// existing records, while a full page replaces them all and turns
							// load-more back on. With recPerPage 20, 5 results are prepended and
							// 20 replace the list.
							if(parent.refreshing){
								if(response.attInfos.size() < size){
									parent.records.addAll(0, response.attInfos);
								}else{
									parent.records.clear();
									parent.records.addAll(response.attInfos);
									parent.listView.enableHistory();
								}
							}else{
								// Load-more: fewer than recPerPage results turn load-more off; the
								// results are appended either way.
								if(response.attInfos.size() < size){
									parent.listView.disableHistory();
								}else{
									parent.listView.enableHistory();
								}
								parent.records.addAll(response.attInfos);
							}
						}

						// If no records are left after merging, the error view takes the list's
						// place, with no retry callback.
						if(parent.records.size() == 0){
							parent.noNetView.setVisibility(View.VISIBLE);
							parent.noNetView.showError(response.errorMessage,
									"",
									null);
							parent.listView.setVisibility(View.GONE);
						}else{
							parent.noNetView.setVisibility(View.GONE);
							parent.listView.setVisibility(View.VISIBLE);
							
						}
						
						parent.adapter.notifyDataSetChanged();
					} else {
						// When rows are already on screen, errors only show a toast; the error
						// view appears only for an empty list.
						if(parent.records.size() > 0){
							CustomerToast.showToastWithDuration(parent.activity,curText, Toast.LENGTH_LONG);
						}else{
							parent.noNetView.showError(response.errorMessage,
									"",
									null);
							parent.noNetView.setVisibility(View.VISIBLE);
							parent.listView.setVisibility(View.GONE);
						}
					}
				} else {
					// Only a failed request gives the error view a retry callback; that callback
					// hides the view and restarts a refresh.
					if(parent.records.size() > 0){
						CustomerToast.showToastWithDuration(parent.activity,curText, Toast.LENGTH_LONG);
					}else{
						parent.noNetView.showError(response.errorMessage,
								"",
								new NetErrorRetryListener2(this));
						parent.noNetView.setVisibility(View.VISIBLE);
						parent.listView.setVisibility(View.GONE);
					}
				}
				
				// Both indicators are completed, whichever load was running.
				parent.listView.onRefreshComplete("");
				parent.listView.onHistoryComplete();
				

			} catch (Exception e) {
				// Any exception, including a wrong obj type, is printed and the message is
				// dropped.
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
		
	}
}
