/*
 * Attaches a SuggestQtyTextWatcher to a quantity field while the field has focus and removes it
 * when focus leaves. The watcher gets PriceUtils' maximum amount and an error message that ends
 * with that maximum. It is kept in the adapter's shared textWatchers list so the focus-loss branch
 * can detach it, and that branch then empties the list.
 */
package com.wellavan.lightapp.product.cart;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.view.CountView;

class SuggestQtyFocusListener implements View.OnFocusChangeListener {
    final DmsProductAdapter adapter;
    final CountView countView;
    final CheckBox checkBox;

    SuggestQtyFocusListener(DmsProductAdapter adapter, CountView countView, CheckBox checkBox) {
        this.adapter = adapter;
        this.countView = countView;
        this.checkBox = checkBox;
    }
    
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The view is cast to EditText on both paths, so this listener must be set only on an
        // EditText.
        if (hasFocus) {
            SuggestQtyTextWatcher watcher = new SuggestQtyTextWatcher(this, PriceUtils.getMaxAmount(), this.countView.getCountEdit(), this.adapter.getContext().getString(R.string.num_check_tips_25) + PriceUtils.getMaxAmount());
            ((EditText)view).addTextChangedListener(watcher);
            this.adapter.textWatchers.add(watcher);
            return;
        }
        // The entry at index 0 is taken to be the watcher this field received on focus. It is
        // detached, and the list is cleared so the next focused field begins with an empty list.
        if (this.adapter.textWatchers.size() > 0) {
            ((EditText)view).removeTextChangedListener(this.adapter.textWatchers.get(0));
        }
        this.adapter.textWatchers.clear();
    }
}
