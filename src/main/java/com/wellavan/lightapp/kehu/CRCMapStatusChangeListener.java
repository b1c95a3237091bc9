/*
 * Turns the end of each map pan or zoom into reload message 100 for the activity's mapHandler. It
 * compares against lastZoom and lastCenter saved by the previous call.
 */
package com.wellavan.lightapp.kehu;

import android.os.Message;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

class CRCMapStatusChangeListener implements BaiduMap.OnMapStatusChangeListener {
  final CRCMapActivity activity;
  
  CRCMapStatusChangeListener(CRCMapActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onMapStatusChange(MapStatus status) {
  }

  @Override
  public void onMapStatusChangeFinish(MapStatus status) {
    // 缩放跨越 7/10/13 级别时带 1000 标记重新加载，否则仅中心点变化时重新加载
    if ((activity.lastZoom <= 7 && status.zoom > 7)
        || (activity.lastZoom > 7 && activity.lastZoom <= 10 && (status.zoom <= 7 || status.zoom > 10))
        || (activity.lastZoom > 10 && activity.lastZoom <= 13 && (status.zoom <= 10 || status.zoom > 13))
        || (activity.lastZoom > 13 && status.zoom <= 13)) {
      Message msg = new Message();
      msg.what = 100;
      msg.arg1 = 1000;
      activity.mapHandler.sendMessage(msg);
    } else if (activity.lastCenter == null
        || (activity.lastCenter.latitude != status.bound.getCenter().latitude || activity.lastCenter.longitude != status
            .bound.getCenter().longitude)) {
      Message msg = new Message();
      msg.what = 100;
      activity.mapHandler.sendMessage(msg);
    }
    // Saved after the comparison so the next call compares against this status.
    activity.lastZoom = status.zoom;
    activity.lastCenter = status.bound.getCenter();
  }
  
  @Override
  public void onMapStatusChangeStart(MapStatus status) {
  }

  @Override
  public void onMapStatusChangeStart(MapStatus status, int reason) {
  }
}
