/*
 * Click handler for the no-network reload button; it calls StoreListActivity.refresh to load the
 * first page again.
 */
package com.wellavan.lightapp.store;

import android.view.View;

class StoreListRetryListener implements View.OnClickListener {

    final StoreListActivity activity;

    StoreListRetryListener(StoreListActivity activity) {
      this.activity = activity;
    }

  @Override
  public void onClick(View v) {
      activity.refresh();
    }
  }
