/*
 * Attaches a PriceTextWatcher to the count edit while it has focus and removes it on focus loss,
 * tracking the attached watcher in the adapter's textWatchers list so the blur handler can find
 * it.
 */
package com.wellavan.lightapp.product.cart;

import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.view.CountView;

class PriceFocusListener implements View.OnFocusChangeListener {
    final SelectPdAdapterDms adapter;
    final CountView countView;

    PriceFocusListener(SelectPdAdapterDms adapter, CountView countView, CheckBox checkBox) {
        this.adapter = adapter;
        this.countView = countView;
        this.checkBox = checkBox;
    }

    final CheckBox checkBox;

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // The maximum is PriceUtils.getMaxAmount(), and the error tip appends that maximum to
            // a string resource.
            TextWatcher textWatcher = new PriceTextWatcher(this, PriceUtils.getMaxAmount(), countView.getCountEdit(), adapter.getContext().getString(R.string.num_check_tips_25) + PriceUtils.getMaxAmount());
            ((EditText) view).addTextChangedListener(textWatcher);
            adapter.textWatchers.add(textWatcher);
        } else {
            // Only the watcher at index 0 is detached from the edit before the list is cleared.
            if (adapter.textWatchers.size() > 0) {
                ((EditText) view).removeTextChangedListener(adapter.textWatchers.get(0));
            }
            adapter.textWatchers.clear();
        }
    }
}
