/*
 * Runs one location request at a time against two provider SDKs, keeps the most accurate fix, and
 * gives a LocationCallback one result or a failure. Callers pick a provider with a select method
 * or loadProviderSetting, call start(Context) to build that client, then call startLocating().
 * Each SDK callback increments the shared updateCount and replaces locationInfo when its radius is
 * smaller. It then either ends the request or hands it to the other client through switchToAmap or
 * switchToBaidu, which only switch while updateCount is below 2, so a request changes provider at
 * most once. An optional Timer calls onTimeout if nothing ends the request first, and destroy()
 * releases both clients.
 */
package com.wellavan.compons.location;

import android.content.Context;
import android.telephony.CellLocation;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.LogWriter;
import com.umeng.analytics.MobclickAgent;
import com.wellavan.base.login.util.LoginUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Location Tracker
 */
public class LocationTracker {
	/**
	 * Stored by start(Context); the switch methods use it to build the other client, and the
	 * callbacks use it for mock checks and analytics.
	 */
	private Context context;
	/**
	 * Callbacks seen in the current request. start and startLocating reset it to 0, and a provider
	 * switch sets it to 1 so that the new provider's first callback reaches 2 and ends the
	 * request.
	 */
	private int updateCount = 0;
	/**
	 * While true, no result is delivered. startLocating clears it, and every success path checks
	 * and sets it, so the listener gets at most one onLocationReceived per request.
	 */
	private boolean callbackDone = true;
	/**
	 * Non-null only while a timeout is armed; cancelTimeout nulls it so the next startLocating can
	 * schedule again.
	 */
	private Timer timer;
	private LocationCallback listener = null;
	/**
	 * Best fix so far across both providers in this request.
	 */
	private LocationInfo locationInfo = null;
	private AMapLocationCallback amapListener = null;
	private BaiduLocationCallback baiduListener = null;
	public AMapLocationClient amapClient = null;
	private LocationClient baiduClient = null;
	public AMapLocationClientOption amapOption = null;
	public LocationClientOption baiduOption;
	/**
	 * useAmap gates the Baidu client and useBaidu gates the AMap client in start, startLocating
	 * and stop; the select methods set the pair accordingly.
	 */
	public boolean useAmap = false;
	public boolean useBaidu = false;
	/**
	 * When true, a failed or inaccurate first Baidu callback hands the request to the AMap client.
	 */
	public boolean amapFallback = false;
	/**
	 * When true, a failed or inaccurate first AMap callback hands the request to the Baidu client.
	 */
	public boolean baiduFallback = false;
	/**
	 * Delay in milliseconds for the failure timer; 0 disables it.
	 */
	private int timeout = 0;
	private boolean attendanceMode = false;

	/**
	 * A fix is accurate when its radius is above 0 and at most this value. For example, radius 80
	 * ends the request, while 0 or 200 on the first callback asks for a switch.
	 */
	public static int maxAccuracy = 150;

	/**
	 * Constructor
	 * @param listener Location callback
	 */
	public LocationTracker(LocationCallback listener) {
		CellLocation.requestLocationUpdate();
		this.listener = listener;
		this.updateCount = 0;

		// Only options are built here; no client exists until start(Context) or a switch creates
		// one.
		longTimeAmapOption();
		longTimeBaiduOption();
	}

	/**
	 * Baidu keeps reporting every 2000 ms until stopped, which is what lets a second callback
	 * arrive in the same request.
	 */
	private void longTimeBaiduOption() {
		//Baidu Location
		this.baiduOption = new LocationClientOption();
		this.baiduOption.setLocationMode(LocationMode.Hight_Accuracy); // High Accuracy
		this.baiduOption.setCoorType("gcj02"); //GCJ-02
		this.baiduOption.setScanSpan(2000); //Every 2s activate
		this.baiduOption.setIsNeedAddress(true);
		this.baiduOption.setIsNeedLocationPoiList(true);
	}

