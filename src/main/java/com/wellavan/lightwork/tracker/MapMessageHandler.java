/*
 * Handler that takes the results of two TrackerMapActivity requests, a track detail (what 2) and a
 * last location (what 5), each carried as the response object in msg.obj. Each branch first
 * dismisses the progress dialog. It then either stores the data on the activity and calls
 * showTrack or showLastLocation, or opens the AlertDialog activity with a title and message. A
 * successful response that carries a non-empty message is treated as an error. In the location
 * branch the activity's locating flag is cleared on every outcome.
 */
package com.wellavan.lightwork.tracker;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.im.activity.AlertDialog;
import com.wellavan.lightwork.tracker.response.LastLocationResponse;
import com.wellavan.lightwork.tracker.response.TrackDetailResponse;

class MapMessageHandler extends Handler {
	final TrackerMapActivity activity;
    MapMessageHandler( TrackerMapActivity tacthis ) {
        activity = tacthis;
    }
	@Override
	public void handleMessage( Message msg ) {
		switch ( msg.what ) {
		case 2: // 轨迹明细返回
			activity.dismissProgressDialog();
			// The cast assumes the sender put a TrackDetailResponse in obj for what 2; any other
			// type throws ClassCastException.
			final TrackDetailResponse resp = (TrackDetailResponse) msg.obj;
			if (resp.isSuccess()) {
				// A success flag with a non-empty message is still shown as a failure: the message
				// follows the fetch-failure text and a full-width colon.
				if (resp.getMessage() != null
						&& resp.getMessage().length() > 0) {
					Intent intent = new Intent(activity, AlertDialog.class);
					intent.putExtra("title",
							activity.getString(R.string.res_msg_tip));
					intent.putExtra("msg", activity.getString(R.string.get_tracker_data_fail)
							+ "："
							+ resp.getMessage());
					activity.startActivity(intent);
				} else {
					// Only success with an empty message stores the detail and draws the track.
					activity.trackDetail = resp.getDetail();
					activity.showTrack();
				}
			} else {
				Intent intent = new Intent(activity, AlertDialog.class);
				intent.putExtra("title", activity.getString(R.string.res_msg_tip));
				intent.putExtra("msg", activity.getString(R.string.get_tracker_data_fail)
						+ "："
						+ resp.getMessage());
				activity.startActivity(intent);
			}
			break;
		case 5: // 最后位置返回
			activity.dismissProgressDialog();
			final LastLocationResponse locationResponse = (LastLocationResponse) msg.obj;
			if (locationResponse.isSuccess()) {
				// Unlike the track branch, here the server message is shown alone, without the
				// failure prefix.
				if(locationResponse.getMessage() != null
						&& locationResponse.getMessage().length() > 0){
					Intent intent = new Intent(activity, AlertDialog.class);
					intent.putExtra("title", activity.getString(R.string.res_msg_tip));
					intent.putExtra("msg",
							locationResponse.getMessage());
					activity.startActivity(intent);
					activity.locating = false;
					
				}else{
					// Success with no message still needs a non-empty mapLatlon string; an empty
					// or null one is reported with the same retry text as a failed request.
					if (locationResponse.mapLatlon != null 
							&& locationResponse.mapLatlon.length() > 0) {
						activity.locating = false;
						// Time and address are stored on the activity before showLastLocation
						// receives the coordinate string.
						activity.locationTime = locationResponse.locationTime;
						activity.locationAddress = locationResponse.getAddress();
						activity.showLastLocation(locationResponse.mapLatlon);
					} else {
						Intent intent = new Intent(activity, AlertDialog.class);
						intent.putExtra("title", activity.getString(R.string.res_msg_tip));
						intent.putExtra("msg", activity.getString(R.string.retry_contact_location));
						activity.startActivity(intent);
						activity.locating = false;
					}
						
				}
			} else {
				Intent intent = new Intent(activity, AlertDialog.class);
				intent.putExtra("title", activity.getString(R.string.res_msg_tip));
				intent.putExtra("msg", activity.getString(R.string.retry_contact_location));
				activity.startActivity(intent);
				activity.locating = false;
			}
			
			break;
			
		default:
		}
		// Every message, including unknown what values, also reaches the base
		// Handler.handleMessage, which does nothing by default.
		super.handleMessage(msg);
	}

}
