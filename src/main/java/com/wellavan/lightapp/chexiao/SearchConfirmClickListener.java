/*
 * Ends the product search screen with RESULT_OK. The adapter's selected list is returned under
 * "selectedList", the key the selection screen also sends when opening search. The list must be
 * Serializable for the cast to succeed.
 */
package com.wellavan.lightapp.chexiao;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class SearchConfirmClickListener implements View.OnClickListener {
    final ChexiaoSearchPdActivity activity;

    SearchConfirmClickListener(ChexiaoSearchPdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent it = new Intent();
        it.putExtra("selectedList", (Serializable) this.activity.adapter.getSelectedList());
        this.activity.setResult(Activity.RESULT_OK, it);
        this.activity.finish();
    }
}
