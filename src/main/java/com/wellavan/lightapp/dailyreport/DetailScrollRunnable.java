/*
 * Wraps a scroll of the detail screen's scrollView1 to its bottom in a Runnable, so the scroll can
 * be posted to run later instead of inline.
 */
package com.wellavan.lightapp.dailyreport;

import android.widget.ScrollView;

class DetailScrollRunnable implements Runnable
{
    final DetailH5Activity.DetailH5ScrollHolder jsBridge;
    final DetailH5Activity activity;

    DetailScrollRunnable(DetailH5Activity.DetailH5ScrollHolder jsBridge, DetailH5Activity activity)
    {
        this.jsBridge = jsBridge;
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.scrollView1.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
