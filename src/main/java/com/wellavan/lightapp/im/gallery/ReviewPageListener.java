/*
 * Keeps GalleryReviewActivity's header and toggles matched to paging. On each page selection it
 * updates the 1-based title, stores the new currentPosition, and redraws the selection and
 * original icons from that item's flags. The scroll callbacks do nothing.
 */
package com.wellavan.lightapp.im.gallery;

import android.support.v4.view.ViewPager;

import com.welmerex.shennongke.client.R;

/**
 *@Comments 图片滑动监听器
 */
class ReviewPageListener implements ViewPager.OnPageChangeListener {

	final GalleryReviewActivity activity;
	
	ReviewPageListener(GalleryReviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageSelected(int position) {
		activity.titleText.setText(activity.getResources().getString(R.string.im_gallery_review)
				+ (position + 1) + "/" + activity.photoList.size());
		// This must be stored before the lookups below and before any later click, since they all
		// read photoList at currentPosition.
		activity.currentPosition = position;

		if (activity.photoList.get(activity.currentPosition).selected) {
			activity.photoCheck.setImageResource(R.drawable.cm_checkbox_on);
		} else {
			activity.photoCheck.setImageResource(R.drawable.cm_checkbox_off);
		}
		// For an item marked original, the label repeats the file size, which is recalculated on
		// every page change.
		if (activity.photoList.get(activity.currentPosition).original) {
			activity.originalCheck.setImageResource(R.drawable.check_ok);
			activity.originalText
					.setText(activity.getString(R.string.original_image)
							+ ":("
							+ activity.getFileSizeMb(activity.photoList.get(
									activity.currentPosition).path) + "MB)");
		} else {
			activity.originalCheck.setImageResource(R.drawable.check_cancel);
			activity.originalText.setText(activity.getString(R.string.original_image));
		}
	}

	
}
