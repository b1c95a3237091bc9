/*
 * Turns a tapped marker into a trip selection through its z-index, then reports the tap as
 * consumed.
 */
package com.wellavan.lightapp.kaoqin;

import com.baidu.mapapi.map.Marker;

class BusinessTripMarkerClickListener implements
		com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener {

	final NewKaoQinBusinesstripDetailActivity activity;
	
	BusinessTripMarkerClickListener(NewKaoQinBusinesstripDetailActivity newkaoqinbusinesstripdetailactivity) {
        super();
        activity = newkaoqinbusinesstripdetailactivity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        int i = marker.getZIndex();
        // A z-index at or above markerZIndexOffset, other than 600, gives the page index; for
        // example, with an offset of 10, z-index 13 picks page 3 for the pager, the list selection
        // and the marker info.
        if (i != 600 && i >= activity.markerZIndexOffset) {
            activity.viewPager.setCurrentItem(i - activity.markerZIndexOffset);
            activity.selectTripItem(i - activity.markerZIndexOffset);
            activity.showMarkerInfo(marker, i - activity.markerZIndexOffset);
        } else if (i == 600)
            activity.showMarkerInfo(marker, activity.viewPager.getCurrentItem());
        return true;
    }

}
