/*
 * Handler for the store detail reply: on message 1022 it closes the progress dialog, then either
 * builds the screen from the returned order or shows the failure dialog. Other messages are
 * ignored.
 */
package com.wellavan.lightapp.store;

import android.os.Handler;
import android.os.Message;

import com.wellavan.lightapp.store.report.request.OrderDetailResponse;

class StoreDetailHandler extends Handler {

    final StoreDetailActivity activity;

    StoreDetailHandler(final StoreDetailActivity activity) {
      this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);

      switch (msg.what) {
        case 1022:
          OrderDetailResponse detailResponse = (OrderDetailResponse) msg.obj;
          activity.dismissProgressDialog();

          // All three checks must pass: isSuccess, code "1" and a non-null order. Any failure
          // shows tipDialog, and only success calls initViews and then bindListeners.
          if (detailResponse.isSuccess()) {

            if (detailResponse.code != null && "1".equals(detailResponse.code)) {
              activity.store = detailResponse.order;
              if (activity.store == null) {
                activity.tipDialog.show();
              } else {
                activity.initViews();
                activity.bindListeners();

              }
            } else {
              activity.tipDialog.show();
            }
          } else {
          	activity.tipDialog.show();
          }
          break;
        default:
          break;
      }
    }
  }
