/*
 * Attaches a CountTextWatcher3 to a unit count field while it has focus and detaches it on focus
 * loss. The watcher is tracked in the adapter's textWatchers list, which SingleCountFocusListener
 * also uses. Because that list is shared by every row, focus loss removes only its first entry
 * from the view and then clears the whole list.
 */
package com.wellavan.lightapp.product.cart;

import android.view.View;
import android.widget.EditText;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.view.CountView;

class CountFocusListener3 implements View.OnFocusChangeListener {
    final SelectProductAdapter2 adapter;
    final CountView countView;

    CountFocusListener3(SelectProductAdapter2 adapter, CountView countView2) {
        this.adapter = adapter;
        this.countView = countView2;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // v is cast to EditText, so the view delivering this focus event must be an EditText.
        if (hasFocus == true) {
            // The cap passed to the watcher is PriceUtils.getMaxAmount(), and the hint is the
            // resource text with that same number appended.
            CountTextWatcher3 countTextWatcher = new CountTextWatcher3(this, PriceUtils.getMaxAmount(), this.countView.getCountEdit(), adapter.getContext().getString(R.string.num_check_tips_25) + PriceUtils.getMaxAmount());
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
