/*
 * Starts map navigation from the device's current position to a customer's stored "lat,lng"
 * location when the navigate area of a pager page is clicked. It does nothing when either position
 * is unavailable or the stored coordinates cannot be parsed.
 */
package com.wellavan.lightapp.kehu.adapter;

import android.text.TextUtils;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.MapUtils;

class NavigateClickListener implements View.OnClickListener {
    final NearbyMapPagerAdapter pagerAdapter;
    final CustomerInfo customer;

    NavigateClickListener(NearbyMapPagerAdapter nearbyMapPagerAdapter, CustomerInfo customer) {
        this.pagerAdapter = nearbyMapPagerAdapter;
        this.customer = customer;
    }

    @Override
    public void onClick(View v) {
        // Requires a location provider that currently returns a location, and a non-empty customer
        // location that splits into at least two comma parts.
        if(pagerAdapter.locationProvider != null && pagerAdapter.locationProvider.getLocation()!=null
                && !TextUtils.isEmpty(customer.location) && customer.location.split(",").length>1){

            LocationInfo info = pagerAdapter.locationProvider.getLocation();
            Double lat;
            Double lng;
            // The first part is read as latitude and the second as longitude. A value such as
            // "abc,121.5" throws, and the click is silently ignored.
            try {
                lat = Double.parseDouble(customer.location.split(",")[0]);
                lng = Double.parseDouble(customer.location.split(",")[1]);
            } catch (NumberFormatException e) {
                return;
            }
            // Both points are converted with the same LocationInfo.TYPE_D setting before building
            // LatLng values, so start and end are passed to MapUtils.startNavigation in one
            // coordinate form.
            double[] dLoc = MapUtils.convertCoord(info.getLatitude(), info.getLongitude(), LocationInfo.TYPE_D);
            double[] eLoc = MapUtils.convertCoord(lat, lng, LocationInfo.TYPE_D);
            MapUtils.startNavigation(new LatLng(dLoc[0], dLoc[1]), new LatLng(eLoc[0], eLoc[1]), pagerAdapter.context);
        }
    }
}
