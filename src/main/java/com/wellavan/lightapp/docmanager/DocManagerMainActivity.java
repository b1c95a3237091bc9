/*
 * Lists the documents and folders of the root, or of one folder when a folderid extra is given,
 * from the local DocManager tables. loadFiles clears or keeps those tables, then starts a
 * DocRequestThread that reports to MainHandler, and message 1 makes refreshList reread the tables.
 * DM_LAST_TIME and DM_OPEN_FOLDER, kept through AppHelper, decide whether a load is incremental or
 * starts from an empty table. The shared cache directory is wiped when the screen is created and
 * again when it is destroyed.
 */
package com.wellavan.lightapp.docmanager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.FileDownloader;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.docmanager.DMtab;
import com.wellavan.base.db.docmanager.DocManager;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.docmanager.adapter.DocListAdapter;
import com.wellavan.lightapp.docmanager.request.DocRequestThread;
import com.wellavan.lightapp.docmanager.request.model.GetMainDmRequest;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class DocManagerMainActivity extends WqBaseActivity implements View.OnClickListener{

	/** UI Handler 用于接收UI线程信息 */
	private MainHandler handler;
	/** 标题 */
	TextView titleView;
	/** 内容列表 */
	private ListView listView;
	/** 列表适配器 */
	private DocListAdapter adapter;
	/** 文件文件夹列表 */
	List<DMtab> fileList;
	/** 下载进度对话框 */
	private DocDownloadProgressDialog downloader;
	/** 下载大文件确认对话框 */
	ConfirmDialog largeFileDialog;
	/** 错误对话框 */
	ConfirmDialog errorDialog;
	/** 空白页 */
	private LinearLayout emptyLayout;
	/** 文件夹Id */
	private String folderId;

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.doc_manager_main_back:
			finish();
			break;
		case R.id.doc_manager_main_search:
			openSearch();
			break;
		case R.id.doc_manager_main_mydownload:
			startActivity(new Intent(DocManagerMainActivity.this,
					DocManagerMyDownloadActivity.class));
			overridePendingTransition(R.anim.slide_right_in, 
					R.anim.slide_left_out);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_doc_manager_main_layout);
		handler = new MainHandler(this);
		folderId = getIntent().getStringExtra("folderid");
		// Clearing here also discards online-view copies that the detail screen keeps under the
		// same cacheDir.
		clearCache();
		initViews();//初始化视图元素
		// Runs after initViews because the request thread's reply updates the list and the empty
		// view.
		loadFiles();//判断刷新数据
	}

	/**
	 * UI初始化控件
	 */
	private void initViews() {
		ImageView backButton = (ImageView) findViewById(R.id.doc_manager_main_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.doc_manager_main_title);
		if(TextUtils.isEmpty(getIntent().getStringExtra("title"))){
			titleView.setText(getString(R.string.dm_title));
		}else{
			titleView.setText(getIntent().getStringExtra("title"));
		}

		ImageView schButton = (ImageView) findViewById(R.id.doc_manager_main_search);
		schButton.setOnClickListener(this);
		RelativeLayout mDownloadButton = (RelativeLayout) findViewById(R.id.doc_manager_main_mydownload);
		mDownloadButton.setOnClickListener(this);
		
		LinearLayout lay_title = (LinearLayout) findViewById(R.id.doc_manager_lay_title);
		// Inside a folder the my-download entry and title bar are hidden; at the root both are
		// shown.
		if(!TextUtils.isEmpty(folderId)){
			mDownloadButton.setVisibility(View.GONE);
			lay_title.setVisibility(View.GONE);
		}else{
			mDownloadButton.setVisibility(View.VISIBLE);
			lay_title.setVisibility(View.VISIBLE);
		}

		emptyLayout = (LinearLayout) findViewById(R.id.doc_manager_main_nnv_view);
		listView = (ListView) findViewById(R.id.doc_manager_main_list);
		adapter = new DocListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener(this));
	}

	/**
	 * 打开文件详情界面
	 * @param tab
	 */
	final void openFileDetail(DMtab tab){
		Intent intent = new Intent(DocManagerMainActivity.this,
				DocManagerFileDetailActivity.class);
		// Extras are filled from DMtab getters in this exact pairing, e.g. filesrc from
		// getFileSize and filesize from getFileOwner. The detail screen reads them by key, so both
		// sides must change together.
		intent.putExtra("fileid", tab.getTabId());
		intent.putExtra("filename", tab.getFileExt());
		intent.putExtra("filetype", tab.getFileDate());
		intent.putExtra("filesize", tab.getFileOwner());
		intent.putExtra("filetime",tab.getTabTitle());
		intent.putExtra("fileuser", tab.getFileRemark());
		intent.putExtra("filepath", tab.getFileStatus());
		intent.putExtra("filesrc", tab.getFileSize());
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, 
				R.anim.slide_left_out);
	}

	/**
	 * 加载文件列表数据
	 */
	private void loadFiles() {
		// Folder mode always starts from scratch: it sets DM_OPEN_FOLDER, empties the table,
		// clears the last time and requests with that folder id.
		if(!TextUtils.isEmpty(folderId)){
			AppHelper.saveBoolean(DocManagerMainActivity.this, "DM_OPEN_FOLDER", true);
			//清空数据库
			DocManager.getInstance(ExmobiApp.getInstance()).deleteAllTabs();
			AppHelper.saveString(DocManagerMainActivity.this, "DM_LAST_TIME", "");
			GetMainDmRequest req = new GetMainDmRequest("",folderId);
			new DocRequestThread(handler, req).start();
		}else{
			// Returning to the root after a folder load resets the flag and the last time, so the
			// folder's rows are not kept as the base for an incremental load.
			if(AppHelper.getBoolean2(DocManagerMainActivity.this, "DM_OPEN_FOLDER", false)){
				//重置文件夹标识和上次更新时间
				AppHelper.saveBoolean(DocManagerMainActivity.this, "DM_OPEN_FOLDER", false);
				AppHelper.saveString(DocManagerMainActivity.this, "DM_LAST_TIME", "");
			}
			String lastTime = AppHelper.getString2(DocManagerMainActivity.this, "DM_LAST_TIME", "");
			// An empty last time wipes the table and sends an empty time; otherwise the stored
			// time is sent and existing rows stay. E.g. the first root load after a folder resets
			// the flag, empties the time, wipes the table and sends request("", "").
			if(TextUtils.isEmpty(lastTime)){
				//清空数据库
				DocManager.getInstance(ExmobiApp.getInstance()).deleteAllTabs();
			}
			GetMainDmRequest req = new GetMainDmRequest(lastTime,"");
			new DocRequestThread(handler, req).start();
		}
	}

	/**
	 * 打开子文件夹
	 * @param tab
	 */
	final void openSubFolder(DMtab tab){
		Intent intent = new Intent(this,DocManagerSubFolderActivity.class);
		// The child screen gets the parent id from getFilePath, its own id from getTabId and its
		// name from getFileExt.
		intent.putExtra("fatherid", tab.getFilePath());
		intent.putExtra("selfid", tab.getTabId());
		intent.putExtra("name", tab.getFileExt());
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, 
				R.anim.slide_left_out);
	}

	/**
	 * UI线程 Handler
	 * UI-Thread Handler for refreshing UI
	 */
	public static class MainHandler extends Handler{

		/**
		 * A weak reference, so queued replies do not hold a finished activity; replies that arrive
		 * after it is collected are ignored.
		 */
		private WeakReference<DocManagerMainActivity> activityRef;

		private MainHandler(DocManagerMainActivity activity) {
			activityRef = new WeakReference<DocManagerMainActivity>(activity);
		}

		@Override
		public void dispatchMessage(Message msg) {
			final DocManagerMainActivity activity = activityRef.get();
			int progress;
			if(activity!=null){
				// Called for every message, progress updates included.
				activity.dismissProgressDialog();
				switch(msg.what){
				case 1:// 初始化列表项
					// Message 1 means the request finished; the list is rebuilt from the database,
					// not from the message.
					activity.refreshList();
					break;
				// 4097 to 4099 serve the online-view dialog, which was given this handler in
				// startDownload.
				case 4099:
					activity.showOnlineErrorDialog();//显示错误对话框
					break;
				case 4097:
					progress = msg.arg1;
					activity.downloader.setProgress(progress);
					break;
				case 4098:
					String path = (String) msg.obj;
					FileDownloader.openFile(activity, path);
					break;
				default:
					break;
				}
			}
		}
	}


	/**
	 * 刷新列表
	 */
	private void refreshList() {
		// The root id stored in the database decides what is listed. With no root id, or no rows
		// under it, the empty view shows.
		String userId = DocManager.getInstance(this).findRootId();
		if(!TextUtils.isEmpty(userId)){
			
			// When the root is the opened folder, the title is replaced by that folder's stored
			// name if one exists.
			if(userId.equals(folderId)){
				String newTitle = DocManager.getInstance(this).findExtById(folderId);
				if(!TextUtils.isEmpty(newTitle)){
					titleView.setText(newTitle);
				}
			}
			
			fileList = DocManager.getInstance(this).queryByUser(userId);
			if(fileList!=null&&fileList.size()>0){
				adapter.setItems(fileList);
				adapter.notifyDataSetChanged();
				listView.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
			}else{
				listView.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
			}
		}else{
			listView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 下载大文件提示
	 */
	final void confirmLargeDownload(DMtab tab){
		// The listener is built with the tab, so the confirmation is tied to this item.
		largeFileDialog = new ConfirmDialog(this, "", 
				getString(R.string.dm_file_5M), 
				ConfirmDialog.TYPE_CONFIRM,
				new LargeFileDownloadListener(this,tab)
				);
		largeFileDialog.setLeftButton(getString(R.string.cancel));
		largeFileDialog.setRightButton(getString(R.string.ok));
		largeFileDialog.show();
	}

	/**
	 * 打开查询页
	 */
	private void openSearch() {
		Intent intent = new Intent(DocManagerMainActivity.this,DocManagerSearchActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, 
				R.anim.slide_left_out);
	}

	/**
	 * 开始下载
	 * @param tab
	 */
	final void startDownload(DMtab tab){
		// The shared dialog is reset before new parameters are set. getFileSize and getFileOwner
		// sit in the source and size slots, matching the filesrc and filesize extras in
		// openFileDetail.
		downloader = DocDownloadProgressDialog.getInstance();
		downloader.reset();
		downloader.setDownloadParams(this, tab.getFileSize(),tab.getFileOwner(),
				tab.getTabId(),tab.getFileExt(),handler);
		downloader.showAndStart();
	}

	/**
	 * 清空缓存目录
	 */
	private void clearCache() {
		// Deletes the whole cacheDir tree, not just one user's subfolder.
		File cache = new File(DocManagerUtil.cacheDir);
		if(cache.exists()){
			FileDownloader.deleteRecursively(cache);
		}
	}

	@Override
	protected void onDestroy() {
		// Cached previews do not outlive this screen.
		clearCache();
		super.onDestroy();
	}

	/**
	 * online错误对话框
	 */
	final void showOnlineErrorDialog(){
		// Online-view failure dialog with a single OK button; ErrorRetryListener handles the
		// press.
		errorDialog = new ConfirmDialog(this, "", 
				getString(R.string.dm_online_error), ConfirmDialog.
				TYPE_ERROR,
				new ErrorRetryListener(this));
		errorDialog.setButton(
				getString(R.string.ok), R.id.button3);
		errorDialog.show();
	}

}