	/**
	 * AMap is set to report continuously, so a later callback can arrive if the first one does not
	 * end the request.
	 */
	private void longTimeAmapOption() {
		//AMap Location
		this.amapOption = new AMapLocationClientOption();
		this.amapOption.setLocationMode(AMapLocationMode.Hight_Accuracy); // High Accuracy
		this.amapOption.setNeedAddress(true); //Set to get result as meaningful address
		this.amapOption.setOnceLocation(false); //Keep locating continuously
		this.amapOption.setWifiActiveScan(true); //Force WIFI refresh
		this.amapOption.setMockEnable(false); //Not allow mock location
		this.amapOption.setInterval(2000); //Every 2s activate
		this.amapOption.setLocationCacheEnable(false); //Not use cached result
	}

	/**
	 * Reuses an existing client and listener, so a second call on a switch only reapplies the
	 * option and listener.
	 */
	private void initAmap(Context context) {
		if (this.amapListener == null)
			this.amapListener = new AMapLocationCallback();

		if (this.amapClient == null)
			this.amapClient = new AMapLocationClient(context);
		this.amapClient.setLocationOption(this.amapOption);
		this.amapClient.setLocationListener(this.amapListener);
	}

	/**
	 * Builds the client on the application context and reuses an existing client and listener.
	 */
	private void initBaidu(Context context) {
		if (this.baiduClient == null)
			this.baiduClient = new LocationClient(context.getApplicationContext());
		if (this.baiduListener == null)
			this.baiduListener = new BaiduLocationCallback();

		this.baiduClient.setLocOption(this.baiduOption);
		this.baiduClient.registerLocationListener(this.baiduListener);
	}

	private void stopAmap() {
		if (this.amapClient != null)
			this.amapClient.stopLocation();
	}

	private void stopBaidu() {
		if (this.baiduClient != null)
			this.baiduClient.stop();
	}

	/**
	 * Switch to AMap if allowed, otherwise finish once enough updates were received
	 */
	private void switchToAmap() {
		// Example: Baidu's first fix has radius 300, so its callback arrives here with updateCount
		// 1. With amapFallback true, both clients stop, the count becomes 1 and AMap starts, and
		// AMap's next callback makes it 2. With amapFallback false and count 1, neither branch
		// runs and Baidu's next update decides.
		boolean fallback = false;
		if (this.updateCount < 2)
			fallback |= this.amapFallback;
		if (fallback) {
			LogWriter.logLocation("WqLocation:切换到高德定位 ");

			// With this flag set, stop() also stops the AMap client that now runs.
			useBaidu = true;
			stopAmap();
			stopBaidu();
			this.updateCount = 1;
			initAmap(context);
			startAmap();
		} else if (this.updateCount >= 2) {
			cancelTimeout();
			stopAmap();
			stopBaidu();
			LogWriter.logLocation("WqLocation:百度定位结束 ");
			if (!callbackDone) {
				this.callbackDone = true;
				LogWriter.logLocation("WqLocation:百度定位回调返回位置信息=" + (this.locationInfo==null?"":locationInfo.toString()));
				this.listener.onLocationReceived(this.locationInfo);
			}
		}
	}

	/**
	 * Switch to Baidu if allowed, otherwise finish once enough updates were received
	 */
	private void switchToBaidu() {
		// Mirrors switchToAmap with the roles swapped; for example, an AMap error on the first
		// callback with baiduFallback true restarts on Baidu with updateCount 1.
		boolean fallback = false;
		if (this.updateCount < 2)
			fallback |= this.baiduFallback;
		if (fallback) {
			LogWriter.logLocation("WqLocation:切换到百度定位 ");

			useAmap = true;
			stopBaidu();
			stopAmap();
			this.updateCount = 1;
			initBaidu(context);
			startBaidu();
		} else if (this.updateCount >= 2) {
			cancelTimeout();
			stopBaidu();
			stopAmap();
			LogWriter.logLocation("WqLocation:高德定位结束 ");
			if (!callbackDone) {
				this.callbackDone = true;
				LogWriter.logLocation("WqLocation:高德定位回调返回位置信息=" + (this.locationInfo==null?"":locationInfo.toString()));
				this.listener.onLocationReceived(this.locationInfo);
			}
		}
	}

