/*
 * Forwards a span click on the vertical multiline view to the owner's onSpanClick method, with no
 * logic of its own.
 */
package com.wellavan.lightapp.kehu.view;

import com.welmerex.gaea.client.printer.SpanUtil;

class MultilineVerticalDoneListener implements SpanUtil.SpanClickListener {
    final MultilineTextView_Vertical owner;

    MultilineVerticalDoneListener(MultilineTextView_Vertical owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        owner.onSpanClick();
    }
}
