/*
 * Forwards a span click on the district view to the owner's onSpanClick method and adds no logic
 * of its own.
 */
package com.wellavan.lightapp.kehu.view;

import com.welmerex.gaea.client.printer.SpanUtil;

class DistrictDoneListener implements SpanUtil.SpanClickListener {
    final DistrictSelectView_vertical owner;

    DistrictDoneListener(DistrictSelectView_vertical owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        owner.onSpanClick();
    }
}
