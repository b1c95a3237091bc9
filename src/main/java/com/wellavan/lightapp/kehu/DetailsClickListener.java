/*
 * Handles clicks on buttons of the customer detail error dialog: the button3 click dismisses
 * errorDialog, closes the detail screen and plays the slide-back animation, while any other id
 * does nothing.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

/**
 * 客户详情页单击事件监听器。
 *
 */
class DetailsClickListener implements ConfirmDialog.ButtonClickListener {
        final CRCDetailsActivity activity;

        DetailsClickListener(CRCDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button3:
                    activity.errorDialog.dismiss();
                    activity.finish();
                    // The transition is set right after finish() so it applies to this close
                    // rather than to the default one.
                    activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                    break;

                default:
                    break;
            }
        }
}
