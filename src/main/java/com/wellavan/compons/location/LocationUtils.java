/*
 * Static helpers for location checks: whether mock locations are allowed, a mode flag that also
 * covers the root check, GPS state, and re-enabling a location task receiver that was disabled.
 * showMockLocationDialog keeps its ConfirmDialog in the static dialog field so that
 * MockLocationClickListener can dismiss it, and each new dialog replaces that reference.
 */
package com.wellavan.compons.location;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;

import com.welmerex.gaea.client.config.AppIdentity;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.welmerex.gaea.client.printer.LogWriter;
import com.wellavan.compons.view.ConfirmDialog;

public class LocationUtils {
	static ConfirmDialog dialog;

	public static boolean isXiaomi() {
		return android.os.Build.MANUFACTURER.equals("Xiaomi");
	}

	/**
	 * True when the secure setting has a stored value other than "0".
	 */
	public static boolean isMockLocationEnabled(Context context) {
		boolean isMockLocation = false;
		String mockSetting = "";
		mockSetting = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
		if (mockSetting != null && !mockSetting.equals("0")) {
			isMockLocation = true;
		} 
		return isMockLocation;
	}
	
	public static String getLocationMode(Context context){
		//0非模拟，1模拟、2Root
		String flag = "0";
		// Mock takes precedence, so a device that is both mocked and rooted reports "1".
		if(isMockLocationEnabled(context)){
			flag = "1";
		}else if(CommonUtils.isRooted()){
			flag = "2";
		}
		return flag;
	}

	public static boolean ensureLocTaskReceiverEnabled(Context context) {
		boolean flag = true;
		PackageManager pm = context.getPackageManager();
		ComponentName componentName = new ComponentName(
				AppIdentity.packageName,
				"com.welmerex.xloc.broadcast.LocTaskReceiver");
		// Only an explicit disabled state counts, and the default state passes as enabled; the
		// method returns false after re-enabling, so the caller learns the receiver had been off.
		if (pm.getComponentEnabledSetting(componentName) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
			// 提示程序被禁止自启动
			LogWriter.logLocation("提示:程序被禁止自启动");
			flag = false;
			pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
		}
		return flag;
	}

	public static boolean isGpsEnabled(Context context) {
		LocationManager locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public static void showMockLocationDialog(Context context){
		String alertMsg;
		String button1Label, button2Label;
		if(isMockLocationEnabled(context)){
			alertMsg = context.getString(R.string.mock_string);
			button1Label = context.getString(R.string.setting);
			button2Label = context.getString(R.string.cancel);
		} else if(CommonUtils.isRooted()){
			// With no stored time the default 0 makes the offset huge, so the first root prompt
			// always shows.
			long timestamp = AppHelper.getLong(context, "root_ignore_time", 0);
			long offset = System.currentTimeMillis() - timestamp;
			// 1000L keeps the product in long: 30 days is 2,592,000,000 ms, above the int maximum
			// of 2,147,483,647, so int arithmetic would overflow.
			if(offset > (1000L * 3600 * 24 * 30)){
				alertMsg = context.getString(R.string.root_string);
				button1Label = context.getString(R.string.ok);
				button2Label = context.getString(R.string.donot_promp_30days);
			}else{
				return;
			}
		}else{
			return;
		}
		// Both branches that reach this point set all three texts; the listener decides what to do
		// from which button was pressed.
		dialog = new ConfirmDialog(context, context.getString(R.string.res_msg_tip), alertMsg, ConfirmDialog.type,
				new MockLocationClickListener(context));
		dialog.setPositiveText(button1Label);
		dialog.setNegativeText(button2Label);
		dialog.show();
	}
}
