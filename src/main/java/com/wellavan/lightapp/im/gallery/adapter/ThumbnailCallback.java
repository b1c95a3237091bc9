/*
 * Applies a thumbnail decoded in the background to a grid cell, but only while the cell's image
 * tag still equals the stored id. Results for items the cell no longer shows are dropped.
 */
package com.wellavan.lightapp.im.gallery.adapter;

import android.graphics.drawable.Drawable;

class ThumbnailCallback implements GalleryAdapter.LoadCallback {
	final GalleryAdapter adapter;
	final GalleryAdapter.ViewHolder holder;
	/**
	 * GalleryAdapter fills this with the item's thumbnailId, which matches the tag; onLoaded
	 * ignores its own path argument.
	 */
	final String path;

	ThumbnailCallback(GalleryAdapter adapter, GalleryAdapter.ViewHolder holder, String path) {
		this.adapter = adapter;
		this.holder = holder;
		this.path = path;
	}

	@Override
	public void onLoaded(Drawable drawable, String path) {
		if (holder.thumbnail.getTag() != null && holder.thumbnail.getTag().equals(this.path)) {
			if (drawable != null) {
				holder.thumbnail.setImageDrawable(drawable);
			}
		}
	}
}
