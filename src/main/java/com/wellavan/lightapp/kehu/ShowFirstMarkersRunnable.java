/*
 * Draws the first-level markers by passing firstLevelList and level 1 to showLevelMarkers.
 */
package com.wellavan.lightapp.kehu;

class ShowFirstMarkersRunnable implements Runnable {
  final CRCMapActivity activity;
  
  ShowFirstMarkersRunnable(CRCMapActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() {
    activity.showLevelMarkers(activity.firstLevelList,1);
  }
  
}
