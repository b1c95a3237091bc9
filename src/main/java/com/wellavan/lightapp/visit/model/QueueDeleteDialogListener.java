/*
 * Handles the buttons of the queue delete confirmation. button1 removes the record tagged on the
 * clicked delete view from the adapter's list, then deletes its data file and database entries;
 * button2 only dismisses the dialog.
 */
package com.wellavan.lightapp.visit.model;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.seniorvisitsubmit.SVSubmitInfoRecord;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.visit.SeniorVisitSendQueueActivity;

class QueueDeleteDialogListener implements ConfirmDialog.ButtonClickListener {
    final QueueDeleteClickListener listener;
    final View view;

    QueueDeleteDialogListener(QueueDeleteClickListener qdcl, View v) {
        listener = qdcl;
        view = v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                // Dismissed first so the dialog closes even if a later step throws; an exception
                // skips every remaining step.
                listener.adapter.deleteDialog.dismiss();
                try {
                    SVSubmitInfoRecord item = (SVSubmitInfoRecord) view
                            .getTag();
                    listener.adapter.items.remove(item);
                    // When the last record goes and the host is the send queue activity, that
                    // activity is told the queue is empty before the file is deleted.
                    if (listener.adapter.items.size() == 0
                            && listener.adapter.context instanceof SeniorVisitSendQueueActivity) {
                        ((SeniorVisitSendQueueActivity) listener.adapter.context).onQueueEmpty();
                    }
                    listener.adapter.deleteSubmitFile(item.getDataPath());
                } catch (Exception e) {
                }
                break;
            case R.id.button2:
                listener.adapter.deleteDialog.dismiss();
                break;
            default:
                break;
        }
    }
}