	/**
	 * Runs on the Timer thread; it stops both clients and reports failure without checking
	 * callbackDone.
	 */
	protected void onTimeout() {
		cancelTimeout();
		stopBaidu();
		stopAmap();
		this.callbackDone = true;
		if (this.listener != null) {
			this.listener.onLocationFailed();
		}
	}

	private void cancelTimeout() {
		if (this.timer != null) {
			this.timer.cancel();
			this.timer = null;
		}
	}

	/**
	 * Use AMap provider
	 */
	public void selectAmap() {
		// Makes start and startLocating drive the AMap client; the fallback flags are left
		// unchanged.
		this.useAmap = false;
		this.useBaidu = true;
	}

	/**
	 * Must be set before startLocating, which passes it to Timer.schedule as the delay.
	 */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	/**
	 * Read provider setting
	 * @param context Context
	 */
	public void loadProviderSetting(Context context) {
		// A missing setting reads as "location_baidu". Only "location_gaode" selects the AMap
		// client, and any other value selects Baidu.
		String provider = AppHelper.getString2(context.getApplicationContext(), "location_user_setting", "location_baidu");
		if ("location_baidu".equals(provider)) {
			this.useAmap = true;
			this.useBaidu = false;
		} else if ("location_gaode".equals(provider)) {
			this.useAmap = false;
			this.useBaidu = true;
		} else {
			this.useAmap = true;
			this.useBaidu = false;
		}
	}

	/**
	 * Only enables the analytics events in the callbacks; the switching logic is the same either
	 * way.
	 */
	public void setAttendanceMode(boolean bool) {
		this.attendanceMode = bool;
	}

	/**
	 * Use AMap provider
	 * <p>
	 * Fall back to Baidu when AMap fails
	 * </p>
	 */
	public void selectAmapWithBaiduFallback() {
		this.useAmap = false;
		this.useBaidu = true;
		this.baiduFallback = true;
	}

	/**
	 * Prepare the selected location clients
	 */
	public void start(Context context) {
		// Must run before startLocating, because startAmap and startBaidu call their clients
		// without a null check.
		if (this.useAmap) {
			initBaidu(context);
		}
		if (this.useBaidu) {
			initAmap(context);
		}
		this.context = context;
		this.updateCount=0;
		this.locationInfo=null;
		// Stays true until startLocating arms delivery.
		this.callbackDone = true;
	}

	/**
	 * Use Baidu provider
	 */
	public void selectBaidu() {
		this.useAmap = true;
		this.useBaidu = false;
	}

	/**
	 * Use Baidu provider
	 * <p>
	 * Fall back to AMap when Baidu fails
	 * </p>
	 */
	public void selectBaiduWithAmapFallback() {
		this.useAmap =true;
		this.useBaidu = false;
		this.amapFallback = true;
	}

	/**
	 * Start locating
	 */
	public void startLocating() {
		// Starts whichever clients the flag pair selects; the state reset comes after, at the end.
		if (this.useAmap) {
			startBaidu();
		}
		if (this.useBaidu) {
			startAmap();
		}

		try {
			// Any exception here is ignored so that starting the providers is not aborted.
			CellLocation.requestLocationUpdate();
		} catch (Exception e) {

		}

		// Arms at most one timer; a timer left from an earlier request stays in place.
		if (this.timeout > 0 && this.timer == null) {
			this.timer = new Timer();
			this.timer.schedule(new TimeoutTask(),this.timeout);
		}

		this.updateCount=0;
		this.locationInfo=null;
		// Set last, so delivery is armed only once the request state has been reset.
		this.callbackDone = false;
	}

	/**
	 * Stop locating
	 */
	public void stop() {
		// Stops only the clients that the current flags select, then blocks delivery and cancels
		// the timer.
		if (this.useAmap) {
			stopBaidu();
		}
		if (this.useBaidu) {
			stopAmap();
		}
		this.callbackDone=true;
		cancelTimeout();
	}

