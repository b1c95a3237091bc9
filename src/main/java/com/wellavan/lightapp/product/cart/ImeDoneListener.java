/*
 * Clears focus from a field and hides the soft keyboard when the Done action fires.
 */
package com.wellavan.lightapp.product.cart;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;

class ImeDoneListener implements TextView.OnEditorActionListener {

    final CartAdapter5 cartPage;

    ImeDoneListener(CartAdapter5 cartPage) {
        this.cartPage = cartPage;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                v.clearFocus();
                // The owner's context must be an Activity for this cast to succeed.
                CommonUtils.hideKeyboard((Activity) cartPage.context);
                break;
            default:
                break;
        }
        // Returning true consumes every editor action, not only Done, so other actions get no
        // default handling.
        return true;
    }
}
