/*
 * Click handler that keeps one local file path and opens it with FileDownloader.openFile, using
 * its adapter's context.
 */
package com.wellavan.lightapp.kehu.adapter;

import android.view.View;

import com.welmerex.gaea.client.printer.FileDownloader;

class OpenFileListener implements View.OnClickListener{
	
	final FileListAdapter adapter;
	final String filePath;
	
	OpenFileListener(FileListAdapter adapter, String filePath) {
		super();
		this.adapter = adapter;
		this.filePath = filePath;
	}
	
	@Override
	public void onClick(View arg0) {
		//打开附件
		FileDownloader.openFile(adapter.context, filePath);
		
	}
}
