/*
 * Attaches a SaleTextWatcher to the count edit on gaining focus and detaches it on losing focus,
 * using the adapter's textWatchers list to remember which watcher was attached.
 */
package com.wellavan.lightapp.product.cart;

import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.view.CountView;

class SaleFocusListener implements View.OnFocusChangeListener {
    final SelectPdAdapterDms adapter;
    final CountView countView;

    SaleFocusListener(SelectPdAdapterDms adapter, CountView countView, CheckBox checkBox) {
        this.adapter = adapter;
        this.countView = countView;
        this.checkBox = checkBox;
    }

    final CheckBox checkBox ;

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // Input is capped at PriceUtils.getMaxAmount(), and the error tip is a string resource
            // with that maximum appended.
            TextWatcher textWatcher = new SaleTextWatcher(this, PriceUtils.getMaxAmount(), countView.getCountEdit(), adapter.getContext().getString(R.string.num_check_tips_25) + PriceUtils.getMaxAmount());
            ((EditText) view).addTextChangedListener(textWatcher);
            adapter.textWatchers.add(textWatcher);
        } else {
            // Only the first listed watcher is taken off the edit; the list is cleared either way.
            if (adapter.textWatchers.size() > 0) {
                ((EditText) view).removeTextChangedListener(adapter.textWatchers.get(0));
            }
            adapter.textWatchers.clear();
        }
    }
}
