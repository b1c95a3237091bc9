/*
 * Turns a comma-separated coordinate string into an address off the main thread and writes the
 * address into a TextView. doInBackground converts the pair with MapUtils to the Baidu coordinate
 * type. It then calls the Baidu geocoder web service, using the API key from the app's manifest
 * meta-data and a code built from a per-package string and the package name, and reads
 * result.formatted_address from the JSON reply. onPostExecute sets the text only when that address
 * is non-empty, so otherwise the view keeps its earlier text.
 */
package com.wellavan.lightapp.kehu.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.TextView;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.MapUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class ReverseGeocodeTask extends
		AsyncTask<String, Void, String> {

	/**
	 * Written only in showAddress, which runs on the main thread through onPostExecute.
	 */
	private TextView addressView;

	public ReverseGeocodeTask(TextView tv) {
		super();
		addressView = tv;
	}

	@Override
	protected String doInBackground(String... params) {
		return reverseGeocode(params);
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected void onPostExecute(final String address) {
		showAddress(address);
	}

	/**
	 * 经纬度反查地址
	 * @param params 经纬度字符串，逗号分隔开
	 * @return 返回地址
	 */
	protected String reverseGeocode(String... params) {
		String strAddr = "";

		// Only the first parameter is used. Its first two comma-separated parts are parsed as
		// doubles and passed in that order to convertCoord.
		String strLatLng = params[0];
		ArrayList<String> listCoordinateValue = CommonUtils.splitToList(strLatLng, ',');

		double[] latLong = MapUtils.convertCoord(
				Double.parseDouble(listCoordinateValue.get(0)), Double
						.parseDouble(listCoordinateValue.get(1)),
				LocationInfo.COORD_TYPE_BAIDU);

		try{
			Context ctx = ExmobiApp.getInstance().getApplicationContext();
			ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			
			String appKey = appInfo.metaData.getString("com.baidu.lbsapi.API_KEY");
			String packageName = ctx.getPackageName();
			String sha1 = null;
			// Which code string is used depends on the running package name. At the request step
			// it is joined with the package name as "code;package".
			if("org.example.partnerapp".equals(packageName)){
				sha1 = "YOUR_PARTNER_APP_SHA1";
			}else {
				sha1 = "YOUR_APP_SHA1";
			}
			
            // The two converted values go into the location parameter as "first,second".
            String url = String.format("http://api.map.baidu.com/geocoder/v2/?output=json&location=%s", String.format("%s,%s", latLong[0], latLong[1]));
            
            url += "&ak=" + appKey + "&mcode=" + String.format("%s;%s", sha1, packageName); // 增加App package约束认证

            // 请求地址
            String jsonstr = HttpHelper.getString(url,null);
            
            //把返回的数据格式化成json对象
            if(jsonstr!=null){
            	// Only a reply containing formatted_address is parsed, so any other reply leaves
            	// strAddr as "".
            	if(jsonstr.contains("formatted_address")){
            		JSONObject jsonObj = new JSONObject(jsonstr);            		
            		JSONObject resultObj = jsonObj.getJSONObject("result");
            		strAddr = resultObj.getString("formatted_address");           		
            	}
            }
            
            
		} catch (Exception e) {
			// Any exception from the package lookup, the request or JSON parsing is printed, and
			// the method returns whatever strAddr held, "" unless the address was already read.
			e.printStackTrace();
		}

		return strAddr;
	}

	/**
	 * An empty or null address leaves the view unchanged.
	 */
	protected void showAddress(String addressString){
		if(!TextUtils.isEmpty(addressString)){
			addressView.setText(addressString);
		}
	
	}
	
}
