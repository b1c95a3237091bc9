/*
 * Puts a loaded thumbnail into the grid cell whose ImageView is tagged with that image path. If no
 * view carries the tag any more, for example because the cell was reused for another path while
 * loading, the drawable is dropped.
 */
package com.wellavan.compons.camera;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class AlbumThumbnailBinder implements CameraAlbumActivity.ThumbnailCallback {
    final CameraAlbumActivity.AlbumGridAdapter adapter;

    AlbumThumbnailBinder(CameraAlbumActivity.AlbumGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String path) {
        ImageView view = (ImageView)adapter.activity.gridView.findViewWithTag(path);
        if (view != null) {
            view.setImageDrawable(drawable);
        }
    }
}
