/*
 * Completes preview setup on the handler's thread once PreviewLoadThread has filled photoItems. It
 * builds the pager adapter, jumps to startPosition, shows the page counter, sets the select icon
 * for the shown photo and closes loading dialog 0.
 */
package com.wellavan.compons.camera;

import android.os.Handler;
import android.os.Message;

import com.welmerex.shennongke.client.R;

class PreviewAdapterHandler extends Handler {
    final CameraPreviewActivity activity;

    PreviewAdapterHandler(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.previewAdapter = activity.new PreviewPagerAdapter(activity);
        activity.viewPager.setAdapter(activity.previewAdapter);
        // A negative startPosition leaves the pager on its first page.
        if (activity.startPosition >= 0) {
            activity.viewPager.setCurrentItem(activity.startPosition);
        }
        // The counter is one-based; for example, startPosition 2 with 10 photos shows 3/10.
        activity.totalText.setText((activity.startPosition + 1) + "/" + activity.photoItems.size()); // 上一界面传过来的值
        if (activity.selectedIds != null) { // 等于null时，则上一参数确保不允许勾选动作
            // The page shown (the first one for a negative startPosition) must be within photoItems.
            String path = activity.photoItems.get(Math.max(0, activity.startPosition)).path;
            if (activity.selectedIds.contains(path)) {
                activity.selectImage.setImageResource(R.drawable.photo_album_selected);
            } else {
                activity.selectImage.setImageResource(R.drawable.photo_album_noselect);
            }
        }
        // dismissDialog throws IllegalArgumentException when dialog 0 was never shown; the
        // exception is ignored so setup still completes.
        try {
            activity.dismissDialog(0);
            activity.removeDialog(0);
        } catch (IllegalArgumentException e) {
        }

    }
}
