/*
 * Draws the third-level markers by passing thirdLevelList and level 3 to showLevelMarkers.
 */
package com.wellavan.lightapp.kehu;

class ShowThirdMarkersRunnable implements Runnable {
  final CRCMapActivity activity;
  
  ShowThirdMarkersRunnable(CRCMapActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() {
    activity.showLevelMarkers(activity.thirdLevelList,3);
  }
}
