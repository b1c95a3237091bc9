/*
 * Handles top bar clicks on the missed-visit screen: the left image goes back through
 * activity.back(), the right text submits through activity.submit(), and other view ids do
 * nothing.
 */
package com.wellavan.lightapp.visit;

import android.view.View;

import com.welmerex.shennongke.client.R;

/**
 * Description: 顶部标题栏按键
 */
class VisitMissedTopbarListener implements View.OnClickListener {

    final SeniorVisitMissedActivity activity;

    VisitMissedTopbarListener(SeniorVisitMissedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.visit_topbar_img_left:
                this.activity.back();
                break;
            case R.id.visit_topbar_tv_right:
                this.activity.submit();
                break;
        }
    }
}
