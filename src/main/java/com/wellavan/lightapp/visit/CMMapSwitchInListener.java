/*
 * When the switch-in animation ends, replaces the map with the customer list and then plays
 * switchAnimation on the switch view; start and repeat need no action.
 */
package com.wellavan.lightapp.visit;

import android.view.View;
import android.view.animation.Animation;

class CMMapSwitchInListener implements Animation.AnimationListener {
    public void onAnimationEnd(Animation animation) {
        activity.customerListView.setVisibility(View.VISIBLE);
        activity.mapLayout.setVisibility(View.GONE);
        activity.switchView.startAnimation(activity.switchAnimation);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }

    final SeniorVisitCMMapActivity activity;

    CMMapSwitchInListener(SeniorVisitCMMapActivity activity) {
        this.activity = activity;
    }
}
