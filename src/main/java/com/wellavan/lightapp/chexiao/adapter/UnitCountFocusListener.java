/*
 * Keeps a range-checking watcher on one per-unit count field of a panel built by reSetCountView
 * while it has focus, and removes it when focus leaves. It shares the adapter's textWatchers list
 * with the ZC, HH and TH focus listeners.
 */
package com.wellavan.lightapp.chexiao.adapter;

import android.view.View;
import android.widget.EditText;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.view.CountView;

class UnitCountFocusListener implements View.OnFocusChangeListener {
    final ReturnProductAdapter adapter;
    final CountView countView;

    UnitCountFocusListener(ReturnProductAdapter returnProductAdapter, CountView tempCountView) {
        this.adapter = returnProductAdapter;
        this.countView = tempCountView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Limit and warning text come from PriceUtils.getMaxAmount at each focus gain; v is
            // cast to EditText.
            UnitCountTextWatcher watcher = new UnitCountTextWatcher(this, PriceUtils.getMaxAmount(), countView.getCountEdit(), adapter.getContext().getString(R.string.num_check_tips_25) + PriceUtils.getMaxAmount());
            ((EditText) v).addTextChangedListener(watcher);
            adapter.textWatchers.add(watcher);
        } else {
            // Only the first listed watcher is detached before the shared list is cleared.
            if (adapter.textWatchers.size() > 0) {
                ((EditText) v).removeTextChangedListener(adapter.textWatchers.get(0));
            }
            adapter.textWatchers.clear();
        }
    }
}
