/*
 * Handles taps on map markers in KaoQinMapActivity. The marker's z-index is used as its position
 * in the activity's rangeList. When that entry has a non-empty address, an info window showing the
 * location-point label and the address is drawn above the marker.
 */
package com.wellavan.lightapp.kaoqin;

import android.widget.Button;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.welmerex.shennongke.client.R;

class KaoQinMarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final KaoQinMapActivity kaoQinMapActy;
    KaoQinMarkerClickListener(KaoQinMapActivity activity) {
        this.kaoQinMapActy = activity;
    }

	@Override
	public boolean onMarkerClick(final Marker marker) {
		// The z-index doubles as a list index, so each marker must be added with a z-index equal
		// to its rangeList position; any other value picks the wrong entry or throws.
		int index = marker.getZIndex();
		InfoWindowClickListener listener = new InfoWindowClickListener(this);
		if (kaoQinMapActy.rangeList.get(index).address != null
				&& kaoQinMapActy.rangeList.get(index).address.length() > 0) {
			Button button = new Button(kaoQinMapActy.getApplicationContext());
			button.setBackgroundResource(com.welmerex.shennongke.client.R.drawable.progress_bg);
			button.setText(kaoQinMapActy.getString(com.welmerex.shennongke.client.R.string.kaoqin_location_point) + ":"
					+ kaoQinMapActy.rangeList.get(index).address);
			LatLng ll = marker.getPosition();
			// The Button is rendered to a bitmap for the window, with -50 as its vertical offset
			// from the marker position; tapping the window goes to InfoWindowClickListener.
			InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button), ll, -50,
					listener);
			kaoQinMapActy.baiduMap.showInfoWindow(mInfoWindow);
		}
		// Returns true even when no window is shown, so the tap counts as handled in every case.
		return true;
	}
}