	/**
	 * Needs initAmap, called from start or switchToAmap, to have built the client.
	 */
	public void startAmap() {
		this.amapClient.startLocation();
	}
	/**
	 * Handles each Baidu fix. It rejects near-zero or unusable fixes, keeps the smallest radius,
	 * and either ends the request or asks switchToAmap to hand it over.
	 */
	public class BaiduLocationCallback implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Incremented first, so even a null location counts as one callback.
			updateCount++;
			if (location != null) {
				LogWriter.logLocation("WqLocation:百度定位第"+updateCount+"次状态码 " + location.getLocType());
				double lat = Math.abs(location.getLatitude());
				double lon = Math.abs(location.getLongitude());
				// Both coordinates within 0.5 of zero count as a failed fix. The extra increment
				// lets a first callback reach 2 at once, so the request ends with locationInfo,
				// which is null on a fresh request.
				if(lat < 0.5 && lon < 0.5){
					LogWriter.logLocation("定位:百度定位失败(" +location.getLocType()+ ") loc:" + location.toString());
					updateCount++;
					if (updateCount >= 2) {
						cancelTimeout();
						stopAmap();
						stopBaidu();
						if (!callbackDone) {
							callbackDone = true;
							listener.onLocationReceived(locationInfo);
						}
					}
					return;
				}
			} else {
				LogWriter.logLocation("WqLocation:百度定位第"+updateCount+"次location为空 ");
			}

