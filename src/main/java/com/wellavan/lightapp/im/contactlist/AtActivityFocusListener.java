/*
 * Moves AtActivity's search box between a left-aligned and a centered position whenever its focus
 * changes. It does this by editing the RelativeLayout rules on the box's existing layout params
 * and reapplying them. While the keyboard is active the box is pinned left; once the keyboard is
 * gone and the box is empty, it goes back to the center.
 */
package com.wellavan.lightapp.im.contactlist;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.welmerex.gaea.client.printer.CommonUtils;

class AtActivityFocusListener implements View.OnFocusChangeListener {
    final AtActivity activity;

    AtActivityFocusListener(AtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The cast requires searchInput to sit inside a RelativeLayout. The same params object is
        // edited in place and reapplied below.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.searchInput
                .getLayoutParams();
        if (CommonUtils.isKeyboardActive(activity.mContext, activity.searchInput)) {
            // A rule value of 0 removes CENTER_IN_PARENT before ALIGN_PARENT_LEFT is added, so the
            // two rules are never set together.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        } else if (!CommonUtils.isKeyboardActive(activity.mContext, activity.searchInput)
                && TextUtils.isEmpty(activity.searchInput.getText().toString())) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        }
        // Reapplying the params makes the view lay out again. With the keyboard hidden but text
        // present, neither branch runs and the box keeps its current alignment.
        activity.searchInput.setLayoutParams(layoutParams);
    }
}
