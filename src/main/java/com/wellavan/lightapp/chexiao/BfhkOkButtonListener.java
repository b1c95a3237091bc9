/*
 * Keeps the submit button in step with the number of selected products. Loaded records are
 * ignored.
 */
package com.wellavan.lightapp.chexiao;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.product.listener.ProductLoadCallback;

class BfhkOkButtonListener implements ProductLoadCallback {
    final ChexiaoSelectPdForBFHKActivity activity;

    BfhkOkButtonListener(ChexiaoSelectPdForBFHKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(JxcCacheRecord r) {
    }

    @Override
    public void onCountChanged(int count) {
        // A positive count enables the button and shows the count in parentheses. For example, 3
        // gives the ok string followed by "(3)". Zero or less disables it and restores the plain
        // label.
        if (count > 0) {
            this.activity.submitButton.setEnabled(true);
            this.activity.submitButton.setText(this.activity.getString(R.string.ok) + "(" + count + ")");
            return;
        }
        this.activity.submitButton.setEnabled(false);
        this.activity.submitButton.setText(this.activity.getString(R.string.ok));
    }
}
