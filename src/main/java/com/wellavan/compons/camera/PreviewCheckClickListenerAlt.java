/*
 * Check-button handler that adds the current photo's path to selectedIds or removes it, with no
 * limit on the count, and shows the selected or unselected icon accordingly.
 */
package com.wellavan.compons.camera;

import android.view.View;

import com.welmerex.shennongke.client.R;

class PreviewCheckClickListenerAlt implements View.OnClickListener {
    final CameraPreviewActivity activity;

    PreviewCheckClickListenerAlt(CameraPreviewActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Skips the click when photoList is null or too short for cursor; photoItems is indexed by
        // the same cursor.
        if (activity.photoList != null && activity.photoList.size() > activity.cursor) {
            if (activity.selectedIds.contains(activity.photoItems.get(activity.cursor).path)) {/* 图片已被选中过，则取消掉 */
                activity.selectedIds.remove(activity.photoItems.get(activity.cursor).path);
                activity.selectImage.setImageResource(R.drawable.photo_album_noselect);
                return;
            } else {
                activity.selectedIds.add(activity.photoItems.get(activity.cursor).path);
                activity.selectImage.setImageResource(R.drawable.photo_album_selected);
                return;
            }
        }

    }
}
