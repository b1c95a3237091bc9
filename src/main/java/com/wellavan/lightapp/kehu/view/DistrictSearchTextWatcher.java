/*
 * Text watcher for the district view that swaps the trailing icon after each edit: with text
 * present the clear button shows and the arrow hides, and with empty text the reverse.
 */
package com.wellavan.lightapp.kehu.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class DistrictSearchTextWatcher implements TextWatcher {
    final DistrictSelectView_vertical owner;

    DistrictSearchTextWatcher(DistrictSelectView_vertical owner) {
        this.owner = owner;
    }

    /**
     * Only afterTextChanged does any work; this callback and beforeTextChanged are empty.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // When clearing is disabled, both views keep their current visibility whatever the text.
        if (owner.clearEnabled) {
            if (s.length() > 0) {
                owner.clearButton
                        .setVisibility(View.VISIBLE);
                owner.arrowView
                        .setVisibility(View.GONE);
            } else {
                owner.clearButton
                        .setVisibility(View.GONE);
                owner.arrowView
                        .setVisibility(View.VISIBLE);
            }
        }
    }
}
