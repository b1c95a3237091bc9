/*
 * Focus listener for the single-unit count field. On gaining focus it attaches a fresh
 * CountTextWatcher2, bounded by PriceUtils.getMaxAmount, and records it in the adapter's shared
 * textWatchers list. On losing focus it detaches the first recorded watcher and empties the list.
 * As a result, input checks run only while the field has focus.
 */
package com.wellavan.lightapp.product.cart;

import android.view.View;
import android.widget.EditText;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.handler.PriceUtils;

class FocusWatcherHandler implements View.OnFocusChangeListener {

    final StoreCartAdapter store;

    final StoreCartAdapter.StoreViewHolder     holder;

    FocusWatcherHandler(StoreCartAdapter store, StoreCartAdapter.StoreViewHolder holder) {
        this.store = store;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // The error message is the tips string followed by the maximum amount.
            CountTextWatcher2 watcher = new CountTextWatcher2(this, PriceUtils.getMaxAmount(),
                    holder.countView.getCountEdit(),
                    store.context.getString(R.string.num_check_tips_25) + PriceUtils.getMaxAmount());

            ((EditText) view).addTextChangedListener(watcher);
            store.textWatchers.add(watcher);
        } else {

            if (store.textWatchers.size() > 0) {
                ((EditText) view).removeTextChangedListener(store.textWatchers.get(0));
            }
            store.textWatchers.clear();
        }
    }

}
