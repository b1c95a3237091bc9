/*
 * Applies a location fix to the offline customer selection screen. With a location, it shows the
 * content, stores "latitude,longitude" as queryPos in both the search and query parameter maps,
 * and starts a DataLoader load that reports to the activity's loadHandler. Without a location, it
 * shows the error layout instead.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;

import com.wellavan.compons.location.LocationInfo;
import com.wellavan.lightapp.kehu.detail.DataLoader;

class OfflineCmPositionRunnable implements Runnable
{
    final OfflineCmSelectMultiModeActivity.ActivityHolder activityHolder;
    final LocationInfo location;
    
    
    OfflineCmPositionRunnable(OfflineCmSelectMultiModeActivity.ActivityHolder activityHolder, LocationInfo location)
    {
        this.activityHolder = activityHolder;
        this.location = location;
    }
    
    @Override
    public void run() {
        if (location != null) {
            activityHolder.activity.contentLayout.setVisibility(View.VISIBLE);
            activityHolder.activity.errorLayout.setVisibility(View.GONE);
            
            // Latitude comes first and both values use Double's string form; for example, latitude
            // 31.2 and longitude 121.5 give "31.2,121.5".
            String queryPos = String.format("%s,%s", Double.valueOf(location.getLatitude()), Double.valueOf(location.getLongitude()));
            activityHolder.activity.searchParams.put("queryPos", queryPos);
            activityHolder.activity.queryParams.put("queryPos", queryPos);
            
            // Both parameter maps already hold the new queryPos when this load starts.
            DataLoader.load(activityHolder.activity, false, false, activityHolder.activity.loadHandler);
        } else {
            activityHolder.activity.contentLayout.setVisibility(View.GONE);
            activityHolder.activity.errorLayout.setVisibility(View.VISIBLE);
        }
    }
}
