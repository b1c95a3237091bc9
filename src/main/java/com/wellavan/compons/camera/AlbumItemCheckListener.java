package com.wellavan.compons.camera;

import android.view.View;
import android.widget.AdapterView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.CustomerToast;

/**
 * Keeps the album's checked pictures within maxSelectCount: a check beyond it is undone with a
 * toast.
 */
class AlbumItemCheckListener implements AdapterView.OnItemClickListener {
	final CameraAlbumActivity activity;

	AlbumItemCheckListener(CameraAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.listView.isItemChecked(position)
				&& activity.listView.getCheckedItemCount() > activity.maxSelectCount) {
			activity.listView.setItemChecked(position, false);
			CustomerToast.showToast(activity,
					String.format(activity.getString(R.string.camera_select_size), activity.maxSelectCount));
		}
	}
}
