/*
 * Handles the reply to an asset inspection data request, posted as message 710 with a
 * VisitSyncResponse, and switches the activity between its list view and its no-data view. It
 * first closes the progress dialog and ends the pull-to-refresh. It then replaces the activity's
 * asset list and cache path only when the reply succeeds and its responseCode is "1". Any other
 * reply keeps the current list on screen if that list has entries, and otherwise shows a message
 * or an error in the no-data view.
 */
package com.wellavan.lightapp.assetinspect;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.visit.request.VisitSyncResponse;

class AssetInspectHandler extends Handler {
    final AssetInspectActivity activity;

    AssetInspectHandler(AssetInspectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Other message codes are ignored.
        switch (message.what) {
            case 710:
                this.activity.dismissProgressDialog();
                this.activity.listView.onRefreshComplete("");
                VisitSyncResponse response = (VisitSyncResponse) message.obj;
                // The resource text is only a fallback, and a non-empty server message replaces
                // it. It is shown only when the reply succeeds, the responseCode is not "1" and
                // the current list is empty.
                String errormsg = this.activity.getString(R.string.rquire_data_failure);
                if (response.message != null && response.message.length() > 0) {
                    errormsg = response.message;
                }
                if (response.isSuccess()) {
                    // A successful reply whose responseCode is not "1" leaves assetList and
                    // cachePath as they were.
                    if (response.responseCode == null || !"1".equals(response.responseCode)) {
                        if (this.activity.assetList.size() > 0) {
                            this.activity.listView.setVisibility(View.VISIBLE);
                            this.activity.noDataView.setVisibility(View.GONE);
                            return;
                        }
                        this.activity.noDataView.showMessage(errormsg);
                        this.activity.listView.setVisibility(View.GONE);
                        this.activity.noDataView.setVisibility(View.VISIBLE);
                        return;
                    }
                    // The adapter then gets this same list object, so the activity and the adapter
                    // share it and tapped positions index into it.
                    this.activity.assetList = response.assetInspects;
                    this.activity.cachePath = response.savedFilePath;
                    if (this.activity.assetList.size() == 0) {
                        this.activity.listView.setVisibility(View.GONE);
                        this.activity.noDataView.showMessage(this.activity.mContext.getString(R.string.asset_str_noasset));
                        this.activity.noDataView.setVisibility(View.VISIBLE);
                        return;
                    }
                    this.activity.adapter.setItems(this.activity.assetList);
                    this.activity.listView.setVisibility(View.VISIBLE);
                    this.activity.noDataView.setVisibility(View.GONE);
                    return;
                } else if (this.activity.assetList.size() > 0) {
                    this.activity.listView.setVisibility(View.VISIBLE);
                    this.activity.noDataView.setVisibility(View.GONE);
                    return;
                } else {
                    this.activity.listView.setVisibility(View.GONE);
                    this.activity.noDataView.setVisibility(View.VISIBLE);
                    // On failure with no rows to show, the no-data view reports resultCode, not
                    // the message text.
                    this.activity.noDataView.showError(response.resultCode);
                    return;
                }
            default:
                return;
        }
    }
}
