/*
 * Opens the photo preview screen when a visit record's thumbnail is tapped. It builds a list of
 * id/path maps and a parallel id list from the URL array, then starts CameraPreviewActivity with
 * them.
 */
package com.wellavan.lightapp.visit.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.camera.CameraPreviewActivity;

import java.util.ArrayList;
import java.util.HashMap;

class ImagePreviewClickListener implements View.OnClickListener {

	final VisitRecordAdapter2 adapter;
	final String[] urls;

	ImagePreviewClickListener(VisitRecordAdapter2 adapter, String[] urls) {
		this.adapter = adapter;
		this.urls = urls;
	}

	@Override
	public void onClick(View v) {
		ArrayList<HashMap<String, Object>> photolist = new ArrayList<HashMap<String, Object>>();
		ArrayList<String> idList = new ArrayList<String>();
		// Each photo's id is its array index as a string, so URLs a and b give maps {"0", a} and
		// {"1", b} and the id list ["0", "1"].
		for (int i = 0; i < urls.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("image_id", "" + i);
			map.put("path", urls[i]);
			idList.add("" + i);
			photolist.add(map);
		}
		// The adapter's context must be an Activity, since starting the screen and setting its
		// zoom-in transition both cast it.
		Intent intent = new Intent(adapter.getContext(), CameraPreviewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("from", "cm_cameratext");
		// The preview always opens at the first photo, with isedit set to false.
		intent.putExtra("position", 0);
		intent.putExtra("photolist", photolist);
		intent.putExtra("idList", idList);
		intent.putExtra("isedit", false);
		intent.putExtras(bundle);
		((Activity) adapter.getContext()).startActivity(intent);
		((Activity) adapter.getContext()).overridePendingTransition(R.anim.zoom_in, 0);
	}
}
