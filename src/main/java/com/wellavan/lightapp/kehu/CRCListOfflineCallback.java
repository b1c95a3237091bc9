/*
 * Reacts to the offline-data check for the customer list. When the check starts it shows the list
 * and a progress dialog. On its result it either shows an empty or error state or starts a fresh
 * list load.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataManager;
import com.wellavan.lightapp.kehu.detail.DataLoader;

import java.util.HashMap;

class CRCListOfflineCallback implements DataLoader.LoadCallback {
  final CRCListActivity activity;
  
  CRCListOfflineCallback(CRCListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStart() {
    activity.emptyView.setVisibility(View.GONE);
    activity.listView.setVisibility(View.VISIBLE);
    activity.showProgressDialog(activity.getString(R.string.cm_str_offlinedown_hint));
  }

  @Override
  public void onResult(final int gpsType) {
    activity.listView.onRefreshComplete("");
    HashMap<String, String> offlineCountMap = OfflineDataManager.getInstance(activity).getOfflineCountMap();
    
    // Only an empty offline count map ends here: gpsType 2 shows error code 0 and gpsType 1 shows
    // the empty view. Any other gpsType, or a non-empty map, reloads the list.
    if (offlineCountMap.isEmpty() && gpsType == 2) {
      activity.dismissProgressDialog();
      activity.emptyView.setVisibility(View.VISIBLE);
      activity.emptyView.showError(0);
      activity.listView.setVisibility(View.GONE);
      
    } else if (offlineCountMap.isEmpty() && gpsType == 1) {
      activity.dismissProgressDialog();
      activity.emptyView.setVisibility(View.VISIBLE);
      activity.emptyView.showEmpty();
      activity.listView.setVisibility(View.GONE);
      
    } else {
      activity.emptyView.setVisibility(View.GONE);
      activity.listView.setVisibility(View.VISIBLE);
      
      activity.refreshData();
    }
  }
}
