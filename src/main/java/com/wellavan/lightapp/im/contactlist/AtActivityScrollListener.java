/*
 * Recenters AtActivity's search box on each scroll callback of its list, but only while the box
 * holds no text. This undoes the left alignment that the focus listener sets when the keyboard
 * opens. Scroll state changes are ignored.
 */
package com.wellavan.lightapp.im.contactlist;

import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

class AtActivityScrollListener implements AbsListView.OnScrollListener {
    final AtActivity activity;

    AtActivityScrollListener(AtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // A box that holds a query keeps whatever alignment it already has, so scrolling through
        // filtered results does not move it.
        if (TextUtils.isEmpty(activity.searchInput.getText().toString())) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.searchInput
                    .getLayoutParams();
            // Clearing ALIGN_PARENT_LEFT with 0 first keeps it from competing with
            // CENTER_IN_PARENT.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            activity.searchInput.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
