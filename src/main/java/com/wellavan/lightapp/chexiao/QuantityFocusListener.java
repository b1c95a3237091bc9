/*
 * Attaches a quantity-limit watcher to the count field while the field has focus, and detaches it
 * when focus leaves.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;
import android.widget.EditText;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.view.CountView;

class QuantityFocusListener implements View.OnFocusChangeListener {
    final BFHKPdModifyActivity activity;
    final CountView countView;

    QuantityFocusListener(BFHKPdModifyActivity activity, CountView countView) {
        this.activity = activity;
        this.countView = countView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The watcher gets the maximum amount from PriceUtils, the count EditText, and a
            // message ending in that maximum.
            CountTextWatcher countWatcher = new CountTextWatcher(this, PriceUtils.getMaxAmount(), this.countView.getCountEdit(), this.activity.getString(R.string.num_check_tips_25) + PriceUtils.getMaxAmount());
            ((EditText) v).addTextChangedListener(countWatcher);
            // The watcher is kept in the activity's list so the focus-loss branch can find it and
            // remove it.
            this.activity.textWatchers.add(countWatcher);
        } else {
            // On focus loss the first recorded watcher is detached from this field and the list is
            // emptied. The next focus gain therefore starts with a fresh watcher.
            if (this.activity.textWatchers.size() > 0) {
                ((EditText) v).removeTextChangedListener(this.activity.textWatchers.get(0));
            }

            this.activity.textWatchers.clear();
        }

    }
}
