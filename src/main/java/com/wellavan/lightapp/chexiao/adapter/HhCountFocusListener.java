/*
 * Attaches a range-checking text watcher to the HH count field while it has focus and detaches it
 * when focus leaves. Watchers are tracked in the adapter's textWatchers list, which every count
 * focus listener of the adapter shares.
 */
package com.wellavan.lightapp.chexiao.adapter;

import android.view.View;
import android.widget.EditText;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.view.CountView;

class HhCountFocusListener implements View.OnFocusChangeListener {
    final ReturnProductAdapter adapter;
    final CountView countView;

    HhCountFocusListener(ReturnProductAdapter returnProductAdapter, CountView countViewHH) {
        this.adapter = returnProductAdapter;
        this.countView = countViewHH;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The limit and the warning text both come from PriceUtils.getMaxAmount, read again at
            // each focus gain; v is cast to EditText, so focus events must come from one.
            HhCountTextWatcher watcher = new HhCountTextWatcher(this, PriceUtils.getMaxAmount(), countView.getCountEdit(), adapter.getContext().getString(R.string.num_check_tips_25) + PriceUtils.getMaxAmount());
            ((EditText) v).addTextChangedListener(watcher);
            adapter.textWatchers.add(watcher);
        } else {
            // Only the first listed watcher is detached before the list is emptied, matching the
            // single watcher added on focus gain.
            if (adapter.textWatchers.size() > 0) {
                ((EditText) v).removeTextChangedListener(adapter.textWatchers.get(0));
            }
            adapter.textWatchers.clear();
        }
    }
}
