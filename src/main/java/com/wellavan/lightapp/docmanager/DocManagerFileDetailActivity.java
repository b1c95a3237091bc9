/*
 * Detail screen for one document whose metadata arrives as Intent extras. From here the user can
 * open a local copy, download the file, or preview it online. A download runs openRunnable on a
 * new thread and shows an inline progress bar, while an online preview goes through the shared
 * DocDownloadProgressDialog, which is handed this activity's handler. Results come back as handler
 * messages: 1 and 2 for the inline download, 4097 to 4099 for the dialog. While downloading is
 * set, the back button and back key ask to cancel instead of leaving.
 */
package com.wellavan.lightapp.docmanager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.FileDownloader;
import com.welmerex.gaea.client.printer.SettingsUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.docmanager.DMDownloadtab;
import com.wellavan.base.db.docmanager.DocManager;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.view.CustomerToast;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * One click listener serves the back, download, online-view and progress-cancel views.
 */
public class DocManagerFileDetailActivity extends WqBaseActivity implements View.OnClickListener{

	/** UI Handler 用于接收UI线程信息 */
	DetailHandler handler;
	/** FileId */
	String fileId;
	/** FileName */
	String fileName;
	/** FileType */
	private String fileType;
	/** FileSize */
	private String fileSize;
	/** FileSize 字节数 */
	int fileSizeBytes;
	/** FileTime */
	private String fileTime;
	/** FileTUser */
	private String fileUser;
	/** FilePath */
	private String filePath;
	/** fileSrc */
	String fileSrc;
	/** 下载按钮 */
	private Button downloadButton;
	/** 在线预览按钮 */
	private Button onlineViewButton;
	/** 下载进度对话框 */
	private DocDownloadProgressDialog downloader;
	/** 下载大文件确认对话框 */
	ConfirmDialog largeFileDialog;
	/** 错误对话框 */
	ConfirmDialog errorDialog;
	/** 取消对话框 */
	ConfirmDialog cancelDialog;
	/** 进度布局 */
	private LinearLayout progressLayout;
	/** 进度条 */
	private ProgressBar progressBar;
	/** 下载进度文本 */
	private TextView progressText;
	// 下载开始标识
	boolean downloadStarted = false;
	// 文件存在标识
	private boolean fileExists = false;
	// 下载标识
	boolean downloading = false;
	// 退出标识
	boolean exitRequested = false;
	// 线程执行体
	Runnable openRunnable = new FileDownloadTask(this);

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.doc_manager_file_detail_back:
			// While a download runs, leaving is not immediate: exitRequested records that the user
			// wants out, and the cancel dialog asks first.
			if(downloading){
				exitRequested = true;
				showCancelDialog();
			}else{
				finish();
			}
			break;
		case R.id.doc_manager_file_detail_download:
			// fileExists is set by refreshButtons, so this opens the file only if a valid
			// downloaded copy was found at the last refresh.
			if(fileExists){//文件已下载
				openLocalFile();
			}else{//文件未下载
				if(!SettingsUtils.isNetworkConnected(this)){
					showErrorDialog(false, 2);
					return;
				}
				// The large-file prompt applies only off Wi-Fi; on Wi-Fi a file above cacheLimit
				// proceeds without asking.
				if(fileSizeBytes>DocManagerUtil.cacheLimit&&!SettingsUtils.isWifiConnected(this)){
					// The argument tells LargeFileDialogListener which action was asked for: 1
					// here for download, 2 from online view.
					showLargeFileDialog(1);//显示下载大文件提示对话框
					return;
				}
				startDownload(); 
			}
			break;
		case R.id.doc_manager_file_detail_online_view:
			// A valid cached copy is opened directly. Its path is cacheDir, the user id, a slash,
			// then fileId + "_FILEID_" + fileName, so fileId 42 and a.pdf end in /42_FILEID_a.pdf.
			if(DocManagerUtil.isCachedFileValid(fileName,fileSizeBytes, fileId)){
				String dir =  DocManagerUtil.cacheDir+LoginSettings.getInstance().
				getUserId(ExmobiApp.getInstance())+"/";
				String filepath = dir+fileId+"_FILEID_"+fileName;
				FileDownloader.openFile(this, filepath);
			}else{
				if(!SettingsUtils.isNetworkConnected(this)){
					showErrorDialog(false, 2);
					return;
				}
				if(fileSizeBytes>DocManagerUtil.cacheLimit&&!SettingsUtils.isWifiConnected(this)){
					showLargeFileDialog(2);//显示下载大文件提示对话框
					return;
				}
				startOnlineView(); 
			}
			break;
		// Unlike the back path, this leaves exitRequested unchanged.
		case R.id.doc_manager_file_detail_progress_cancel:
			showCancelDialog();
			break;
		}
	}

	/**
	 * An empty download address only shows a toast. Otherwise the download button is swapped for
	 * the progress layout and openRunnable runs off the UI thread; the same FileDownloadTask
	 * instance is started on every call.
	 */
	final void startDownload(){
		// 判断下载地址是否为空
		if(TextUtils.isEmpty(fileSrc)){
			CustomerToast.showToast(this, getString(R.string.dm_src_error), 0);
		}else{
			progressLayout.setVisibility(View.VISIBLE);
			downloadButton.setVisibility(View.GONE);
			new Thread(openRunnable).start();
		}
	}

	/**
	 * The dialog is one shared instance, so it is reset first, then given this screen's parameters
	 * and handler, and only then shown and started. The String fileSize is passed here, not
	 * fileSizeBytes.
	 */
	final void startOnlineView(){
		downloader = DocDownloadProgressDialog.getInstance();
		downloader.reset();
		downloader.setDownloadParams(this, fileSrc,fileSize,fileId,fileName,handler);
		downloader.showAndStart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because Android rejects window features requested
		// after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_doc_manager_file_detail_layout);
		// The handler must exist before any download can start. readIntent must run before
		// initViews, which reads the file fields.
		handler = new DetailHandler(this);
		readIntent();//读取Intent
		initViews();//初始化视图元素
	}

	/**
	 * 读取Intent中的参数并初始化成员变量
	 */
	private void readIntent() {
		Intent intent = getIntent();
		fileId = intent.getStringExtra("fileid");
		fileName = intent.getStringExtra("filename");
		fileType = intent.getStringExtra("filetype");
		fileSize = intent.getStringExtra("filesize");
		// Byte count parsed from the size extra with 0 as the fallback. It drives the large-file
		// check and the validation of local and cached copies.
		fileSizeBytes = CommonUtils.parseIntOr(fileSize, 0);
		fileTime = intent.getStringExtra("filetime");
		fileUser = intent.getStringExtra("fileuser");
		filePath = intent.getStringExtra("filepath");
		fileSrc = intent.getStringExtra("filesrc");
	}

	/**
	 * 初始化视图元素
	 */
	private void initViews() {
		ImageView backButton = (ImageView) findViewById(R.id.doc_manager_file_detail_back);
		backButton.setOnClickListener(this);
		TextView titleText = (TextView) findViewById(R.id.doc_manager_file_detail_title);
		setTextOrDefault(titleText,fileName);
		TextView fileNameText = (TextView) findViewById(R.id.doc_manager_file_detail_name);
		setTextOrDefault(fileNameText,fileName);
		ImageView iconImage = (ImageView) findViewById(R.id.doc_manager_file_detail_icon);
		setIconImage(iconImage,fileType);
		TextView sizeText = (TextView) findViewById(R.id.doc_manager_file_detail_size);
		String size = FileDownloader.formatFileSize(fileSizeBytes);
		setTextOrDefault(sizeText,size);
		TextView timeText = (TextView) findViewById(R.id.doc_manager_file_detail_uploadtime);
		String time = DocManagerUtil.formatRelativeTime(this, fileTime);
		setTextOrDefault(timeText,time);
		TextView userText = (TextView) findViewById(R.id.doc_manager_file_detail_user);
		setTextOrDefault(userText,fileUser);
		TextView pathText = (TextView) findViewById(R.id.doc_manager_file_detail_path);
		setTextOrDefault(pathText,filePath);
		onlineViewButton = (Button) findViewById(R.id.doc_manager_file_detail_online_view);
		onlineViewButton.setOnClickListener(this);
		downloadButton = (Button) findViewById(R.id.doc_manager_file_detail_download);
		downloadButton.setOnClickListener(this);
		// Called only after both buttons are found, because it sets their text and visibility.
		refreshButtons();
		progressLayout = (LinearLayout) findViewById(R.id.doc_manager_file_detail_progress_rl);
		progressBar =(ProgressBar) findViewById(
				R.id.doc_manager_file_detail_progressbar);
		ImageView progressCancelText = (ImageView) findViewById(
				R.id.doc_manager_file_detail_progress_cancel);
		progressCancelText.setOnClickListener(this);
		progressText = (TextView)findViewById(
				R.id.doc_manager_file_detail_progress_text);
	}

	/**
	 * 显示下载大文件提示对话框
	 */
	private void showLargeFileDialog(int i) {
		largeFileDialog = new ConfirmDialog(this, "", 
				getString(R.string.dm_file_5M), 
				ConfirmDialog.TYPE_CONFIRM,
				new LargeFileDialogListener(this,i)
				);
		largeFileDialog.setLeftButton(getString(R.string.cancel));
		largeFileDialog.setRightButton(getString(R.string.ok));
		largeFileDialog.show();
	}

	/**
	 * Open the downloaded file.
	 */
	private void openLocalFile() {
		String dir=AppConfig.getInstance().getSdcardDir()+"data/dmdownload/"+LoginSettings.getInstance().getUserId(ExmobiApp.getInstance())+"/";
		String filepath =dir+fileId+"_FILEID_"+fileName;
		if(new File(filepath).exists()){
			FileDownloader.openFile(this, filepath);
		}else{
			refreshButtons();
		}
	}

	/**
	 * 设置图标
	 * @param iconImage
	 * @param type
	 */
	private void setIconImage(ImageView iconImage,String type) {
		if(!TextUtils.isEmpty(type)){
			iconImage.setImageDrawable(DocManagerUtil.
					getFileIcon(mContext, type));
		}else{
			iconImage.setImageDrawable(getResources().
					getDrawable(R.drawable.dm_other));
		}
	}

	/**
	 * 设置文本
	 * @param textView
	 * @param text
	 */
	private void setTextOrDefault(TextView textView,String text) {
		if(!TextUtils.isEmpty(text)){
			textView.setText(text);
		}else{
			textView.setText(getString(R.string.dm_unknown));
		}
	}

	/**
	 * 显示错误对话框
	 * @param retry true: 可以重试
	 */
	private void showErrorDialog(boolean retry,int i){
		// The dialog is suppressed only when retry is true and either a valid downloaded copy
		// exists or downloadStarted is set; with retry false it always shows. For example, after a
		// finished download whose file is valid, showErrorDialog(true, 1) shows nothing.
		boolean showDialog = DocManagerUtil.isDownloadedFileValid(
				fileName,fileSizeBytes, fileId)||downloadStarted;
		String error = "";
		// Code 1 gives the download message and 2 the online-view message; any other code falls
		// back to the download message.
		switch (i) {
		case 1:
			error = getString(R.string.dm_download_error);
			break;
		case 2:
			error = getString(R.string.dm_online_error);
			break;
		default:
			error = getString(R.string.dm_download_error);
			break;
		}
		if(!showDialog||!retry){
			errorDialog = new ConfirmDialog(this, "", 
					error, ConfirmDialog.
					TYPE_ERROR,
					new ErrorDialogListener(this));
			errorDialog.setButton(
					getString(R.string.ok), R.id.button3);
			errorDialog.show();
		}
	}

	/**
	 * 显示取消下载确认对话框
	 */
	private void showCancelDialog() {
		cancelDialog = new ConfirmDialog(this, "", 
				getString(R.string.dm_confirm_cancel), 
				ConfirmDialog.TYPE_CONFIRM,
				new CancelDialogListener(this)
				);
		cancelDialog.setLeftButton(getString(R.string.cancel));
		cancelDialog.setRightButton(getString(R.string.ok));
		cancelDialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here, whether it finishes the screen or opens the cancel dialog;
		// other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(downloading){
				exitRequested = true;
				showCancelDialog();
			}else{
				finish();
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * 文件下载完成
	 * @param fileSize
	 */
	final void onDownloadFinished(int fileSize){
		//保存下载文件到数据库
		if(fileSize==fileSizeBytes){
			// The parameter fileSize is the received byte count and shadows the String field,
			// hence this.fileSize below. A record is saved only when the count matches
			// fileSizeBytes, so 1024 received of 2048 expected saves nothing.
			DMDownloadtab model = new DMDownloadtab();
			model.setFilePath(filePath);
			model.setFileUser(fileUser);
			model.setFileType(fileType);
			model.setFileSrc(fileSrc);
			model.setFileCreateTime(fileTime);
			model.setFileName(fileName);
			model.setFileSize(this.fileSize);
			model.setSelfId(fileId);
			model.setFileDownloadTime(System.currentTimeMillis()+"");
			DocManager.getInstance(this).saveDownload(model);
		}
		// Message 2 is sent whether or not the sizes matched, so the UI is reset on the handler's
		// thread either way.
		Message message = handler.obtainMessage();
		message.what = 2;
		handler.sendMessage(message);
	}

	/**
	 * 刷新按钮
	 */
	private void refreshButtons() {
		// Rechecks the downloaded copy by name, size and id. When it is valid, the download button
		// becomes an open button and online view is hidden; otherwise both are offered.
		fileExists = DocManagerUtil.isDownloadedFileValid(
				fileName,fileSizeBytes,fileId);
		if(fileExists){
			downloadButton.setText(getString(R.string.dm_openfile));
			onlineViewButton.setVisibility(View.GONE);
		}else{
			downloadButton.setText(getString(R.string.dm_downloadfile));
			onlineViewButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * UI线程 Handler
	 * UI-Thread Handler for refreshing UI
	 */
	static class DetailHandler extends Handler{

		/**
		 * A weak reference, so a queued message does not keep a finished activity alive; messages
		 * that arrive after it is collected are dropped.
		 */
		private WeakReference<DocManagerFileDetailActivity> activityRef;

		private DetailHandler(DocManagerFileDetailActivity activity) {
			activityRef = new WeakReference<DocManagerFileDetailActivity>(activity);
		}

		@Override
		public void dispatchMessage(Message msg) {
			final DocManagerFileDetailActivity activity = activityRef.get();
			int progress;
			if(activity!=null){
				// Runs for every message, including each progress tick.
				activity.dismissProgressDialog();
				switch(msg.what){
				case 2:// 线程下载完毕
					// The download has ended: hide the progress bar, restore the button, clear
					// downloading, offer the retry error under showErrorDialog's rules, and
					// recompute the buttons from disk.
					activity.progressLayout.setVisibility(View.GONE);
					activity.downloadButton.setVisibility(View.VISIBLE);
					activity.progressBar.setProgress(0);
					activity.downloading = false;
					activity.showErrorDialog(true, 1);//显示重试对话框
					activity.refreshButtons();
					break;
				case 1:// 进度条设置进度
					// arg1 is a percentage, so 37 sets the bar to 37 and the label to the progress
					// prefix followed by 37%.
					progress = msg.arg1;
					activity.progressBar.setProgress(progress);
					activity.progressText.setText(
							activity.getString(R.string.dm_progress)+
							progress+"%");
					break;	
				case 4099:
					// The 409x codes serve the online-view dialog that was given this handler:
					// 4099 shows the online error, 4097 moves the dialog's bar, and 4098 opens the
					// path in obj.
					activity.showErrorDialog(true,2);//显示错误对话框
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

}
