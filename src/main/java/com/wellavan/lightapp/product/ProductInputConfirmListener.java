/*
 * Confirm handler for ProductCountPopup. It passes the edit text to the popup's listener and then
 * closes the popup.
 */
package com.wellavan.lightapp.product;

import android.view.View;

import com.wellavan.base.db.jxccache.JxcCache;

class ProductInputConfirmListener implements View.OnClickListener {
    final ProductCountPopup dialog;

    ProductInputConfirmListener(ProductCountPopup productCountPopup) {
        dialog = productCountPopup;
    }

    @Override
    public void onClick(View view) {
        if (dialog.listener != null) {
            // Before the listener is notified, the typed text is stored as the selected item's
            // unit and the item is written back to JxcCache. With no selected item, only the
            // listener call happens.
            if (dialog.selectedItem != null) {
                dialog.selectedItem.setUnit(dialog.editText.getText().toString());
                JxcCache.getInstance(dialog.context).updatePdCache(dialog.selectedItem);
            }
            dialog.listener.onConfirm(dialog.selectedItem, dialog.editText.getText().toString());
        }
        // The popup is dismissed even when no listener is set, in which case nothing is saved.
        dialog.dismiss();
    }
}
