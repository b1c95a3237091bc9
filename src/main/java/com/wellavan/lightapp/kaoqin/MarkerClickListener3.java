/*
 * Shows an info window above a tapped map marker naming its configured location point. Tapping
 * that window hides it again through InfoWindowClickListener2.
 */
package com.wellavan.lightapp.kaoqin;

import android.widget.Button;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.welmerex.shennongke.client.R;
import com.baidu.mapapi.map.BaiduMap;

class MarkerClickListener3 implements BaiduMap.OnMarkerClickListener {
	final NewKaoQinActy activity;
	
	MarkerClickListener3(NewKaoQinActy acty) {
		this.activity = acty;
	}
	
	/**
	 * 地图 Marker 覆盖物点击事件监听函数
	 * @param marker 被点击的 marker
	 */
	@Override
	public boolean onMarkerClick(final Marker marker){
			// The marker's z-index is used as its index into settings.markers, so markers must
			// carry a zIndex equal to their list position.
			int index = marker.getZIndex();
			// 点击Marker后的弹出框
			InfoWindowClickListener2 pop = new InfoWindowClickListener2(this);
			// A marker with no point name gets no window, but the tap is still consumed.
			if (this.activity.settings.markers.get(index).pointName != null && this.activity.settings.markers.get(index).pointName.length() > 0) {
				Button button = new Button(this.activity.getApplicationContext());
				button.setBackgroundResource(R.drawable.progress_bg);
				button.setText(this.activity.getString(R.string.kaoqin_location_point) + ":" + 
						this.activity.settings.markers.get(index).pointName);
				LatLng ll = marker.getPosition();
				// The button is only rendered into a bitmap; -50 is the y offset passed to
				// InfoWindow.
				InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button),ll, -50,pop);
				this.activity.baiduMap.showInfoWindow(mInfoWindow);
			}
			// Returning true reports the click as handled.
			return true;
	}
}
