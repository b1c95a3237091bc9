/*
 * Opens CameraPreviewActivity at the first photo of a row, passing that row's paths and ids with
 * editing off and a zoom-in transition. The photo lists are built per row by addDynamicViews.
 */
package com.wellavan.lightapp.kehu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.camera.CameraPreviewActivity;

import java.util.ArrayList;

class PhotoPreviewClickListener implements View.OnClickListener {
	final CRCListFragment fragment;
	private ArrayList photoList;
	private ArrayList idList;

	public PhotoPreviewClickListener(CRCListFragment fragment, ArrayList photoList, ArrayList idList) {
		this.fragment = fragment;
		this.photoList = photoList;
		this.idList = idList;
	}

	@Override
	public void onClick(View v) {
		// getActivity returns null once the fragment is detached, and the click then does nothing.
		if (fragment.getActivity() != null) {

			Intent i = new Intent();
			i.setClass(fragment.getActivity(), CameraPreviewActivity.class);
			Bundle b = new Bundle();
			b.putString("from", "cm_cameratext");
			i.putExtra("position", 0);
			i.putExtra("photolist", photoList);
			i.putExtra("idList", idList);
			i.putExtra("isedit", false);
			i.putExtras(b);
			fragment.getActivity().startActivity(i);
			fragment.getActivity().overridePendingTransition(R.anim.zoom_in, 0);
		}
	}
}
