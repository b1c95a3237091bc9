/*
 * Runnable that applies a new location fix to the customer map screen. It stores the fix, moves
 * and frames the map around it, shows the address, and recomputes each customer's distance before
 * rebinding the list. A null fix changes nothing.
 */
package com.wellavan.lightapp.visit;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.MapUtils;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.kehu.detail.DataLoader;

import java.util.ArrayList;

/**
 * 定位信息回调
 * 
 */
class CMMapLocationUpdater implements Runnable {
    final SeniorVisitCMMapActivity.MyLocationListener outerHolder;
    final LocationInfo location;
    
    CMMapLocationUpdater(SeniorVisitCMMapActivity.MyLocationListener listener, LocationInfo location) {
        super();
        outerHolder = listener;
        this.location = location;
    }
    
    public void run() {
        if (location != null) {
        	//保存定位结果
        	outerHolder.activity.currentLocation = location;
        	
        	// Map drawing uses coordinates converted to the Baidu type, with index 0 as latitude
        	// and 1 as longitude. The distances below use the unconverted fix.
        	double[] dLocations = MapUtils.convertCoord(location.getLatitude(), location.getLongitude(), LocationInfo.COORD_TYPE_BAIDU);
            LatLng point = new LatLng(dLocations[0], dLocations[1]);
            // The point joins the bounds builder before refreshMapBounds, so the framed area
            // includes the user as well as earlier points. The direction is a fixed 100.
            outerHolder.activity.boundsBuilder.include(point);
            outerHolder.activity.refreshMapBounds();
            MyLocationData locData = new MyLocationData.Builder()
            .accuracy((float) location.getRadius())
            .direction(100).latitude(dLocations[0])
            .longitude(dLocations[1]).build();
            outerHolder.activity.baiduMap.setMyLocationData(locData);
            
            outerHolder.activity.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(dLocations[0], dLocations[1])));
            String s1 = String.format("%s,%s", new Object[] {
                    Double.valueOf(location.getLatitude()), Double.valueOf(location.getLongitude())
            });
            outerHolder.activity.locationText.setText((new StringBuilder()).append(
                    outerHolder.activity.getString(R.string.current_location_2)).append(
                    location.getAddress()).toString());
			//计算客户和定位坐标的距离
			if (!outerHolder.activity.skipDistanceCalc && outerHolder.activity.customers != null) {
				// This block is skipped when skipDistanceCalc is set or there are no customers,
				// and then the list is not rebound either.
				for (int i = 0; i < outerHolder.activity.customers.size(); i++) {
					CustomerInfo customerInfo = outerHolder.activity.customers.get(i);
					if (customerInfo.location != null
							&& customerInfo.location.contains(",")) {
						
						ArrayList<String> locList = new ArrayList<String>();
						CommonUtils.splitInto(
								outerHolder.activity.customers
										.get(i).location, ',', locList);
						// The stored location's second field is passed where the fix's latitude
						// goes, and its first field where longitude goes: "116.40,39.90" gives
						// 39.90 and 116.40. Unparseable fields become 0, and the result is
						// truncated to an int.
						outerHolder.activity.customers.get(i).distance = (int) DataLoader
								.calcDistance(CommonUtils.parseDoubleOr(locList
										.get(1), 0), CommonUtils.parseDoubleOr(locList.get(0), 0),
										location.getLatitude(),
										location.getLongitude());
					} else {
						// A customer without a comma in its location is skipped and keeps its
						// earlier distance.
						continue;
					}

				}

				// Setting the adapter again rebinds the list view so the new distances are shown.
				outerHolder.activity.listAdapter
						.setData(outerHolder.activity.customers);
				outerHolder.activity.customerListView
						.setAdapter(outerHolder.activity.listAdapter);
			}
        }
    }
    
}
