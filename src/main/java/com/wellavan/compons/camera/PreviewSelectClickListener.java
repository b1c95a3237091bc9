/*
 * Toggles the photo at cursor in selectedIds from the preview, capping additions at maxNums with a
 * toast and keeping the select icon in step.
 */
package com.wellavan.compons.camera;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.CustomerToast;

class PreviewSelectClickListener implements View.OnClickListener {
    final CameraPreviewActivity activity;

    PreviewSelectClickListener(CameraPreviewActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // There is no bounds test here, so cursor must index photoItems.
        if (activity.selectedIds.contains(activity.photoItems.get(activity.cursor).path)) {/* 图片已被选中过，则取消掉 */
            activity.selectedIds.remove(activity.photoItems.get(activity.cursor).path);
            activity.selectImage.setImageResource(R.drawable.photo_album_noselect);
        } else {/* 图片尚未被选，但是不允许超过最大选择数 */
            // At the cap, for example maxNums 9 with nine chosen, a new pick is refused and the
            // icon stays unchanged; deselecting is still allowed.
            if (activity.selectedIds.size() >= activity.maxNums) {
                CustomerToast.showToast(activity, "很抱歉，您最多只可选择" + activity.maxNums
                        + "张图片。");
                return;
            } else {
                activity.selectedIds.add(activity.photoItems.get(activity.cursor).path);
                activity.selectImage.setImageResource(R.drawable.photo_album_selected);
            }
        }
    }
}
