/*
 * Handles the delete-confirmation dialog for a product line. ProductPickListener stores the picked
 * record in selectedRecord before it shows this dialog. The first button deletes that record from
 * the cache, and the second only closes the dialog.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.compons.view.ConfirmDialog;

class DeleteDialogClickListener implements ConfirmDialog.ButtonClickListener {
    final CXJQDHActivity activity;

    DeleteDialogClickListener(CXJQDHActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                // With no selected record the dialog simply closes. After a successful delete the
                // list and totals reload; after a failed one the list stays unchanged and a toast
                // is shown.
                if (this.activity.selectedRecord != null) {
                    boolean result = JxcCache.getInstance(this.activity.mContext).deletePdCache(this.activity.selectedRecord);
                    if (result) {
                        this.activity.refreshProductList();
                        this.activity.refreshTotal();
                    } else {
                        this.activity.showToast(this.activity.getString(R.string.delete_failure));
                    }
                }

                // The dialog is dismissed whatever the outcome of the delete.
                this.activity.deleteDialog.dismiss();
                break;
            case R.id.button2:
                this.activity.deleteDialog.dismiss();
        }

    }
}
