/*
 * Turns a typed total price into a base-unit price for the activity, or rejects the keystroke.
 */
package com.wellavan.lightapp.chexiao;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.product.view.CheXiaoCountView;

class ItemPriceInputListener implements CheXiaoCountView.CheXiaoCountListener {
    final CXXSItemModifyActivity activity;

    ItemPriceInputListener(CXXSItemModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountChanged(String text, CheXiaoCountView view) {
    }

    @Override
    public void onPriceChanged(String text, CheXiaoCountView view) {
        if (!this.activity.isPriceEditable()) {
            // When price editing is off, the last character is cut and the text is set back. The
            // max(0, …) keeps an empty text from giving a negative end index.
            view.setPrice(text.substring(0, Math.max(0, text.length() - 1)), false);
        } else {
            // Sum of all rows' quantities converted to the base unit (the last child is skipped)
            double totalAmount = 0.0d;
            for (int i = 0; i < this.activity.countLayout.getChildCount() - 1; i++) {
                CheXiaoCountView countView = (CheXiaoCountView) this.activity.countLayout.getChildAt(i);
                totalAmount += CommonUtils.parseDoubleOr(((JxcCacheRecord) countView.getTag()).getQuantity(), 0.0d) * CommonUtils.parseDoubleOr(countView.getPdUnit().getRatio(), 1.0d);
            }
            // An exact zero total takes the same path as disabled editing, which also keeps the
            // division below from running on zero.
            if (totalAmount == 0.0d) {
                view.setPrice(text.substring(0, Math.max(0, text.length() - 1)), false);
            } else {
                // Rows of 2 at ratio 6 and 3 at ratio 1 give 15 base units, so a typed price of 30
                // sets a base price of 2.0.
                this.activity.setBasePrice(CommonUtils.parseDoubleOr(view.getPrice(), 0.0d) / totalAmount, "");
            }
        }
    }
}
