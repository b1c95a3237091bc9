/*
 * Handles the result of a location lookup for the map activity held in a
 * TrackerMapActivity.MapActivityHolder. In both cases it first closes the progress dialog and
 * clears the loading flag. On a non-null location it stores the fix in the activity, fills in the
 * latitude,longitude text and builds a flat "locRst.*" parameter map describing the fix, the cell
 * tower and the device. It then starts a DetailRequest that sends the map with the login token to
 * the activity's serverUrl. On a null location it shows the same tip/retry alert as
 * LocationFailureRunnable.
 */
package com.wellavan.lightwork.tracker;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.util.LoginUtils;
import com.wellavan.compons.location.CellInfo;
import com.wellavan.compons.location.CellLocator;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.lightapp.im.activity.AlertDialog;
import com.wellavan.lightwork.tracker.response.DetailRequest;
import com.wellavan.lightwork.tracker.response.LocationReportRequest;

import java.util.HashMap;

class LocationReportRunnable implements Runnable {
	final TrackerMapActivity.MapActivityHolder mapHolder;
	final LocationInfo location;

	LocationReportRunnable(TrackerMapActivity.MapActivityHolder mapHolder, LocationInfo location) {
		this.mapHolder = mapHolder;
		this.location = location;
	}

	public void run() {
		mapHolder.mapActivity.dismissProgressDialog();
		mapHolder.mapActivity.loading = false;
		if (location != null) {// 如果获得位置成功
			// The activity keeps its own LocationInfo built from the result, and locTime and
			// address are read from that instance.
			mapHolder.mapActivity.currentLocation = new LocationInfo(location);
			mapHolder.mapActivity.locTime = mapHolder.mapActivity.currentLocation.getLocTime();
			mapHolder.mapActivity.address = mapHolder.mapActivity.currentLocation.getAddress();
			// 将经纬度填充到文本框
			String latlon = String.format("%s,%s", mapHolder.mapActivity.currentLocation.getLatitude(), mapHolder.mapActivity.currentLocation.getLongitude());
			TrackerMapActivity.setLatLonText(mapHolder.mapActivity, latlon);

			String sessionID = LoginSettings.getInstance().getToken(mapHolder.mapActivity);

			HashMap hashMap = new HashMap(3);
			// Ids are parsed with fallback 0, offset by LoginUtils.SECOND_KEY (tenant) or
			// FIRST_KEY (user), and sent as decimal strings.
			hashMap.put("tenantId", String.valueOf(CommonUtils.parseLongOr(LoginSettings.getInstance().getTenantId(mapHolder.mapActivity), 0) - LoginUtils.SECOND_KEY));
			hashMap.put("locRst.status", "1");
			hashMap.put("locRst.dataSource", "2");
			hashMap.put("locRst.userId", String.valueOf(CommonUtils.parseLongOr(mapHolder.mapActivity.userId, 0) - LoginUtils.FIRST_KEY));
			hashMap.put("locRst.messageId", "");
			hashMap.put("locRst.locationType", "2");
			hashMap.put("locRst.accuracy", String.valueOf(mapHolder.mapActivity.currentLocation.getRadius()));
			hashMap.put("locRst.latlon", latlon);
			// 基站信息
			CellInfo cellInfo = CellLocator.getInstance().getCellInfo(mapHolder.mapActivity);
			// Without cell info, cellid is sent as an empty string rather than left out.
			if (cellInfo == null) {
				hashMap.put("locRst.cellid", "");
			} else {
				String cid = String.valueOf(cellInfo.cellId);
				// The fields are joined with "$" and the cell id is appended last. For example,
				// country 460, network 0, area 4321 and cell 12345 give "460$0$4321$0$0$12345".
				String cellId = cellInfo.countryCode + "$" + cellInfo.networkCode + "$" + cellInfo.areaCode + "$0$0$";
				if (cellId != null && cellId.length() > 0)
					hashMap.put("locRst.cellid", cellId + cid);
				else {
					hashMap.put("locRst.cellid", cid);
				}
			}
			hashMap.put("locRst.radiotype", "gcj");
			hashMap.put("locRst.address", mapHolder.mapActivity.currentLocation.getAddress());

			// gps开关是否打开
			LocationManager locationManager = (LocationManager) mapHolder.mapActivity.getSystemService(Context.LOCATION_SERVICE);
			// gpsOpen reports whether the GPS provider is enabled at send time, while netOpen is
			// sent as "1" either way.
			if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				hashMap.put("locRst.gpsOpen", "1");
			} else {
				hashMap.put("locRst.gpsOpen", "0");
			}
			hashMap.put("locRst.netOpen", "1");
			hashMap.put("locRst.esn", AppConfig.getInstance().getImei());
			hashMap.put("locRst.imsi", AppConfig.getInstance().getImsi());

			LocationReportRequest locationReportRequest = new LocationReportRequest(sessionID, hashMap);
			// The request is started here, and no response is handled in this method.
			new DetailRequest(mapHolder.mapActivity.serverUrl, locationReportRequest).start();

		} else {
			// 获得当前位置失败
			mapHolder.mapActivity.loading = false;
			Intent intent = new Intent(mapHolder.mapActivity, AlertDialog.class);
			intent.putExtra("title", mapHolder.mapActivity.getString(R.string.res_msg_tip));
			intent.putExtra("msg", mapHolder.mapActivity.getString(R.string.retry_contact_location_self));
			mapHolder.mapActivity.startActivity(intent);
		}
	}
}
