/*
 * Forwards a span click on the number view directly to the owner's onSpanClick method.
 */
package com.wellavan.lightapp.kehu.view;

import com.welmerex.gaea.client.printer.SpanUtil;

class NumberTextDoneListener implements SpanUtil.SpanClickListener {
    final NumberTextView_vertical owner;

    NumberTextDoneListener(NumberTextView_vertical owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        owner.onSpanClick();
    }
}
