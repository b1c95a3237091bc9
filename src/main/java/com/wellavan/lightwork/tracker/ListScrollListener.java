/*
 * Keeps a floating label at the top of the tracker list in step with the first visible person
 * while the list scrolls.
 */
package com.wellavan.lightwork.tracker;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightwork.tracker.model.LocationInfo;

class ListScrollListener implements AbsListView.OnScrollListener {
    final TrackerListFragment fragment;

    ListScrollListener(TrackerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int currentVisibleItem, int visibleItemCount, int totalItemCount) {
        // Header rows are subtracted so the index maps into the adapter; a negative value means a
        // header is still at the top.
        int firstVisibleItem = currentVisibleItem - this.fragment.listView.getHeaderViewsCount();
        if (firstVisibleItem >= 0) {
            LocationInfo info = this.fragment.adapter.getItemAt(firstVisibleItem);
            // no label for the current user's own entry
            if (info == null || info.id.equals(LoginSettings.getInstance().getUserId(ExmobiApp.getInstance().getApplicationContext()))) {
                this.fragment.rootView.findViewById(R.id.llLabel).setVisibility(View.GONE);
                return;
            }
            this.fragment.rootView.findViewById(R.id.llLabel).setVisibility(View.VISIBLE);
            TextView label = (TextView) this.fragment.rootView.findViewById(R.id.tvTrackerLabel);
            // The label shows only the first character of the entry's remark; a remark "Anna"
            // shows "A". An empty remark makes charAt(0) throw.
            label.setText(info.remark.charAt(0) + "");
            return;
        }
        // The label is hidden while a header row is the first visible row.
        this.fragment.rootView.findViewById(R.id.llLabel).setVisibility(View.GONE);
    }

    /**
     * Scroll state changes are not used; the label is updated only from onScroll.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int arg1) {
    }
}
