/*
 * Downloads one file for preview on a background thread while a horizontal progress dialog is
 * shown. A single shared instance is used. setDownloadParams stores the source, size, ids and
 * handler and builds the dialog, showAndStart shows it and starts run, and reset cancels the
 * download and drops the dialog. run downloads to the cache path and, unless cancelled, sends the
 * handler a result message that carries that path.
 */
package com.wellavan.lightapp.docmanager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;

/**
 * 在线预览：下载到缓存目录，进度 4097，完成 4098（obj 为文件路径），失败 4099
 */
public class DocDownloadProgressDialog implements Runnable {

	private static DocDownloadProgressDialog instance;

	private ProgressDialog dialog;
	private Handler handler;
	private String src;
	private int size;
	private String fileId;
	private String fileName;
	/**
	 * Volatile because reset sets it on one thread while run reads it on the download thread.
	 */
	private volatile boolean cancelled;

	public static synchronized DocDownloadProgressDialog getInstance() {
		if (instance == null) {
			instance = new DocDownloadProgressDialog();
		}
		return instance;
	}

	public void reset() {
		// Set before dismissing, so a run still in progress sends no result.
		cancelled = true;
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}

	public void setDownloadParams(Activity activity, String src, String size, String fileId,
			String fileName, Handler handler) {
		this.src = src;
		// An unreadable size becomes 0.
		this.size = CommonUtils.parseIntOr(size, 0);
		this.fileId = fileId;
		this.fileName = fileName;
		this.handler = handler;
		dialog = new ProgressDialog(activity);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setMessage(activity.getString(R.string.dm_progress));
		dialog.setMax(100);
		// The back key does not close the dialog; it closes through reset or at the end of run.
		dialog.setCancelable(false);
	}

	public void showAndStart() {
		// Cleared here so an instance that was reset earlier can run again.
		cancelled = false;
		dialog.show();
		// Needs setDownloadParams first, since the dialog and the parameters come from it.
		new Thread(this).start();
	}

	public void setProgress(int progress) {
		if (dialog != null) {
			dialog.setProgress(progress);
		}
	}

	@Override
	public void run() {
		String path = DocManagerUtil.cachePath(fileId, fileName);
		// The handler, the progress code 4097 and this object are passed to
		// FileDownloadTask.download, which returns whether the download succeeded.
		boolean ok = FileDownloadTask.download(src, path, size, handler, 4097, this);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// After reset no message is sent, so the handler hears nothing about a cancelled download.
		if (cancelled) {
			return;
		}
		Message msg = handler.obtainMessage(ok ? 4098 : 4099);
		// The path is sent with both the success and the failure message.
		msg.obj = path;
		handler.sendMessage(msg);
	}

	boolean isCancelled() {
		return cancelled;
	}
}
