/*
 * Copies a located position and device details into the order info of the activity that owns the
 * location callback. With a location it stores the address, a "lon,lat" string, the cell tower
 * fields, the OS and device model, the address parts and a mock-location flag. Without one it only
 * blanks the address and coordinates and leaves the other fields as they were.
 */
package com.wellavan.lightapp.order;

import android.os.Build;

import com.welmerex.gaea.client.config.AppConfig;
import com.wellavan.compons.location.CellInfo;
import com.wellavan.compons.location.CellLocator;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.LocationUtils;
import com.wellavan.compons.location.MapUtils;

class OrderInfoLocationRunnable implements Runnable{

	final OrderInfoActivity.LocationCallback owner;
	final LocationInfo location;

	OrderInfoLocationRunnable(final OrderInfoActivity.LocationCallback owner, final LocationInfo location) {
		this.owner = owner;
		this.location = location;
	}

	public void run() {
		if(location != null){

			// 转换坐标体系
			MapUtils.convertCoord(location.getLongitude(), location.getLatitude(), location.getCoordType());

			owner.activity.currentLocation = new LocationInfo(location);

			owner.activity.orderInfo.address = owner.activity.currentLocation.getAddress();
			// Longitude comes first; for example, 120.1 and 30.2 give "120.1,30.2".
			owner.activity.orderInfo.lonLat = String.format("%s,%s", owner.activity.currentLocation.getLongitude(), owner.activity.currentLocation.getLatitude());


			CellInfo cell = CellLocator.getInstance().getCellInfo(owner.activity.mContext);
			// A cell with a negative id leaves the earlier cell fields untouched; only a missing
			// cell clears them to empty strings.
			if (cell != null) {
				if(cell.cellId >= 0){
					owner.activity.orderInfo.cellId = ""+cell.cellId;
					owner.activity.orderInfo.countryCode = ""+cell.countryCode;
					owner.activity.orderInfo.areaCode = ""+cell.areaCode;
					owner.activity.orderInfo.networkCode = ""+cell.networkCode;
					owner.activity.orderInfo.radioType = ""+cell.radioType;
				}
			} else {
				owner.activity.orderInfo.cellId = "";
				owner.activity.orderInfo.countryCode = "";
				owner.activity.orderInfo.areaCode = "";
				owner.activity.orderInfo.networkCode = "";
				owner.activity.orderInfo.radioType = "";
			}
			owner.activity.orderInfo.osVersion = "Android " + Build.VERSION.RELEASE;
			owner.activity.orderInfo.deviceModel = AppConfig.getInstance().getDeviceModel();
			owner.activity.orderInfo.extraInfo = "";

			owner.activity.orderInfo.province = owner.activity.currentLocation.province;
			owner.activity.orderInfo.city = owner.activity.currentLocation.city;

			owner.activity.orderInfo.district = owner.activity.currentLocation.district;
			owner.activity.orderInfo.street = owner.activity.currentLocation.street;
			owner.activity.orderInfo.streetNumber = owner.activity.currentLocation.streetNumber;
			// Extra info and remark info are reset to empty on every located update.
			owner.activity.orderInfo.remarkInfo = "";

			// "1" when mock locations are enabled on the device, otherwise "0".
			owner.activity.orderInfo.mockLocation = (LocationUtils.isMockLocationEnabled(owner.activity.mContext) ? "1" : "0");

		} else {
			owner.activity.orderInfo.address = "";
			owner.activity.orderInfo.lonLat = "";
		}
	}
}
