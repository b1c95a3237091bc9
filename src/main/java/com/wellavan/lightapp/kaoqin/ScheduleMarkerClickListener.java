/*
 * On a marker tap, looks up the schedule location by the marker's z-index. If that location has an
 * address, it shows the address in an info window at the marker, and tapping the window hides it.
 */
package com.wellavan.lightapp.kaoqin;

import android.widget.Button;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.welmerex.shennongke.client.R;

/**
 * 点击覆盖物时的回调
 */
class ScheduleMarkerClickListener
        implements
        BaiduMap.OnMarkerClickListener {

    final NewScheduleDakaActy activity;

    ScheduleMarkerClickListener(NewScheduleDakaActy activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The z-index is used as the index into scheduleData.locations, so each marker's z-index
        // must equal its location's position. An index outside the list throws.
        int pos = marker.getZIndex();
        InfoWindow.OnInfoWindowClickListener listener = new MarkerInfoWindowClickListener(this);
        if (activity.scheduleData.locations.get(pos).address != null
                && activity.scheduleData.locations.get(pos).address.length() > 0) {
            // Locations with a null or empty address get no window, but the tap is still consumed.
            Button btn_marker = new Button(
                    activity.
                            getApplicationContext());
            btn_marker.setBackgroundResource(R.drawable.progress_bg);

            btn_marker
                    .setText(activity
                            .getString(R.string.kaoqin_location_point)
                            + ":"
                            + activity.scheduleData.locations.get(pos).address);

            LatLng latLng = marker.getPosition();

            // The button is turned into a bitmap for the window, and -50 is the vertical offset
            // from the marker position.
            InfoWindow infoWindow = new InfoWindow(BitmapDescriptorFactory
                    .fromView(btn_marker), latLng, -50,
                    listener);
            activity.baiduMap
                    .showInfoWindow(infoWindow);
        }
        // True marks the click as handled for every marker.
        return true;
    }
}
