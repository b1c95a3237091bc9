/*
 * Passes a span click on the radio view through to the owner's onSpanClick method.
 */
package com.wellavan.lightapp.kehu.view;

import com.welmerex.gaea.client.printer.SpanUtil;

class RadioDoneListener implements SpanUtil.SpanClickListener {
    final RadioTextView_vertical owner;

    RadioDoneListener(RadioTextView_vertical owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        owner.onSpanClick();
    }
}
