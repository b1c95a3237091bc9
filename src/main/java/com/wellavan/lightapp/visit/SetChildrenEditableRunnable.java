/*
 * Sets one editable flag on every child of the activity's item container. It is packaged as a
 * Runnable so it can be posted to run later.
 */
package com.wellavan.lightapp.visit;

import com.wellavan.lightapp.view.ItemTextView;

class SetChildrenEditableRunnable implements Runnable {
    final SeniorVisitProcessSelectActivity activity;
    final boolean editable;
    SetChildrenEditableRunnable(SeniorVisitProcessSelectActivity activity, boolean editable) {
        this.activity = activity;
        this.editable = editable;
    }
    @Override
    public void run() {
        int sz = activity.itemContainer.getChildCount();
        ItemTextView itv;
        for (int i = 0; i < sz; i++) {
            // Every child is cast to ItemTextView, so the container must hold only that view type.
            itv = (ItemTextView) activity.itemContainer.getChildAt(i);
            itv.setEditable(editable);
        }
    }
}
