/*
 * Each time the PrintSettingActivity popup window is dismissed, arrowImage is set to the
 * sanjiao_xia drawable, keeping the arrow icon in step with the closed popup.
 */
package com.wellavan.base.print;

import android.widget.PopupWindow;

import com.welmerex.shennongke.client.R;

// 弹窗消失后回调
class PopupDismissListener implements PopupWindow.OnDismissListener {

    final PrintSettingActivity activity;

    PopupDismissListener(PrintSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.arrowImage.setImageResource(R.drawable.sanjiao_xia);
    }
}
