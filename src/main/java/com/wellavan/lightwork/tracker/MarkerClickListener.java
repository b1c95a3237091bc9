/*
 * Handles marker taps. Zoomed in past 10, it sends message 291 to the fragment's handler with the
 * marker, its zIndex (the record index) and the bubble height stored in markerIds, and the handler
 * shows the info popup. At 10 or below it zooms in one step and centers on the marker. It always
 * returns true, so the tap counts as consumed.
 */
package com.wellavan.lightwork.tracker;

import android.os.Message;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;

class MarkerClickListener implements
		BaiduMap.OnMarkerClickListener {

		@Override
		public boolean onMarkerClick(Marker marker) {
			float zoom = owner.baiduMap.getMapStatus().zoom;
			boolean b = false;
			if (zoom > 10) {
				int zIndex = marker.getZIndex();
				if (owner.markerIds != null && owner.markerIds.get("id:" + zIndex) != null) {
					Message msg = new Message();
					msg.what = 291;
					msg.obj = marker;
					msg.arg1 = zIndex;
					msg.arg2 = owner.markerIds.get("id:" + zIndex);
					owner.handler.sendMessage(msg);
				}
			} else {
				b = true;
			}

			// zoomed out: zoom in and move to the clicked marker
			if (b) {
				MapStatusUpdate zoomInMapStatusUpdate = MapStatusUpdateFactory.zoomIn();
				owner.baiduMap.animateMapStatus(zoomInMapStatusUpdate);

				MapStatusUpdate u5 = MapStatusUpdateFactory.newLatLng(marker.getPosition());
				owner.baiduMap.animateMapStatus(u5);
			}

			return true;
		}

	final TrackerMapFragment owner;

	MarkerClickListener(TrackerMapFragment map) {
		owner = map;
	}

}
