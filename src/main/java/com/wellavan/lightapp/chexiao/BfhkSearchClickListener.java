/*
 * Opens the product search screen for a result with request code 1111.
 */
package com.wellavan.lightapp.chexiao;

import android.content.Intent;
import android.view.View;

import com.wellavan.lightapp.chexiao.ui.CarSaleHelper;

import java.io.Serializable;

class BfhkSearchClickListener implements View.OnClickListener {
    final ChexiaoSelectPdForBFHKActivity activity;

    BfhkSearchClickListener(ChexiaoSelectPdForBFHKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity.mContext, ChexiaoSearchPdActivity.class);
        // The current selection is sent along only when CarSaleHelper.isProductEnabled() returns
        // true.
        if (CarSaleHelper.isProductEnabled()) {
            // The search screen's confirm button returns its selection under this same
            // "selectedList" key. The list must really be Serializable, or the cast throws.
            intent.putExtra("selectedList", (Serializable) this.activity.adapter.getSelectedList());
        }
        this.activity.startActivityForResult(intent, 1111);
    }
}
