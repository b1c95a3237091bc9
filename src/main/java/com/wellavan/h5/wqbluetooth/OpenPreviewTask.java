/*
 * Starts H5PrintPreviewActivity with the printer's raw print JSON as the "jsonContent" extra.
 * PrintTask posts it to the UI thread after it registers the plugin as an observer.
 */
package com.wellavan.h5.wqbluetooth;

import android.content.Intent;

import com.wellavan.h5.wqbluetooth.acty.H5PrintPreviewActivity;

class OpenPreviewTask implements Runnable {
	final PrintTask task;

	OpenPreviewTask(PrintTask printTask) {
		task = printTask;
	}

	@Override
	public void run() {
		Intent i = new Intent(task.printer.activity, H5PrintPreviewActivity.class);
		i.putExtra("jsonContent", task.printer.printData);
		task.printer.activity.startActivity(i);
	}
	
}
