/*
 * Scrolls the record detail page's scroll view to the bottom of its content when run.
 */
package com.wellavan.lightapp.visit;

import android.widget.ScrollView;

class DetailScrollRunnable implements Runnable {
    final SeniorVisitRecordDetailActivity.DetailHolder holder;
    final SeniorVisitRecordDetailActivity activity;

    DetailScrollRunnable(SeniorVisitRecordDetailActivity.DetailHolder holder, SeniorVisitRecordDetailActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void run() {
        // FOCUS_DOWN makes fullScroll move to the end of the content rather than the top.
        activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
