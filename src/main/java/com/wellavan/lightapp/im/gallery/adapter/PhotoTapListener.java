/*
 * Toggles the review screen's top bar and review layout between shown and hidden on each photo
 * tap. GalleryReviewActivity's static firstLoad flag records which state they are in. True means
 * shown, so a tap hides both views and clears the flag; the next tap shows them and sets it again.
 */
package com.wellavan.lightapp.im.gallery.adapter;

import android.view.View;

import com.wellavan.lightapp.im.gallery.GalleryReviewActivity;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
	final PhotoPagerAdapter adapter;

	PhotoTapListener(PhotoPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		if (GalleryReviewActivity.firstLoad) {
			GalleryReviewActivity.topBar.setVisibility(View.GONE);
			GalleryReviewActivity.reviewLayout.setVisibility(View.GONE);
			GalleryReviewActivity.firstLoad = false;
		} else {
			GalleryReviewActivity.topBar.setVisibility(View.VISIBLE);
			GalleryReviewActivity.reviewLayout.setVisibility(View.VISIBLE);
			GalleryReviewActivity.firstLoad = true;
		}
	}
}
