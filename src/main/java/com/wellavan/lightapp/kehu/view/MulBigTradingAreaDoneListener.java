/*
 * Forwards a span click on the big trading area view straight to the owner's onSpanClick method.
 */
package com.wellavan.lightapp.kehu.view;

import com.welmerex.gaea.client.printer.SpanUtil;

class MulBigTradingAreaDoneListener implements SpanUtil.SpanClickListener {
    final MulBigTradingAreaView owner;

    MulBigTradingAreaDoneListener(MulBigTradingAreaView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        owner.onSpanClick();
    }
}
