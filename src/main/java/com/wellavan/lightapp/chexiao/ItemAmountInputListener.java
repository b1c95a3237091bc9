/*
 * Writes quantity edits from a CheXiaoCountView into the JxcCacheRecord stored as the view's tag.
 * Price edits are ignored and no row refresh is requested.
 */
package com.wellavan.lightapp.chexiao;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.product.view.CheXiaoCountView;

class ItemAmountInputListener implements CheXiaoCountView.CheXiaoCountListener {
    final CXXSItemModifyActivity activity;

    ItemAmountInputListener(CXXSItemModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountChanged(String text, CheXiaoCountView view) {
        JxcCacheRecord item = (JxcCacheRecord) view.getTag();
        // Grouping commas are stripped before parsing, so "1,250" is stored as 1250.
        item.setQuantity(CommonUtils.parseDoubleOrNull(text.replaceAll(",", "")));
    }

    @Override
    public void onPriceChanged(String text, CheXiaoCountView view) {
    }
}
