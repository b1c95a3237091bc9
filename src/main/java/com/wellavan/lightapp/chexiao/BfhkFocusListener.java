/*
 * Attaches a number-limit watcher to an edit field while it has focus and removes it when focus
 * leaves. The activity's watchers list, shared with BfhkPriceFocusListener, tracks the attached
 * watcher.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;
import android.widget.EditText;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.handler.PriceUtils;

class BfhkFocusListener implements View.OnFocusChangeListener {
    final BFHKPdModifyActivity activity;

    BfhkFocusListener(BFHKPdModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // The same PriceUtils.getMaxAmount() value is the cap and the end of the warning text.
            // The count view's edit field, not the focused view, becomes the watcher's input view.
            BfhkWatcher watcher = new BfhkWatcher(this, PriceUtils.getMaxAmount(), this.activity.countView.getEditText(), this.activity.getString(R.string.num_check_tips_25) + PriceUtils.getMaxAmount());
            ((EditText) view).addTextChangedListener(watcher);
            this.activity.watchers.add(watcher);
            return;
        }
        if (this.activity.watchers.size() > 0) {
            ((EditText) view).removeTextChangedListener(this.activity.watchers.get(0));
        }
        // Clearing empties the whole shared list, including entries added by the other focus
        // listener.
        this.activity.watchers.clear();
    }
}
