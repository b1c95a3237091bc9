/*
 * Recenters DeleteContactsActivity's search box on each scroll callback of its list, as long as
 * the box is empty. This undoes the left alignment set by the focus listener while the keyboard
 * was open. Scroll state changes do nothing.
 */
package com.wellavan.lightapp.im.contactlist;

import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

class DeleteContactsScrollListener implements AbsListView.OnScrollListener {
    final DeleteContactsActivity activity;

    DeleteContactsScrollListener(DeleteContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // A box that holds a query keeps its current alignment, so scrolling filtered results
        // leaves it in place.
        if (TextUtils.isEmpty(activity.searchInput.getText().toString())) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.searchInput
                    .getLayoutParams();
            // ALIGN_PARENT_LEFT is cleared with 0 first so it does not compete with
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
