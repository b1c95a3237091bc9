package com.wellavan.compons.location;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;
import com.wellavan.lightapp.view.CustomerToast;

public class MapUtils {
	// PI * 3000 / 180
	private static double xPi = 52.35987755982988;
	
	/**
	 * type1 and type2 follow convertCoord: 1 means GPS, anything else COMMON. Both points are
	 * converted first, so the distance is measured between Baidu map coordinates.
	 */
	public static double distanceBetween(double lat1, double lon1, int type1, double lat2, double lon2, int type2) {
		DistanceUtil mapDistanceUtil = new DistanceUtil();
		double[] loc1 = convertCoord(lat1, lon1, type1);
		LatLng latLng1 = new LatLng(loc1[0], loc1[1]);
		double[] loc2 = convertCoord(lat2, lon2, type2);
		LatLng latLng2 = new LatLng(loc2[0], loc2[1]);
		return DistanceUtil.getDistance(latLng1, latLng2);
	}

	/**
	 * Start Baidu application for navigation
	 * @param startLL Start point
	 * @param endLL End point
	 * @param context Context
	 */
	public static void startNavigation(LatLng startLL, LatLng endLL, Context context) {
		NaviParaOption para = new NaviParaOption();
		para.startName("从这里开始");
		para.endName("到这里结束");
		para.startPoint(startLL);
		para.endPoint(endLL);
		try {
			// Navigation only opens the Baidu app. A missing or unsupported app shows a toast, and
			// other errors are ignored.
			BaiduMapNavigation.setSupportWebNavi(false); //Whether to use WEB navigation
			BaiduMapNavigation.openBaiduMapNavi(para, context);
		} catch (BaiduMapAppNotSupportNaviException e) {
			CustomerToast.showToastWithDuration(context, e.getMessage(), Toast.LENGTH_SHORT);
		} catch (Exception e) {
		}
	}
	/**
	 * Convert GCJ-02 to BD-09
	 * @param gg_lon Longitude
	 * @param gg_lat Latitude
	 */
	public static double[] gcj02ToBd09(double gg_lon, double gg_lat) {
		double x = gg_lon;
		double y = gg_lat;
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * xPi);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * xPi);
		double bd_lon = z * Math.cos(theta) + 0.0065;
		double bd_lat = z * Math.sin(theta) + 0.006;
		double[] array = new double[2];
		array[0] = bd_lat;//latitude
		array[1] = bd_lon;//longitude
		return array;
	}

	/**
	 * Convert coordinate
	 * @param lat Latitude
	 * @param lon Longitude
	 * @param coord Coordinate 1=GPS; other=COMMON
	 */
	public static double[] convertCoord(double lat, double lon, int coord) {
		double[] array = new double[2];
		LatLng sourceLatLng = new LatLng(lat,lon);
		CoordinateConverter converter  = new CoordinateConverter();
		converter.coord(sourceLatLng);
		if (coord == 1)
			converter.from(CoordinateConverter.CoordType.GPS);
		else
			converter.from(CoordinateConverter.CoordType.COMMON);
		// sourceLatLng待转换坐标
		LatLng desLatLng = converter.convert();
		array[0] = desLatLng.latitude;
		array[1] = desLatLng.longitude;
		return array;
	}
	
	/**
	 * Convert BD-09 to GCJ-02
	 * @param bd_lon Longitude
	 * @param bd_lat Latitude
	 * @return Index0: Latitude; Index1: Longitude
	 */
	public static double[] bd09ToGcj02(double bd_lon, double bd_lat) {
		// Undoes the 0.0065 and 0.006 offsets and the small sine and cosine terms of gcj02ToBd09.
		double x = bd_lon - 0.0065;
		double y = bd_lat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
		double gg_lon = z * Math.cos(theta);
		double gg_lat = z * Math.sin(theta);
		double[] loc = new double[2];
		loc[0] = gg_lat;
		loc[1] = gg_lon;
		return loc;
	}

	static String address = "";
	/**
	 * Blocks the calling thread for 8 s, plus 5 s more if no address has arrived. It returns an
	 * empty string if the lookup has not filled the address within about 13 s.
	 */
	public static String reverseGeocode(double latitude, double longitude) {
		address = "";
		new ReverseGeocodeThread(latitude, longitude).start();

		try {
			Thread.sleep(8000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		if(TextUtils.isEmpty(address)){
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return address;
	}
	/**
	 * Shows the way between two Baidu points: hands them to navigation.
	 */
	public static void showRoute(LatLng startLL, LatLng endLL, Context context) {
		startNavigation(startLL, endLL, context);
	}
}
