/*
 * Shows a delete confirmation dialog for a submit queue row and stores it in the adapter so the
 * dialog listener can dismiss it; it passes on the clicked view, whose tag holds the record.
 */
package com.wellavan.lightapp.visit.model;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class QueueDeleteClickListener implements View.OnClickListener {
    final SubmitQueueAdapter adapter;

    QueueDeleteClickListener(SubmitQueueAdapter sqa) {
        adapter = sqa;
    }

    public void onClick(View view) {
        adapter.deleteDialog = new ConfirmDialog(adapter.context, adapter.context.getString(R.string.res_msg_tip)
                , adapter.context.getString(R.string.cuslogin_queue_deletehint), ConfirmDialog.TYPE_DELETE, new QueueDeleteDialogListener(this, view));
        adapter.deleteDialog.show();
    }
}
