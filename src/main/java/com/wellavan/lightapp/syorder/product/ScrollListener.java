/*
 * Hides the soft keyboard whenever the floating scroll view reports a scroll; the scroll position
 * is ignored.
 */
package com.wellavan.lightapp.syorder.product;

import android.app.Activity;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.kehu.view.FloatScrollView;

class ScrollListener implements FloatScrollView.ScrollListener {
    final SyProductSelectActivity activity;
    ScrollListener(SyProductSelectActivity activity){
        this.activity = activity;
    }
    @Override
    public void onScroll(int scrollY) {
        // The cast requires the activity's mContext to be an Activity; any other Context throws
        // ClassCastException.
        CommonUtils.hideKeyboard((Activity) activity.mContext);
    }
}
