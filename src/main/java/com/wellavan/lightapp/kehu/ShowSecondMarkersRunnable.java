/*
 * Draws the second-level markers by passing secondLevelList and level 2 to showLevelMarkers.
 */
package com.wellavan.lightapp.kehu;

class ShowSecondMarkersRunnable implements Runnable {
  final CRCMapActivity activity;
  
  ShowSecondMarkersRunnable(CRCMapActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() {
    activity.showLevelMarkers(activity.secondLevelList,2);
  }
}
