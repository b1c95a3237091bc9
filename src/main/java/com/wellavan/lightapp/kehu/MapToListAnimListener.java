/*
 * When the map-to-list animation ends, starts slideInAnimation on slideView first and then hides
 * the map and shows the list, the reverse order of ListToMapAnimListener.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;
import android.view.animation.Animation;

class MapToListAnimListener implements Animation.AnimationListener {
    final CMCustomerNearByMapActivity activity;

    MapToListAnimListener(CMCustomerNearByMapActivity acty) {
        activity = acty;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.slideView.startAnimation(activity.slideInAnimation);
        activity.mapView.setVisibility(View.GONE);
        activity.listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
