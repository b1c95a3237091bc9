/*
 * Shared helpers for the document screens. Files are kept per user in a preview cache folder and a
 * download folder, named by file id and name, and count as complete only when their length equals
 * the expected size. It also checks that an entry's folder chain reaches the root and removes
 * download records whose file is gone. It formats server times relative to today, picks an icon by
 * type, and builds the list and the detail intent that the three list screens share.
 */
package com.wellavan.lightapp.docmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.docmanager.DMDownloadtab;
import com.wellavan.base.db.docmanager.DMtab;
import com.wellavan.base.db.docmanager.DocManager;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.docmanager.adapter.DocListAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 文档库工具：缓存与下载目录、文件校验、时间与图标
 */
public class DocManagerUtil {

	/** 在线预览缓存目录 */
	public static String cacheDir = AppConfig.getInstance().getSdcardDir() + "data/dmcache/";
	/** 非 Wi-Fi 下超过该大小（5M）需确认 */
	public static long cacheLimit = 5 * 1024 * 1024;

	/**
	 * Every path includes the logged-in user's id, so different users' files are kept in separate
	 * folders.
	 */
	private static String userId() {
		return LoginSettings.getInstance().getUserId(ExmobiApp.getInstance());
	}

	/** 在线预览缓存文件路径 */
	public static String cachePath(String fileId, String fileName) {
		// For example, file id 12 and name a.pdf give cacheDir + userId + "/12_FILEID_a.pdf".
		return cacheDir + userId() + "/" + fileId + "_FILEID_" + fileName;
	}

	/** 下载文件路径 */
	public static String downloadPath(String fileId, String fileName) {
		return AppConfig.getInstance().getSdcardDir() + "data/dmdownload/" + userId() + "/" + fileId + "_FILEID_" + fileName;
	}

	private static boolean isComplete(String path, int size) {
		File file = new File(path);
		// An expected size of 0, as comes from an unreadable size, matches an existing empty file.
		return file.exists() && file.length() == size;
	}

	public static boolean isCachedFileValid(String fileName, int size, String fileId) {
		return isComplete(cachePath(fileId, fileName), size);
	}

	public static boolean isDownloadedFileValid(String fileName, int size, String fileId) {
		return isComplete(downloadPath(fileId, fileName), size);
	}

	/**
	 * 条目所在的文件夹链能否回到根（"-1"）：不能的条目不再保存
	 */
	public static boolean isFolderDownloaded(Context context, DMtab tab) {
		DocManager manager = DocManager.getInstance(context);
		String parent = tab.getFilePath();
		// At most 64 steps are taken, so a loop in the parent links ends in false instead of
		// running forever.
		for (int depth = 0; depth < 64; depth++) {
			if ("-1".equals(parent)) {
				return true;
			}
			// A missing parent means the chain is broken.
			if (TextUtils.isEmpty(parent)) {
				return false;
			}
			// Moves to the parent of the current folder.
			parent = manager.findPathById(parent);
		}
		return false;
	}

	/**
	 * 本地文件已不存在的下载记录从“我的下载”中删除
	 */
	public static void reconcileDownloadedFiles(Context context) {
		DocManager manager = DocManager.getInstance(context);
		List<DMDownloadtab> downloads = manager.listDownloads();
		for (DMDownloadtab d : downloads) {
			// Checks the download path built from the record's id and name, so a file that was
			// moved or renamed counts as gone.
			if (!new File(downloadPath(d.getSelfId(), d.getFileName())).exists()) {
				manager.deleteDownload(d.getSelfId());
			}
		}
	}

	/**
	 * 服务器时间（yyyy-MM-dd HH:mm:ss）显示为 今天/昨天 HH:mm，更早的显示日期
	 */
	public static String formatRelativeTime(Context context, String time) {
		if (TextUtils.isEmpty(time)) {
			return "";
		}
		Date date;
		try {
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
		} catch (Exception e) {
			// A time that does not parse is shown as it was given.
			return time;
		}
		// day becomes today's midnight, and anything at or after it counts as today.
		Calendar day = Calendar.getInstance();
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		String hm = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
		if (!date.before(day.getTime())) {
			return context.getString(R.string.dm_today) + " " + hm;
		}
		// Stepping back one day gives yesterday's midnight: 23:59:59 yesterday is before today's
		// midnight but not before this one, so it shows the yesterday label and 23:59.
		day.add(Calendar.DAY_OF_MONTH, -1);
		if (!date.before(day.getTime())) {
			return context.getString(R.string.dm_yesterday) + " " + hm;
		}
		// Older times show only the date.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
	}

	/** 按服务器文件类型取图标 */
	public static Drawable getFileIcon(Context context, String type) {
		// Matching is by substring in this order, so docx gets the Word icon and a type containing
		// both doc and pdf also gets Word.
		String t = type.toLowerCase(Locale.US);
		int id;
		if (t.contains("doc")) {
			id = R.drawable.dm_word;
		} else if (t.contains("xls")) {
			id = R.drawable.dm_excel;
		} else if (t.contains("ppt")) {
			id = R.drawable.dm_ppt;
		} else if (t.contains("pdf")) {
			id = R.drawable.dm_pdf;
		} else if (t.contains("jpg") || t.contains("jpeg") || t.contains("png") || t.contains("gif")) {
			id = R.drawable.dm_image;
		} else {
			id = R.drawable.dm_other;
		}
		return context.getResources().getDrawable(id);
	}

	/** 子文件夹、搜索、我的下载共用的列表 */
	static void showList(Activity activity, List<DMtab> tabs, boolean simpleDesc,
			AdapterView.OnItemClickListener listener) {
		ListView list = (ListView) activity.findViewById(R.id.doc_manager_list_view);
		// A new adapter is made on each call, so the search screen can pass a fresh list every
		// time.
		DocListAdapter adapter = new DocListAdapter(activity);
		adapter.setSimpleDesc(simpleDesc);
		adapter.setItems(tabs);
		list.setAdapter(adapter);
		list.setOnItemClickListener(listener);
		// An empty list hides the list view and shows the empty view instead.
		list.setVisibility(tabs.isEmpty() ? View.GONE : View.VISIBLE);
		activity.findViewById(R.id.doc_manager_list_empty).setVisibility(tabs.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/** 打开文件详情，参数与 DocManagerMainActivity.openFileDetail 相同 */
	static void openFileDetail(Activity activity, DMtab tab) {
		Intent intent = new Intent(activity, DocManagerFileDetailActivity.class);
		// Reads the fields back from where DocManagerMyDownloadActivity put them, for example the
		// file name from fileExt and the source from fileSize.
		intent.putExtra("fileid", tab.getTabId());
		intent.putExtra("filename", tab.getFileExt());
		intent.putExtra("filetype", tab.getFileDate());
		intent.putExtra("filesize", tab.getFileOwner());
		intent.putExtra("filetime", tab.getTabTitle());
		intent.putExtra("fileuser", tab.getFileRemark());
		intent.putExtra("filepath", tab.getFileStatus());
		intent.putExtra("filesrc", tab.getFileSize());
		activity.startActivity(intent);
	}
}
