/*
 * Reruns the activity's search with its stored search condition whenever the bound view is
 * clicked.
 */
package com.wellavan.lightapp.fahuo;

import android.view.View;

class FaHuoDanListClickListener implements View.OnClickListener {
  final FaHuoDanListActivity activity;

  FaHuoDanListClickListener(FaHuoDanListActivity rActivity) {
    activity = rActivity;
  }

  @Override
  public void onClick(View v) {
    activity.search(activity.searchCondition);
  }
}
