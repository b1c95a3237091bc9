/*
 * Closes the filter popup with an animation: dismiss() plays the fragment's slide-out on
 * rootLayout and posts a PopupDismissRunnable for the animation's duration. That runnable then
 * closes the window through dismissDirectly.
 */
package com.wellavan.lightapp.kaoqin.clockin;

import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

class CheckApplyPopup extends PopupWindow
{
  final ClockInListFragment fragment;

  CheckApplyPopup(ClockInListFragment outer, View contentView, int width, int height, boolean focusable)
  {
    super(contentView, width, height, focusable);
    this.fragment = outer;
  }

  /**
   * Skips the animated override, so the delayed runnable can really close the window without
   * calling dismiss() again.
   */
  final void dismissDirectly()
  {
    super.dismiss();
  }

  @Override
  public void dismiss() {
    if ((this.fragment.checkApplyPopup != null) && (this.fragment.checkApplyPopup.isShowing()))
    {
      if ((this.fragment.slideOutAnimation != null) && (this.fragment.rootLayout != null))
      {
        this.fragment.rootLayout.clearAnimation();
        this.fragment.rootLayout.startAnimation(this.fragment.slideOutAnimation);
        new Handler().postDelayed(new PopupDismissRunnable(this), this.fragment.slideOutAnimation.getDuration());
      }
    }
  }
}