			// Only types 61 and 161 are used; any other type or a null location goes to
			// switchToAmap.
			if (location != null && (location.getLocType() == 61 //GPS定位结果
					|| location.getLocType() == 161 //网络定位结果
					)) {
				LogWriter.logLocation("WqLocation:百度定位第"+updateCount+"次精度"+location.getRadius());
				// Replaced only by a strictly smaller radius. For example, a stored 120 is
				// replaced by 90 but kept against 130.
				if (locationInfo == null || location.getRadius() < locationInfo.getRadius()){
					locationInfo = new LocationInfo();
					locationInfo.setLatitude(location.getLatitude());
					locationInfo.setLongitude(location.getLongitude());
					locationInfo.setLocTime(LoginUtils.formatBaiduTime(location.getTime()));
					locationInfo.setAddress(LoginUtils.getBaiduAddress(location));
					if (location.hasRadius())
						locationInfo.setRadius(location.getRadius());
					// Type 61 is tagged as a GPS source and 161 as a network source.
					if(location.getLocType() == 61){ //GPS定位结果
						locationInfo.locSource = LocationInfo.SOURCE_GPS;
					}else{
						locationInfo.locSource = LocationInfo.SOURCE_NETWORK;
					}
					locationInfo.locType = LocationInfo.TYPE_BAIDU;
					locationInfo.province = location.getProvince() == null ? "" : location.getProvince();
					locationInfo.city = location.getCity() == null ? "" : location.getCity();
					locationInfo.cityCode = location.getCityCode() == null ? "" : location.getCityCode();
					locationInfo.district = location.getDistrict() == null ? "" : location.getDistrict();
					locationInfo.street = (location.getStreet() == null ? "" : location.getStreet())
                            + (location.getStreetNumber() == null ? "" : location.getStreetNumber());
					locationInfo.mockLocation = LocationUtils.isMockLocationEnabled(context);
					if(locationInfo.mockLocation){
						locationInfo.cityCode = "1";
					}else {
						locationInfo.cityCode = "0";
					}
					LogWriter.logLocation("WqLocation:百度定位信息=" + locationInfo.toString());
				}
				// Example: the first callback with radius 200 has updateCount 1, so it asks for a
				// switch. At updateCount 2 the else branch ends the request whatever the radius.
				if(!(locationInfo.getRadius() > 0 && locationInfo.getRadius() <= maxAccuracy) && updateCount < 2){
					// Analytics fire only in attendance mode, on the first callback, when fallback
					// to AMap is enabled.
					if(attendanceMode && updateCount == 1&&amapFallback) {
						MobclickAgent.onEvent(context, "kaoqin_loc_b2g_acculow");
					}
					switchToAmap();
				} else {
					LogWriter.logLocation("Stop:updatetimes is " + updateCount + ", Radius is " + locationInfo.getRadius());
					if(attendanceMode && updateCount == 1&&amapFallback) {
						MobclickAgent.onEvent(context, "kaoqin_loc_b_suc");
					}
					// The timer is cancelled before the clients stop, so onTimeout cannot report
					// failure after this result.
					cancelTimeout();
					stopAmap();
					stopBaidu();
					if (!callbackDone) {
						callbackDone = true;
						LogWriter.logLocation("WqLocation:定位回调返回位置信息=" + locationInfo.latitude+"|"+ locationInfo.longitude +"|"+ locationInfo.address +"|"+ locationInfo.locTime +"|"+  locationInfo.radius +"|"
								+ locationInfo.province +"|"+ locationInfo.city +"|"+ locationInfo.cityCode+"|"+ locationInfo.district +"|"+ locationInfo.street
								+"|"+locationInfo.locSource+"|"+ CommonUtils.getNetworkStatus());
						listener.onLocationReceived(locationInfo);
					}
				}
			}  else {
				// A null or unaccepted fix is logged as a fallback failure on the first callback.
				if(attendanceMode && updateCount == 1&&amapFallback) {
					MobclickAgent.onEvent(context, "kaoqin_loc_b2g_fail");
				}
				switchToAmap();
			}
		}
	}
	/**
	 * Handles each AMap fix with the same accept, keep-best, finish-or-switch flow as the Baidu
	 * callback, plus a freshness check.
	 */
	private class AMapLocationCallback implements AMapLocationListener {
		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			updateCount++;
			if (amapLocation != null) {
				LogWriter.logLocation("WqLocation:高德定位第"+updateCount+"次状态码 " + amapLocation.getErrorCode() + "&&信息" +amapLocation.toString());
				double lat = Math.abs(amapLocation.getLatitude());
				double lon = Math.abs(amapLocation.getLongitude());
				// Near-zero coordinates are handled as in the Baidu callback: a double increment,
				// and an immediate end once the count reaches 2.
				if(lon<0.5&&lat<0.5){
					LogWriter.logLocation("定位:高德定位失败(" +amapLocation.getErrorCode()+ ") loc:" + amapLocation.toString());
					updateCount++;
					if (updateCount >= 2) {
						cancelTimeout();
						stopAmap();
						stopBaidu();
						if (!callbackDone) {
							callbackDone = true;
							listener.onLocationReceived(locationInfo);
						}
					}
					return;
				}
				// The fix time and the device time are only logged here.
				Date date = new Date();
				date.setTime(amapLocation.getTime());
				LogWriter.logLocation("第" + updateCount + "次高德返回时间：" + date.toLocaleString());
				date.setTime(System.currentTimeMillis());
				LogWriter.logLocation("第" + updateCount + "次系统当前时间：" + date.toLocaleString());
			} else {
				LogWriter.logLocation("WqLocation:高德定位第"+updateCount+"次amapLocation为空 ");
			}

			// Accepted only with error code 0 and a fix time at most 300000 ms (five minutes)
			// before now. For example, a fix six minutes old falls to the else branch and
			// switchToBaidu.
			if (amapLocation != null && (amapLocation == null || amapLocation.getErrorCode() == 0) &&
					(amapLocation == null || (System.currentTimeMillis() - amapLocation.getTime()) <= 300000)) {
				LogWriter.logLocation("WqLocation:高德定位第"+updateCount+"次精度"+amapLocation.getAccuracy());
				if (locationInfo == null || amapLocation.getAccuracy() < locationInfo.getRadius()) {
					locationInfo = new LocationInfo();
					locationInfo.setLatitude(amapLocation.getLatitude());
					locationInfo.setLongitude(amapLocation.getLongitude());
					// The fix time is formatted as "yyyy-MM-dd HH:mm:ss" in GMT+8, whatever the
					// device zone.
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					df.setTimeZone(TimeZone.getTimeZone("GMT+8"));
					locationInfo.setLocTime(df.format(amapLocation.getTime()));
					locationInfo.setAddress(LoginUtils.getAmapAddress(amapLocation));
					if (amapLocation.hasAccuracy())
						locationInfo.setRadius(amapLocation.getAccuracy());
					// A provider of "gps", in any case, is tagged as a GPS source; every other
					// provider is tagged as network.
					if(amapLocation.getProvider().equalsIgnoreCase("gps")){
						locationInfo.locSource = LocationInfo.SOURCE_GPS;
					}else{
						locationInfo.locSource = LocationInfo.SOURCE_NETWORK;
					}
					locationInfo.province = amapLocation.getProvince() == null ? "" : amapLocation.getProvince();
					locationInfo.city = amapLocation.getCity() == null ? "" : amapLocation.getCity();
					locationInfo.cityCode = amapLocation.getCityCode() == null ? "" : amapLocation.getCityCode();
					locationInfo.district = amapLocation.getDistrict() == null ? "" : amapLocation.getDistrict();
					locationInfo.street = amapLocation.getStreet() == null ? "" : amapLocation.getStreet();
					locationInfo.mockLocation = LocationUtils.isMockLocationEnabled(context);
					if(locationInfo.mockLocation){
						locationInfo.cityCode = "1";
					}else {
						locationInfo.cityCode = "0";
					}
					locationInfo.locType = LocationInfo.TYPE_AMAP;
				}
				//如果未达到精度要求且可切换百度定位则切换百度定位，否则直接返回当前位置
				if(!(locationInfo.getRadius() > 0 && locationInfo.getRadius() <= maxAccuracy) && updateCount < 2){
					if(attendanceMode && updateCount == 1&&baiduFallback) {
						MobclickAgent.onEvent(context, "kaoqin_loc_g2b_acculow");
					}
					switchToBaidu();
				}else {
					if(attendanceMode && updateCount == 1&&baiduFallback) {
						MobclickAgent.onEvent(context, "kaoqin_loc_g_suc");
					}
					cancelTimeout();
					stopBaidu();
					stopAmap();
					if (!callbackDone) {
						callbackDone = true;
						LogWriter.logLocation("WqLocation:定位回调返回位置信息=" + locationInfo.latitude+"|"+ locationInfo.longitude +"|"+ locationInfo.address +"|"+ locationInfo.locTime +"|"+  locationInfo.radius +"|"
								+ locationInfo.province +"|"+ locationInfo.city +"|"+ locationInfo.cityCode+"|"+ locationInfo.district +"|"+ locationInfo.street
								+"|"+locationInfo.locSource+"|"+ CommonUtils.getNetworkStatus());
						listener.onLocationReceived(locationInfo);
					}
				}
			} else {
				if(attendanceMode && updateCount == 1&&baiduFallback) {
					// A fix older than five minutes logs a time failure; other rejections log a
					// plain failure.
					if (amapLocation != null&&(System.currentTimeMillis() - amapLocation.getTime()) > 300000)
						MobclickAgent.onEvent(context, "kaoqin_loc_g2b_timefail");
					else
						MobclickAgent.onEvent(context, "kaoqin_loc_g2b_fail");
				}
				switchToBaidu(); //Switch and callback
			}
		}
	}

	/**
	 * Start locating
	 */
	public void startBaidu() {
		// Needs initBaidu, called from start or switchToBaidu, to have built the client.
		this.baiduClient.start();
	}

	// Fires when locating times out
	private class TimeoutTask extends TimerTask {
		public TimeoutTask () { }
		/**
		 * If onTimeout throws, the listener is still told that locating failed.
		 */
		public void run () {
			try {
				LogWriter.logLocation("WqLocation:定位定时器超时回调");
				onTimeout();
			} catch (Exception e) {
				LogWriter.logLocation("WqLocation:定位定时器超时回调失败:"+e.toString());
				if (listener != null) {
					listener.onLocationFailed();
				}
			}
		}
	};

	/**
	 * Destroy location client, release resources
	 */
	public void destroy(){
		// The timer is cancelled first so that no failure callback fires after the clients are
		// released.
		cancelTimeout();
		if (amapClient != null){
			amapClient.onDestroy();
		}
		// The Baidu client is stopped, its listener removed, and then dereferenced.
		if (this.baiduClient != null){
			this.baiduClient.stop();
			if (this.baiduListener != null)
				this.baiduClient.unRegisterLocationListener(this.baiduListener);
			this.baiduClient = null;
		}
	}
}
