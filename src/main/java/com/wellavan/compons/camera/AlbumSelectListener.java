/*
 * Toggles one album image path in the activity's selection when its grid cell is clicked, refusing
 * additions past maxSelectCount with a toast. It then syncs the count badge and the preview, send
 * and finish buttons with the selection size, and redraws the grid.
 */
package com.wellavan.compons.camera;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.CustomerToast;

class AlbumSelectListener implements View.OnClickListener {
    final CameraAlbumActivity.AlbumGridAdapter adapter;
    final String path;

    AlbumSelectListener(CameraAlbumActivity.AlbumGridAdapter adapter, String path) {
        this.adapter = adapter;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        if (adapter.activity.selectedIds.contains(path)) {
            adapter.activity.selectedIds.remove(path);
        } else {
            // At the limit the click returns before any UI update, so the cell stays unselected;
            // for example, with maxSelectCount 9 and nine already chosen, the tenth is rejected.
            // Deselecting is never blocked.
            if (adapter.activity.selectedIds.size() >= adapter.activity.maxSelectCount) {
                CustomerToast.showToast(adapter.activity,
                        String.format(adapter.activity.getString(R.string.camera_select_size), adapter.activity.maxSelectCount));
                return;
            }
            adapter.activity.selectedIds.add(path);
        }

        // Any selection shows and animates the count and enables all three buttons; an empty
        // selection hides the count and disables them.
        if (adapter.activity.selectedIds.size() > 0) {
            adapter.activity.countText.setVisibility(View.VISIBLE);
            adapter.activity.previewButton.setEnabled(true);
            adapter.activity.sendButton.setEnabled(true);
            adapter.activity.finishButton.setEnabled(true);
            adapter.activity.countText.setText(adapter.activity.selectedIds.size() + "");
            adapter.activity.countText.startAnimation(adapter.countAnimation);
        } else {
            adapter.activity.countText.setVisibility(View.GONE);
            adapter.activity.previewButton.setEnabled(false);
            adapter.activity.sendButton.setEnabled(false);
            adapter.activity.finishButton.setEnabled(false);
        }
        // Redraws so each cell's selected mark matches selectedIds.
        adapter.notifyDataSetChanged();
    }
}
