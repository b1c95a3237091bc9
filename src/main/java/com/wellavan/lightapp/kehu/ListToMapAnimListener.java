/*
 * When the list-to-map animation ends, shows the map, hides the list and then starts
 * slideInAnimation on slideView, so the views are swapped before the slide-in begins.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;
import android.view.animation.Animation;

class ListToMapAnimListener implements Animation.AnimationListener {
    final CMCustomerNearByMapActivity activity;

    ListToMapAnimListener(CMCustomerNearByMapActivity acty) {
        activity = acty;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.mapView.setVisibility(View.VISIBLE);
        activity.listView.setVisibility(View.GONE);
        activity.slideView.startAnimation(activity.slideInAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
