/*
 * Applies a location fix to the check-in activity. A non-null LocationInfo is stored as
 * currentLocation and converted to map coordinates. It is shown as the my-location point, the map
 * is animated to it, and its address is written to addressText. A null one is routed to
 * owner.onLocateFailed(). The location button is enabled and the photo state refreshed only on the
 * non-null path.
 */
package com.wellavan.lightapp.kaoqin;

import android.text.TextUtils;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.welmerex.gaea.client.printer.LogWriter;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.MapUtils;

/**
 * 
 * 定位结果回调处理
 */
class LocateSuccessRunnable implements Runnable {

	final NewTGangDakaActivity.LocationCallback owner;
	final LocationInfo location;
	
	LocateSuccessRunnable(NewTGangDakaActivity.LocationCallback h, LocationInfo l){
		this.owner = h;
		this.location = l;
	}
	
	@Override
	public void run() {
		if(location!=null){
			
			//获取到位置
			owner.activity.currentLocation = new LocationInfo(location);
			LogWriter.logLocation("\u83b7\u53d6\u5230\u4f4d\u7f6e\uff1a" + location.toString() + ";\u56de\u8c03\u5904\u7406\u5f00\u59cb!");
			
			//更新位置点
			double[] coords = MapUtils.convertCoord(location.getLatitude(),
					location.getLongitude(),
						location.getLocType());
			// A radius of 0 or below is replaced by 500, so radius 0 gives accuracy 500 while
			// radius 35.5 is used as is; coords[0] is latitude and coords[1] longitude.
			MyLocationData locData = new MyLocationData.Builder()
			.accuracy(location.getRadius()<=0? 500f : (float)location.getRadius())
			.latitude(coords[0])
			.longitude(coords[1]).build();
			// 设置定位数据
			owner.activity.baiduMap.setMyLocationData(locData);
			
			// 更新覆盖物
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(
					new LatLng(locData.latitude,locData.longitude));
			owner.activity.baiduMap.animateMapStatus(u);

			owner.activity.locationButton.setEnabled(true);
			
			// An empty address still counts as a successful fix; only the text shown changes.
			if(TextUtils.isEmpty(owner.activity.currentLocation
					.getAddress())){
				
				owner.activity.addressText.setText(
						owner.activity.getString(R.string.locate_success) 
						+ "\uff0c" 
						+ owner.activity.getString(R.string.kaoqin_cannot_parsed_addr));
			}
			else{
				
				owner.activity.addressText.setText(
						owner.activity.currentLocation
						.getAddress());
			}
			
			if(owner.activity.photoPosition >= 0){
				
				owner.activity.updatePhotoState(owner.activity.photoPosition);
			}
		}
		else {
			//定位失败
			owner.onLocateFailed();
		}
	} // run
}
