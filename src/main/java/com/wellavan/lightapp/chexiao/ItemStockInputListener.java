/*
 * Writes the quantity typed in a CheXiaoCountView into the JxcCacheRecord tagged on that view,
 * with commas removed first. Price edits are ignored and no row refresh is asked for.
 */
package com.wellavan.lightapp.chexiao;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.product.view.CheXiaoCountView;

class ItemStockInputListener implements CheXiaoCountView.CheXiaoCountListener {
    final CXXSItemModifyActivity activity;

    ItemStockInputListener(CXXSItemModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountChanged(String text, CheXiaoCountView view) {
        // The view's tag must hold a JxcCacheRecord, or this cast throws.
        JxcCacheRecord item = (JxcCacheRecord) view.getTag();
        item.setQuantity(CommonUtils.parseDoubleOrNull(text.replaceAll(",", "")));
    }

    @Override
    public void onPriceChanged(String text, CheXiaoCountView view) {
    }
}
