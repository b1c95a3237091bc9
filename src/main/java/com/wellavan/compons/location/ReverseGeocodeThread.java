/*
 * Sends one Baidu reverse-geocoding request on its own thread and stores the formatted address in
 * the static MapUtils.address field. MapUtils.reverseGeocode clears that field before starting the
 * thread, then reads it after sleeping. Any failure, such as missing API key metadata or a reply
 * that is not JSON, is printed and leaves the field unchanged.
 */
package com.wellavan.compons.location;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.wellavan.compons.http.HttpHelper;

import org.json.JSONObject;

final class ReverseGeocodeThread extends Thread {
    final double latitude;
    final double longitude;

    ReverseGeocodeThread(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void run() {
        super.run();
        try{
            Context context = ExmobiApp.getInstance().getApplicationContext();
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            String BAIDU_API_KEY = appInfo.metaData.getString("com.baidu.lbsapi.API_KEY");
            String current_appname=context.getPackageName();
            String SHA1 = "";
            // The mcode value pairs a per-package signing value with the package name; the signing
            // value is chosen by comparing the running package name.
            if("com.zhangkong.airpalm.client".equals(current_appname))
            {
                SHA1 = "<SIGNING_CERT_SHA1_1>";
            }
            else{
                SHA1 = "<SIGNING_CERT_SHA1_2>";
            }

            String api = "https://api.map.baidu.com/geocoder/v2/?output=json&location="
                    + String.format("%s,%s", latitude, longitude) + "&ak=" + BAIDU_API_KEY + "&mcode="
                    + String.format("%s;%s", SHA1,
                    current_appname);
            String getresult = HttpHelper.getString(api, null);
            // The reply is parsed only if it mentions formatted_address, and the value is read
            // from the result object.
            if(getresult!=null&&getresult.contains("formatted_address")){
                JSONObject jsonObject = new JSONObject(getresult);

                MapUtils.address = jsonObject.getJSONObject("result").getString("formatted_address");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
