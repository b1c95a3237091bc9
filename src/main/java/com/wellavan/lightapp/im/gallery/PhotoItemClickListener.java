/*
 * Opens the full-screen browser at the tapped grid position and hands over the picker's full photo
 * list through the static reviewList. Request code 110 makes GalleryActivity replace its list with
 * the browser's result.
 */
package com.wellavan.lightapp.im.gallery;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welmerex.shennongke.client.R;

/**
 *@Comments 照片选择点击监听器
 */
class PhotoItemClickListener implements AdapterView.OnItemClickListener {
	final GalleryActivity activity;
	PhotoItemClickListener (GalleryActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position,
			long id) {
		Intent intent = new Intent(activity, GalleryReviewActivity.class);
		GalleryActivity.reviewList = activity.photoList;
		intent.putExtra("position", position);
		activity.startActivityForResult(intent, 110);
		activity.overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_left_out);
	}
}
