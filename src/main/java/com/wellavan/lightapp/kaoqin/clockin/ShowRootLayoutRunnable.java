/*
 * Posted to run after the slide-in animation, so the filter panel is left visible.
 */
package com.wellavan.lightapp.kaoqin.clockin;

import android.view.View;

class ShowRootLayoutRunnable
  implements Runnable
{
  final ClockInListFragment fragment;

  ShowRootLayoutRunnable(ClockInListFragment outer)
  {
    this.fragment = outer;
  }

  public void run()
  {
    this.fragment.rootLayout.setVisibility(View.VISIBLE);
  }
}
