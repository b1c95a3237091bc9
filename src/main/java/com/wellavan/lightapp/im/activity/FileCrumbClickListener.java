/*
 * Click handler for one breadcrumb in the file picker that rebuilds the absolute path up to the
 * clicked level and navigates there.
 */
package com.wellavan.lightapp.im.activity;

import android.view.View;

import com.wellavan.lightapp.im.adapter.CustFileItemView;

import java.io.File;
import java.util.ArrayList;

class FileCrumbClickListener implements View.OnClickListener {
	final SelectFileActivity activity;
	final CustFileItemView itemView;
	final ArrayList pathSegments;

	@Override
	public void onClick(View v) {
		int level = itemView.getLevel();
		StringBuffer pathBuffer = new StringBuffer();
		// Joins segments 0 through level inclusive, each after a slash, e.g. level 1 over
		// [storage, emulated, 0] gives "/storage/emulated".
		for (int i = 0; i <= level; i++) {
			pathBuffer.append("/");
			pathBuffer.append((String) pathSegments.get(i));
		}
		activity.navigateTo(new File(pathBuffer.toString()));
	}

	FileCrumbClickListener(SelectFileActivity activity, CustFileItemView itemView, ArrayList pathSegments) {
		this.activity = activity;
		this.itemView = itemView;
		this.pathSegments = pathSegments;
	}
}
