/*
 * Runs on the adapter's handler thread after each CheckRunnable finishes: it recounts the
 * selection, reports the count, closes the loading dialog and redraws the list.
 */
package com.wellavan.lightwork.directory.adapter;

import android.os.Handler;
import android.os.Message;

import com.wellavan.lightapp.kehu.share.model.DepartmentNode;

import java.util.ArrayList;
import java.util.List;

class SelectHandler extends Handler {

    final SelectAdapter adapter;
    final DirectorySelectParam options;

    SelectHandler(SelectAdapter adapter, DirectorySelectParam options) {
        this.adapter = adapter;
        this.options = options;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4097:
                // Counts employees only unless departments are selectable (showDepartments or
                // flatList), matching the limit check in ItemClickListener; any other message code
                // is ignored.
                List<DepartmentNode> nodes = adapter.getSelectedNodes();
                List<DepartmentNode> list = new ArrayList<DepartmentNode>();

                for (int i = 0; i < nodes.size(); i++) {
                    if (options.showDepartments || options.flatList) {
                        list.add(nodes.get(i));
                    } else {
                        if (nodes.get(i).isEmployee) {
                            list.add(nodes.get(i));
                        }
                    }
                }

                if (adapter.countListener != null) {
                    adapter.countListener.onCountChanged(list.size());
                }

                adapter.hideLoading();
                // adapter.adapter is the adapter itself; redrawing here picks up the check changes
                // made on the worker thread.
                adapter.adapter.notifyDataSetChanged();
                break;
        }
    }
}
