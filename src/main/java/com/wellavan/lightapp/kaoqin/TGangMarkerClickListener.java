/*
 * Handles marker taps on the TGang daka map. The marker's z-index is used as its index into
 * dakaInfo.locationList. When that entry's address is not empty, an info window with the
 * location-point label and the address is shown at the marker, with a click handler that closes
 * the window.
 */
package com.wellavan.lightapp.kaoqin;

import android.text.TextUtils;
import android.widget.Button;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.welmerex.shennongke.client.R;

class TGangMarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final NewTGangDakaActivity tGangActy;
    
    TGangMarkerClickListener(NewTGangDakaActivity acty) {
        this.tGangActy = acty;
    }

	@Override
	public boolean onMarkerClick(final Marker marker) {
		// Markers must be added with a z-index equal to their position in locationList; any other
		// value reads the wrong entry or throws.
		int index = marker.getZIndex();
		TGangInfoWindowClickListener listener = new TGangInfoWindowClickListener(this);
		// TextUtils.isEmpty treats both null and "" as empty, so neither shows a window.
		if (!TextUtils.isEmpty(tGangActy.dakaInfo.locationList.get(index).address)) {
			Button button = new Button(tGangActy.getApplicationContext());
			button.setBackgroundResource(R.drawable.progress_bg);
			button.setText(tGangActy.getString(com.welmerex.shennongke.client.R.string.kaoqin_location_point) + ":"
					+ tGangActy.dakaInfo.locationList.get(index).address);
			LatLng ll = marker.getPosition();
			InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button), ll, -50,
					listener);
			tGangActy.baiduMap.showInfoWindow(mInfoWindow);
		}
		// The tap is reported as handled even when no window appears.
		return true;
	}
}
