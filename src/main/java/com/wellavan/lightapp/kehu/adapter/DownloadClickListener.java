/*
 * Click handler that keeps a row position and asks its FileListAdapter to start downloading the
 * file at that position.
 */
package com.wellavan.lightapp.kehu.adapter;

import android.view.View;

class DownloadClickListener implements View.OnClickListener{

	final FileListAdapter adapter;
	final int position;
	
	DownloadClickListener(FileListAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		adapter.startDownload(position);
		
	}
}
