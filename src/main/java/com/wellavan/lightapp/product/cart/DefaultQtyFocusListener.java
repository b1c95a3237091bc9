/*
 * Attaches a DefaultQtyTextWatcher to a quantity field while the field has focus and detaches it
 * when focus leaves. The watcher gets PriceUtils' maximum amount and an error message ending in
 * that maximum. It is stored in the adapter's shared textWatchers list so the focus-loss branch
 * can find it again, and that branch then empties the list.
 */
package com.wellavan.lightapp.product.cart;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.view.CountView;

class DefaultQtyFocusListener implements View.OnFocusChangeListener {
    final DmsProductAdapter adapter;
    final CountView countView;
    final CheckBox checkBox;

    DefaultQtyFocusListener(DmsProductAdapter adapter, CountView countView, CheckBox checkBox) {
        this.adapter = adapter;
        this.countView = countView;
        this.checkBox = checkBox;
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The view is cast to EditText in both branches, so this listener may only be set on an
        // EditText.
        if (hasFocus) {
            DefaultQtyTextWatcher watcher = new DefaultQtyTextWatcher(this, PriceUtils.getMaxAmount(), this.countView.getCountEdit(), this.adapter.getContext().getString(R.string.num_check_tips_25) + PriceUtils.getMaxAmount());
            ((EditText)v).addTextChangedListener(watcher);
            this.adapter.textWatchers.add(watcher);
            return;
        }
        // The list is expected to hold the watcher added when this field gained focus. It is
        // removed from the field and the list is emptied, so the next field to gain focus starts
        // with an empty list.
        if (this.adapter.textWatchers.size() > 0) {
            ((EditText)v).removeTextChangedListener(this.adapter.textWatchers.get(0));
        }
        this.adapter.textWatchers.clear();
    }
}
