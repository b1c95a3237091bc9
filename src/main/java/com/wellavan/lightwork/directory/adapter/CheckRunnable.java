/*
 * Applies a CheckBox's new state to its node on a worker thread, then signals the adapter's
 * handler to recount and redraw. With cascade on, the node's whole subtree is set and its
 * ancestors are updated; otherwise only the node itself changes.
 */
package com.wellavan.lightwork.directory.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.wellavan.lightapp.kehu.share.model.DepartmentNode;

class CheckRunnable implements Runnable {

    final ItemClickListener parent;
    final DepartmentNode node;
    final View view;

    CheckRunnable(ItemClickListener parent, DepartmentNode node, View view) {
        this.parent = parent;
        this.node = node;
        this.view = view;
    }

    @Override
    public void run() {
        if (parent.adapter.cascade) {
            parent.adapter.applyChecked(node, ((CheckBox) view).isChecked());
            parent.adapter.updateChildCheck(node, ((CheckBox) view).isChecked());
        } else {
            // 手动选中
            node.setChecked(((CheckBox) view).isChecked());
        }
        // Code 4097 is the one SelectHandler acts on, so the recount runs on the handler's thread
        // rather than here.
        parent.adapter.handler.sendEmptyMessage(4097);
    }
}
