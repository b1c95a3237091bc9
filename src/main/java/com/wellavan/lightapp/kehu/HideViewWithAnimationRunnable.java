/*
 * Hides the map activity's topView and plays the slide_top_out animation on it; the visibility is
 * set to GONE before the animation starts.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.welmerex.shennongke.client.R;

class HideViewWithAnimationRunnable implements Runnable {
  final CRCMapActivity activity;
  
  HideViewWithAnimationRunnable(CRCMapActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {

    activity.topView.setVisibility(View.GONE);
    Animation mHiddenAction = AnimationUtils.loadAnimation(
        activity.mContext, R.anim.slide_top_out);
    activity.topView.startAnimation(mHiddenAction);
  }
}
