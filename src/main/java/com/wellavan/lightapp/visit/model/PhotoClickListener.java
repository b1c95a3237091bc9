/*
 * Click handler for one photo grid cell, bound to its adapter and position. It opens either the
 * visit detail screen or a full-screen preview of all photos starting at the clicked one, then
 * sets a transition animation, which needs the adapter's context to be an Activity.
 */
package com.wellavan.lightapp.visit.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.camera.CameraPreviewActivity;
import com.wellavan.lightapp.visit.SeniorVisitRecordDetailActivity;

class PhotoClickListener implements View.OnClickListener {
	final PhotoGridAdapter adapter;
	final int position;
	
	PhotoClickListener(final PhotoGridAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		// The third cell stands for the remaining photos and opens the visit detail
		if (!adapter.readOnly && adapter.photoList.size() != 3 &&  position == 2 ) {
			Intent intentDetail = new Intent(
					adapter.context, SeniorVisitRecordDetailActivity.class);
			intentDetail.putExtra("seniorVisitInfo", adapter.visitInfo);
			intentDetail
					.putExtra("from","seniorVisitRecord");
			intentDetail.putExtra("editable", false);
			intentDetail.putExtra("canViewCM", true);
			intentDetail.putExtra("ischexiao", adapter.isRevoked);
			adapter.context.startActivity(intentDetail);

			((Activity) adapter.context).overridePendingTransition(
					R.anim.slide_right_in, R.anim.slide_left_out);
			return;

		}

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("from", "daily_main");
		intent.putExtra("position", position);
		intent.putExtra("photolist", adapter.photoList);
		intent.setClass(adapter.context, CameraPreviewActivity.class);
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
		((Activity) adapter.context).overridePendingTransition(
				R.anim.zoom_in, 0);
	}
}
