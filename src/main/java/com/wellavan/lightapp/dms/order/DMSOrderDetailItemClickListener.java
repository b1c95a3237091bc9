/*
 * Handles taps in the order-detail popup list. It reads the tapped item's label and runs copy,
 * modify or deliver when the label equals the matching string resource. Afterwards it closes the
 * popup, whichever item was tapped.
 */
package com.wellavan.lightapp.dms.order;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.adapter.PopupItemAdapter;

class DMSOrderDetailItemClickListener implements AdapterView.OnItemClickListener {
    final DMSOrderDetailActivity activity;
    final PopupItemAdapter adapter;
    final ListView listView;

    DMSOrderDetailItemClickListener(DMSOrderDetailActivity activity,
                                    PopupItemAdapter adapter,
                                    ListView listView){
        this.activity = activity;
        this.adapter = adapter;
        this.listView = listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view,
                            int position, long id) {
        // position counts the list's header views, so their number is subtracted to index the
        // adapter. With one header, row 3 maps to adapter item 2.
        if (activity. getString(R.string.copy).equals(adapter
                .getItem(position -listView.getHeaderViewsCount()))) {
            activity. copyOrder();
        } else if (activity. getString(R.string.modify).equals(adapter
                .getItem(position -listView.getHeaderViewsCount()))) {
            activity. modifyOrder();
        } else if (activity. getString(R.string.fahuo).equals(adapter
                .getItem(position -listView.getHeaderViewsCount()))) {
            activity. deliverOrder();
        }
        // Dismissal runs even when no label matched, and is skipped only when the popup was never
        // created.
        if (activity. morePopup != null) {
            activity. morePopup.dismiss();
        }
    }
}
