/*
 * Forwards a span click on the small trading area view straight to the owner's onSpanClick method.
 */
package com.wellavan.lightapp.kehu.view;

import com.welmerex.gaea.client.printer.SpanUtil;

class MulSmallTradingAreaDoneListener implements SpanUtil.SpanClickListener {
    final MulSmallTradingAreaView owner;

    MulSmallTradingAreaDoneListener(MulSmallTradingAreaView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        owner.onSpanClick();
    }
}
