/*
 * Streams a remote file over HTTP into a local path, reports percent progress through a Handler,
 * and deletes any partial file. Run as a Runnable, it serves the file detail screen: it raises the
 * screen's downloading flag, saves to the path built from the file's id and name, and passes the
 * byte count to onDownloadFinished. Callers that show a progress dialog use the static download
 * instead. Either way, cancelling is checked after each chunk is read.
 */
package com.wellavan.lightapp.docmanager;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.welmerex.gaea.client.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件详情页的下载线程：进度发 what=1，结束调 onDownloadFinished(收到的字节数)
 */
class FileDownloadTask implements Runnable {
	final DocManagerFileDetailActivity activity;

	FileDownloadTask(DocManagerFileDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.downloading = true;
		// Reset here; receive sets it again only after the first chunk has been read.
		activity.downloadStarted = false;
		String path = DocManagerUtil.downloadPath(activity.fileId, activity.fileName);
		int received = receive(activity.fileSrc, path, activity.fileSizeBytes, activity.handler, 1, activity, null);
		activity.downloading = false;
		activity.onDownloadFinished(received);
	}

	static boolean download(String src, String path, int size, Handler handler, int what,
			DocDownloadProgressDialog dialog) {
		// Success means exactly size bytes arrived; a refused request gives -1 and a cancel or
		// error gives fewer bytes, so both count as failure.
		return receive(src, path, size, handler, what, null, dialog) == size;
	}

	/**
	 * 下载到 path，返回收到的字节数；中途取消或出错时删除不完整的文件
	 */
	private static int receive(String src, String path, int size, Handler handler, int what,
			DocManagerFileDetailActivity activity, DocDownloadProgressDialog dialog) {
		if (TextUtils.isEmpty(src)) {
			return -1;
		}
		// A relative src gets the configured server URL in front.
		String url = src.startsWith("http") ? src : AppConfig.getServerUrl() + src;
		File target = new File(path);
		target.getParentFile().mkdirs();
		int total = 0;
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		boolean complete = false;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return -1;
			}
			in = conn.getInputStream();
			out = new FileOutputStream(target);
			byte[] buf = new byte[8192];
			int n;
			int last = -1;
			while ((n = in.read(buf)) > 0) {
				// The chunk just read is dropped, and because complete stays false the partial
				// file is deleted in finally.
				if (dialog != null ? dialog.isCancelled() : !activity.downloading) {
					return total;
				}
				if (activity != null) {
					activity.downloadStarted = true;
				}
				out.write(buf, 0, n);
				total += n;
				// Uses long math so large files cannot overflow: 4096 of 8192 bytes gives 50. A
				// message goes out only when the percent changes.
				int progress = size > 0 ? (int) (total * 100L / size) : 0;
				if (progress != last && handler != null) {
					last = progress;
					Message msg = handler.obtainMessage(what);
					msg.arg1 = progress;
					handler.sendMessage(msg);
				}
			}
			complete = true;
			return total;
		} catch (Exception e) {
			return total;
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (Exception e) {
			}
			if (conn != null) {
				conn.disconnect();
			}
			if (!complete) {
				target.delete();
			}
		}
	}
}
