/*
 * Shows a progress dialog while offline data is checked, then loads map data with false whatever
 * gpsType the result reports.
 */
package com.wellavan.lightapp.kehu;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.detail.DataLoader;

class CRCMapOfflineCallback implements DataLoader.LoadCallback {
  final CRCMapActivity activity;
  
  CRCMapOfflineCallback(CRCMapActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStart() {
    activity.showProgressDialog(activity.getString(R.string.cm_str_offlinedown_hint));
  }

  @Override
  public void onResult(int gpsType) {
    activity.loadMapData(false);
  }
}
