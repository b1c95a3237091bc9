/*
 * Attaches a gift-quantity input watcher to a gift count field while the field has focus, and
 * detaches it when focus leaves. Attached watchers are kept in the adapter's shared textWatchers
 * list, so the blur handler can find the one to remove.
 */
package com.wellavan.lightapp.product.cart;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.view.CountView;

class CountFocusListener2 implements View.OnFocusChangeListener {

    final SelectPdAdapterDms adapter;
    final CountView countView;
    final CheckBox checkBox;

    CountFocusListener2(SelectPdAdapterDms selectPdAdapterDms, CountView countViewGift, CheckBox checkBox) {
        this.adapter = selectPdAdapterDms;
        this.countView = countViewGift;
        this.checkBox = checkBox;
    }

    @Override
    public void onFocusChange(View view, boolean b) {

        if (b) {

            // The limit is PriceUtils.getMaxAmount(), and the same maximum is appended to the tips
            // message the watcher shows.
            GiftCountInputWatcher watcher = new GiftCountInputWatcher(CountFocusListener2.this, PriceUtils.getMaxAmount(), countView.getCountEdit(), adapter.getContext().getString(R.string.num_check_tips_25) + PriceUtils.getMaxAmount());// 计价框中数量最大值；
            ((EditText) view).addTextChangedListener(watcher);
            adapter.textWatchers.add(watcher);

        } else {

            // Only the watcher at index 0 is detached from this field. Clearing the list
            // afterwards means the next focus starts from an empty list.
            if (adapter.textWatchers.size() > 0) {
                ((EditText) view).removeTextChangedListener(adapter.textWatchers.get(0));
            }
            adapter.textWatchers.clear();


        }
    }
}
