/*
 * When run, sets the map activity's mapLayout to VISIBLE; the task holds no state of its own.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;

class ShowMapViewRunnable implements Runnable {
  final CRCMapActivity activity;
  
  ShowMapViewRunnable(CRCMapActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() {
    // 显示地图视图
    activity.mapLayout.setVisibility(View.VISIBLE);
  }
}
