/*
 * Opens the full-screen camera preview activity on the tapped image of an image preview. It
 * commits pending changes, then builds one map per image holding an index id and a path. The
 * tapped image's index becomes the start position, and the lists are passed as intent extras.
 */
package com.wellavan.lightapp.syorder.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.camera.CameraPreviewActivity;
import com.wellavan.lightapp.common.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class ImagePreviewOpenListener implements View.OnClickListener {

	final SyImagePreview.ImagePreviewAdapter adapter;

	ImagePreviewOpenListener(SyImagePreview.ImagePreviewAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		int currentSelect = 0;
		this.adapter.preview.commitPending();
		ArrayList<Map<String, Object>> photoList = new ArrayList<Map<String, Object>>();
		ArrayList<String> idList = new ArrayList<String>();
		// Skip the last item when it has no original path
		int length = TextUtils.isEmpty(this.adapter.preview.imageItems
				.get(this.adapter.preview.imageItems.size() - 1).originalPath) ? this.adapter.preview.imageItems
				.size() - 1 : this.adapter.preview.imageItems.size();
		int len = length;
		// Ids are the string indexes, so three images get "0", "1" and "2"; if the last item has
		// no original path, only two entries are built.
		for (int i = 0; i < len; i++) {
			HashMap<String, Object> itemInfo = new HashMap<String, Object>();
			itemInfo.put("image_id", "" + i);
			// Each entry uses the item's path and falls back to originalPath when path is empty.
			itemInfo.put("path", TextUtils.isEmpty(this.adapter.preview.imageItems.get(i).path) ? this.adapter.preview.imageItems
					.get(i).originalPath : this.adapter.preview.imageItems
					.get(i).path);
			idList.add("" + i);
			photoList.add(itemInfo);
			// The tapped item is matched with equals against the tag; if nothing matches, the
			// position stays 0.
			if (this.adapter.preview.imageItems.get(i).equals(
					(ImageItem) (v.getTag()))) {
				currentSelect = i;
			}
		}
		Intent intent = new Intent(this.adapter.preview.getContext(),
				CameraPreviewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("from", "cm_cameratext");
		intent.putExtra("position", currentSelect);
		intent.putExtra("photolist", photoList);
		intent.putExtra("idList", idList);
		intent.putExtra("isedit", false);
		intent.putExtras(bundle);
		this.adapter.preview.getContext().startActivity(intent);
		((Activity) this.adapter.preview.getContext()).overridePendingTransition(
				R.anim.zoom_in, 0);
	}
}
