/*
 * Resizes the vertical timeline divider to suit which stages are shown, then makes it visible. The
 * height depends on the timeline layout's measured height, so it is only meaningful once that
 * layout has been measured, as when this is posted to run after layout.
 */
package com.wellavan.lightapp.visit;

import android.view.View;
import android.widget.RelativeLayout;

import com.welmerex.gaea.client.printer.CommonUtils;

class UpdateDividerLayoutRunnable implements Runnable {
    final SeniorVisitProcessSelectActivity activity;
    UpdateDividerLayoutRunnable(SeniorVisitProcessSelectActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        int height = activity.timelineLayout.getHeight();
        // At density 2 with a 300 px timeline, both stages or leave only give 300 - 40 = 260 px.
        // Arrive only is a fixed 94 dp (188 px), and no stage gives 36 dp (72 px).
        int newHeight = 0;
        if (activity.hasArrive && activity.hasLeave) { // 进场离场都存在
            newHeight = height - CommonUtils.dipToPxRounded(activity, 20);
        } else if (activity.hasArrive && !activity.hasLeave) { // 仅进场
            newHeight = CommonUtils.dipToPxRounded(activity, 94);
        } else if (!activity.hasArrive && activity.hasLeave) { // 仅离场
            newHeight = height - CommonUtils.dipToPxRounded(activity, 20);
        } else { // 都隐藏
            newHeight = CommonUtils.dipToPxRounded(activity, 36);
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.dividerLine.getLayoutParams();
        // A view that has not been laid out may have no params, so new ones are created. Either
        // way the width is 0.5 dp, rounded to pixels.
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(CommonUtils.dipToPxRounded(activity, 0.5f), newHeight);
        } else {
            layoutParams.height = newHeight;
            layoutParams.width = CommonUtils.dipToPxRounded(activity, 0.5f);
        }
        activity.dividerLine.setLayoutParams(layoutParams);
        activity.dividerLine.setVisibility(View.VISIBLE);
    }
}
