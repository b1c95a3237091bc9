/*
 * Watches the select view's value text to swap the clear button and the arrow, warn when
 * cooperation is being terminated, and redraw the window after each change.
 */
package com.wellavan.lightapp.kehu.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.welmerex.shennongke.client.R;

class SelectSearchTextWatcher implements TextWatcher {
    final SelectView_vertical owner;
    /**
     * Used only by the posted invalidation runnable, which casts it to Activity.
     */
    final Context context;

    SelectSearchTextWatcher(SelectView_vertical owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // The clear button replaces the arrow only when text exists and both showClear and
        // editEnabled are set; in every other case the arrow shows.
        if (owner.valueText.getText().length() > 0) {
            if (owner.showClear && owner.editEnabled) {
                owner.clearButton
                        .setVisibility(View.VISIBLE);
                owner.arrowView.setVisibility(View.GONE);
            } else {
                owner.clearButton
                        .setVisibility(View.GONE);
                owner.arrowView.setVisibility(View.VISIBLE);
            }

        } else {
            owner.clearButton
                    .setVisibility(View.GONE);
            owner.arrowView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each time the cooperate_status value changes to the termination option, the tips dialog
        // is shown again.
        if("cooperate_status".equals(owner.getFieldKey()) && owner.getContext().getString(R.string.termination_cooperation).equals(owner.getValue())) {
            owner.tipsDialog.setMessage(owner.getContext().getString(R.string.select_cm_tips));
            owner.tipsDialog.show();
        }
        // Posting delays the window invalidation until the current text update has finished.
        owner.post(new SelectInvalidateRunnable(this));
    }
}
