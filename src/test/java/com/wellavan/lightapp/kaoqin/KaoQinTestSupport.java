/*
 * Holds the attendance tests' shared steps: today's date as yyyy-MM-dd, a position fix handed to
 * LocationClient as if the device produced it, and the last JSON body the server kept for an
 * attendance post kind. locate idles the app after delivering the fix, so it has been handled
 * before the caller continues.
 */
package com.wellavan.lightapp.kaoqin;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.server.ServerData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** Shared steps of the attendance tests: a position fix from the device, what the server kept. */
final class KaoQinTestSupport {
    private KaoQinTestSupport() {
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** The phone reports a fix at lat,lng taken at time (HH:mm:ss of today). */
    static void locate(double lat, double lng, String time) {
        BDLocation fix = new BDLocation();
        fix.setLocType(161);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setRadius(20);
        // The fix time is today's date plus the given clock time, which is how the tests control
        // the graded punch times.
        fix.setTime(today() + " " + time);
        fix.setProvince("北京市");
        fix.setCity("北京市");
        fix.setDistrict("朝阳区");
        fix.setStreet("建国路");
        LocationClient.deliver(fix);
        AppTestRule.idle();
    }

    /** The last post the server kept under kaoqin.<kind>, waiting for it first. */
    static JsonObject lastPost(ServerData data, String kind) {
        // Waits only for at least one post and then takes the last, so if an earlier post already
        // exists, this does not wait for a newer one.
        AppTestRule.waitFor(() -> !data.posted("kaoqin." + kind).isEmpty());
        List<String> posts = data.posted("kaoqin." + kind);
        return new JsonParser().parse(posts.get(posts.size() - 1)).getAsJsonObject();
    }
}
