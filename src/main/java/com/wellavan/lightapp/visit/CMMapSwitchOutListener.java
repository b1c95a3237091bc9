/*
 * The reverse of the switch-in listener: when the animation ends, it plays switchAnimation on the
 * switch view, then hides the customer list and shows the map.
 */
package com.wellavan.lightapp.visit;

import android.view.View;
import android.view.animation.Animation;

/**
 * 切换动画监听
 * 
 */
class CMMapSwitchOutListener implements Animation.AnimationListener {
    public void onAnimationEnd(Animation animation) {
        activity.switchView.startAnimation(activity.switchAnimation);
        activity.customerListView.setVisibility(View.GONE);
        activity.mapLayout.setVisibility(View.VISIBLE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }

    final SeniorVisitCMMapActivity activity;

    CMMapSwitchOutListener(SeniorVisitCMMapActivity activity) {
        this.activity = activity;
    }
}
