/*
 * Handles the result of a price update for the DMS product selection screen. A change stores the
 * update time and params.label, sets the query's lastUpdateTime and page, then starts the first
 * load. The load is an automatic tap on type row 1, a keyword query or filling the search field
 * with extraKey. A reset stops the progress and refresh, and a reject shows its message and goes
 * back.
 */
package com.wellavan.lightapp.product;

import android.text.TextUtils;

import com.welmerex.gaea.client.printer.AppHelper;
import com.wellavan.base.db.keyvalue.KeyValueItem;
import com.wellavan.lightapp.product.listener.InputStateListener;

import java.util.ArrayList;
import java.util.List;

class PriceUpdateCallback implements InputStateListener {
    final BaseProductSelectActivityDMS activity;

    PriceUpdateCallback(BaseProductSelectActivityDMS activity) {
        this.activity = activity;
    }

    @Override
    public void onReset() {
        this.activity.dismissProgressDialog();
        this.activity.productListView.onRefreshComplete("");
    }

    @Override
    public void onChange(String lastUpdateTimes) {
        List<KeyValueItem> values = new ArrayList();
        // The update time and params.label are saved together as key values before the query
        // settings change.
        values.add(new KeyValueItem("last_update_cmprice_time", System.currentTimeMillis() + ""));
        values.add(new KeyValueItem("last_update_cmprice_cmid", this.activity.params.label));
        AppHelper.saveKeyValues(this.activity.mContext, values);
        // With usePriceCache false the query gets an empty lastUpdateTime instead of the value
        // passed in.
        if (this.activity.params.usePriceCache) {
            this.activity.params.sortType.lastUpdateTime = lastUpdateTimes;
        } else {
            this.activity.params.sortType.lastUpdateTime = "";
        }
        this.activity.params.sortType.pageIndex = "1";
        if (TextUtils.isEmpty(this.activity.params.extraKey)) {
            // The automatic tap on type row 1 runs at most once per activity, because
            // autoSelectDone is set before the click.
            if (this.activity.params.showSummary && this.activity.params.showImage && !this.activity.autoSelectDone) {
                this.activity.autoSelectDone = true;
                // getView(1, null, null) builds a new row view for position 1 just to pass to
                // performItemClick; the type list needs at least two rows here.
                this.activity.typeListView.performItemClick(this.activity.typeListView.getAdapter().getView(1, null, null), 1, this.activity.typeListView.getItemIdAtPosition(1));
                return;
            }
            this.activity.queryWithKeyword();
            return;
        }
        // With an extraKey no query is started in this method; only the search field text is set.
        this.activity.searchEdit.setText(this.activity.params.extraKey);
    }

    @Override
    public void onReject(String msg) {
        // A rejected update shows its message and then leaves through back.
        this.activity.showToast(msg);
        this.activity.back();
    }
}
