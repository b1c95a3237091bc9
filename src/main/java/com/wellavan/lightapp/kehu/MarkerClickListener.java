/*
 * Reacts to marker taps on the CRC map according to the current zoom. Zoomed in, it highlights the
 * marker and pages the info pager to that customer; zoomed out, it steps the zoom up and centres
 * on the marker. In the middle range it shows the customer.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;

class MarkerClickListener implements BaiduMap.OnMarkerClickListener {

	final CRCMapActivity activity;
	
	MarkerClickListener(CRCMapActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onMarkerClick(Marker marker) {
		float zoomLevel = activity.baiduMap.getMapStatus().zoom;
		// Any earlier highlight overlay is removed first, so at most one exists at a time.
		if (activity.selectedMarker != null) {
			activity.selectedMarker.remove();
			activity.selectedMarker = null;
		}
		// For example, zoom 14 highlights the marker, zoom 6 jumps to 8, zoom 9 jumps to 11, and
		// zoom 12 calls showCustomer with the marker title.
		if (zoomLevel > 13) {
			MarkerOptions markerOptions = new MarkerOptions()
					.position(marker.getPosition()).icon(activity.markerIcon);
			activity.selectedMarker = (Marker) activity.baiduMap.addOverlay(markerOptions);
			for (int i = 0; i < activity.markerItems.size(); i++) {
				CustomerInfo item = activity.markerItems.get(i);
				// The marker title holds the customer id, which is matched against markerItems to
				// find the pager index.
				if (item.id.equals(marker.getTitle())) {
					activity.infoPager.setCurrentItem(i);
					activity.infoPager.setVisibility(View.VISIBLE);
					break;
				}
			}
		} else if (zoomLevel <= 7) {
			MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(8);
			activity.baiduMap.setMapStatus(update);
			update = MapStatusUpdateFactory.newLatLng(marker.getPosition());
			activity.baiduMap.animateMapStatus(update);
		} else if (zoomLevel <= 10) {
			MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(11);
			activity.baiduMap.setMapStatus(update);
			update = MapStatusUpdateFactory.newLatLng(marker.getPosition());
			activity.baiduMap.animateMapStatus(update);
		} else {
			activity.showCustomer(marker.getTitle());
		}
		return false;
	}
}
