/*
 * Once the map has finished loading, starts the offline-data check with both flags false,
 * reporting to the activity's offlineCallback.
 */
package com.wellavan.lightapp.kehu;

import com.baidu.mapapi.map.BaiduMap;
import com.wellavan.lightapp.kehu.detail.DataLoader;

class CRCMapLoadedCallback implements BaiduMap.OnMapLoadedCallback {
  final CRCMapActivity activity;
  
  CRCMapLoadedCallback(CRCMapActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onMapLoaded() {
    // 地图加载完成
    DataLoader.checkOfflineData(activity, false, false,
        activity.offlineCallback);
  }
}
