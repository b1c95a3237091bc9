/*
 * Attaches a SingleCountTextWatcher to the single count field while it has focus and detaches it
 * on focus loss. The watcher is tracked in the adapter's textWatchers list, which
 * CountFocusListener3 shares. On focus loss only the first listed watcher is removed from the
 * view, then the list is cleared.
 */
package com.wellavan.lightapp.product.cart;

import android.view.View;
import android.widget.EditText;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.view.CountView;

class SingleCountFocusListener implements View.OnFocusChangeListener {
    final SelectProductAdapter2 adapter;
    final CountView countView;

    SingleCountFocusListener(SelectProductAdapter2 adapter, CountView countView2) {
        this.adapter = adapter;
        this.countView = countView2;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // v is cast to EditText, so the view delivering this focus event must be an EditText.
        if (hasFocus == true) {
            // The watcher's cap is PriceUtils.getMaxAmount(), and the same number is appended to
            // the hint resource text.
            SingleCountTextWatcher countTextWatcher = new SingleCountTextWatcher(this, PriceUtils.getMaxAmount(), this.countView.getCountEdit(), adapter.getContext().getString(R.string.num_check_tips_25) + PriceUtils.getMaxAmount());
            ((EditText) v).addTextChangedListener(countTextWatcher);
            adapter.textWatchers.add(countTextWatcher);
        }else{
            if(adapter.textWatchers.size() > 0){
                ((EditText) v).removeTextChangedListener(adapter.textWatchers.get(0));// 仅存在一个
            }
            adapter.textWatchers.clear();
        }
    }
}
