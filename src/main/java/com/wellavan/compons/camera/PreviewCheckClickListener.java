/*
 * Toggles selection of the photo at cursor from the preview's check button and swaps the icon to
 * match. It does nothing when photoList is null or has no entry at cursor, and unlike
 * PreviewSelectClickListener it sets no selection limit.
 */
package com.wellavan.compons.camera;

import android.view.View;

import com.welmerex.shennongke.client.R;

class PreviewCheckClickListener implements View.OnClickListener {
    final CameraPreviewActivity activity;
    PreviewCheckClickListener(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        {// 已被选中，则取消掉
            // The bound is checked on photoList while the path is read from photoItems, so cursor
            // must be in range for both lists.
            if (activity.photoList != null && activity.photoList.size() > activity.cursor) {
                if (activity.selectedIds.contains(activity.photoItems.get(activity.cursor).path)) {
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
}
