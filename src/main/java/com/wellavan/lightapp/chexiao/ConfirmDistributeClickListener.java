/*
 * Asks for confirmation in a two-button dialog when its view is tapped. The submit itself runs
 * only in DistributeSubmitListener, which receives this listener so it can reach the detail
 * activity.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class ConfirmDistributeClickListener implements View.OnClickListener {
    final CXPeiSongDetailActivity activity;

    ConfirmDistributeClickListener(CXPeiSongDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ConfirmDialog dialog = new ConfirmDialog(activity.mContext, "", activity.getString(R.string.confrim_distribute), ConfirmDialog.TYPE_TWO_BUTTONS, new DistributeSubmitListener(this));
        dialog.show();
    }
}
