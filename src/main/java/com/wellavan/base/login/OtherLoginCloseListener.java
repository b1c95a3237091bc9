/*
 * Click listener that finishes OtherLoginActivity and then applies the slide-left-in,
 * slide-right-out animation, which overridePendingTransition applies to this exit because it
 * follows finish.
 */
package com.wellavan.base.login;

import android.view.View;

import com.welmerex.shennongke.client.R;

class OtherLoginCloseListener implements View.OnClickListener {
    final OtherLoginActivity activity;

    OtherLoginCloseListener(OtherLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 关闭本界面
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_left_in,
                R.anim.slide_right_out);
    }
}
