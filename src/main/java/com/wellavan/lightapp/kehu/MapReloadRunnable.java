/*
 * Draws customer markers on the map activity, reached through the given CRCMapHandler's activity
 * field.
 */
package com.wellavan.lightapp.kehu;

class MapReloadRunnable implements Runnable {
  final CRCMapHandler handler;
  
  MapReloadRunnable(CRCMapHandler handler) {
    this.handler = handler;
  }

  @Override
  public void run() {
    handler.activity.drawCustomerMarkers();
  }
}
