/*
 * Copies quantity edits from a CheXiaoCountView into the JxcCacheRecord held in the view's tag.
 * Commas are stripped before parsing. Price changes are left alone.
 */
package com.wellavan.lightapp.chexiao;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.product.view.CheXiaoCountView;

class ItemUnitInputListener implements CheXiaoCountView.CheXiaoCountListener {
    final CXXSItemModifyActivity activity;

    ItemUnitInputListener(CXXSItemModifyActivity activity) {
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
