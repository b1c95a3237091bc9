/*
 * Attaches a price watcher to an edit field while it has focus and removes it when focus leaves.
 * It uses the same pattern and the same shared watchers list as BfhkFocusListener.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;
import android.widget.EditText;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.handler.PriceUtils;

class BfhkPriceFocusListener implements View.OnFocusChangeListener {
    final BFHKPdModifyActivity activity;

    BfhkPriceFocusListener(BFHKPdModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // The cap is PriceUtils.getMaxAmount(), repeated at the end of the warning text. The
            // stock count view's edit field is passed as the watcher's input view.
            BfhkPriceWatcher priceWatcher = new BfhkPriceWatcher(this, PriceUtils.getMaxAmount(), this.activity.stockCountView.getEditText(), this.activity.getString(R.string.num_check_tips_25) + PriceUtils.getMaxAmount());
            ((EditText) view).addTextChangedListener(priceWatcher);
            this.activity.watchers.add(priceWatcher);
            return;
        }
        // Only the entry at index 0 is detached from the view. The clear that follows drops every
        // entry from the shared list.
        if (this.activity.watchers.size() > 0) {
            ((EditText) view).removeTextChangedListener(this.activity.watchers.get(0));
        }
        this.activity.watchers.clear();
    }
}
