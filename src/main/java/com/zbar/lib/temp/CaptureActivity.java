/*
 * Portrait barcode scanner built on the legacy camera API and ZBar. Once camera permission is
 * granted, initCamera opens the camera, attaches a preview wired to the frame and focus callbacks,
 * and animates a scan line. The frame callback decodes the cropped area and either returns the
 * code to the caller or, in manual-input mode, opens a result screen. Package-visible fields such
 * as camera, handler, scanning and cropRect are shared with the helper callback classes. The
 * camera is released in onPause and reopened in onResume, and the preview restarts when focus
 * returns from the result screen.
 */
package com.zbar.lib.temp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.LoadingDialog2;
import com.wellavan.lightapp.scan.ScanRecordActivity;
import com.wellavan.lightapp.scan.ScanResultActivity;
import com.zbar.lib.CaptureHelpActivity;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.ImageScanner;

import java.lang.reflect.Field;

public class CaptureActivity extends Activity implements
		ActivityCompat.OnRequestPermissionsResultCallback, OnClickListener {

	/**
	 * Only a permission result carrying this code starts the camera.
	 */
	public static int permissionRequestCode = 1; // 运行时权限请求码
	private TextView helpText;
	private ImageView flashlightIcon;
	private TextView flashlightText;
	private CameraPreview cameraPreview;
	Camera camera;
	Handler handler;
	private ImageView scanLine;
	private FrameLayout previewContainer;
	private TextView byHandInputText;
	LoadingDialog2 inputDialog;

	/**
	 * Crop area in rotated preview coordinates, recomputed by updateCropRect before each frame is
	 * decoded.
	 */
	Rect cropRect = null;
	boolean resultFound = false;
	/**
	 * Read by the focus runnable. It is cleared when a code is found or the camera is released,
	 * which stops the focus loop from asking for autofocus.
	 */
	boolean scanning = true;
	private CameraManager cameraManager;
	ImageScanner imageScanner = null;
	/**
	 * True while the torch is off. toggleFlash flips it together with the icon and label.
	 */
	boolean flashOff = true;
	private RelativeLayout containerLayout = null;
	private RelativeLayout cropView = null;

	/**
	 * Taken from the "byhandinput" extra. It switches the help link target, shows the manual-entry
	 * button, and decides what happens after a successful scan.
	 */
	boolean byHandInput = false;
	private boolean seniorVisit = false;

	/**
	 * 从扫描结果页返回时,需要设置autoFocusCallback标识,触发手机自动聚焦的函数
	 */
	private boolean returnedFromScan=false;


	/**
	 * 打开扫描结果
	 * @param code
	 */
	final void openScanResult(final String code){
		// Passes the code along with the caller's cmId and visitid extras. The request code makes
		// onActivityResult set returnedFromScan, which restarts the preview when this screen
		// regains focus.
		Intent intent = new Intent(CaptureActivity.this,ScanResultActivity.class);
		intent.putExtra("querycode",code);
		intent.putExtra("querycmid",getIntent().getStringExtra("cmId"));
		intent.putExtra("isSeniorVisit", seniorVisit);
		intent.putExtra("visitid", getIntent().getStringExtra("visitid"));

		startActivityForResult(intent,scanRequestCode);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	private void initViews(){
		previewContainer = (FrameLayout) findViewById(R.id.capture_preview);
		scanLine = (ImageView) findViewById(R.id.order_capture_scan_line);
		byHandInputText = (TextView) findViewById(R.id.byhandinput);
		flashlightIcon = (ImageView) findViewById(R.id.flashlight);
		flashlightText = (TextView) findViewById(R.id.capture_on_off_falshlights);
		flashlightText.setText(getResources().getString(R.string.scan_open_flashlight));
		helpText = (TextView) findViewById(R.id.order_capture_topbar_help);

    	if (getIntent().hasExtra("title")) {
    		((TextView) findViewById(R.id.order_capture_topbar_tv_center)).setText(getIntent().getStringExtra("title"));
    	}

    	if (getIntent().hasExtra("tips")) {
    		((TextView) findViewById(R.id.tips)).setText(getIntent().getStringExtra("tips"));
    	}
    	byHandInput = getIntent().getBooleanExtra("byhandinput", false);

    	seniorVisit = getIntent().getBooleanExtra("isSeniorVisit", false);

		// In manual-input mode the help link leads to the scan record screen, and it is hidden for
		// senior visits.
		if (byHandInput) {
			byHandInputText.setVisibility(View.VISIBLE);
    		helpText.setText(getString(R.string.scan_str_queryrecord));
        	if (seniorVisit) {
        		helpText.setVisibility(View.GONE);
        	}
    		byHandInputText.setOnClickListener(this);
		}else{
			byHandInputText.setVisibility(View.GONE);
		}

		containerLayout = (RelativeLayout)findViewById(R.id.order_capture_container);
		cropView = (RelativeLayout)findViewById(R.id.order_capture_crop_view);
	}

	private void bindListeners() {
		flashlightIcon.setOnClickListener(this);
		flashlightText.setOnClickListener(this);
		helpText.setOnClickListener(this);
		findViewById(R.id.order_capture_topbar_left).setOnClickListener(new CloseClickListener(this));
	}

	/***
	 * 初始化Camera
	 */
	private void initCamera(){
		imageScanner = new ImageScanner();
		// A density of 3 on both axes makes ZBar scan every third pixel row and column.
		imageScanner.setConfig(0, Config.X_DENSITY, 3);
		imageScanner.setConfig(0, Config.Y_DENSITY, 3);
		handler = new Handler();
		cameraManager = new CameraManager(this);

		// Any exception from opening or configuring the camera is logged and reported through the
		// error dialog.
		try {
			cameraManager.openCamera();
		} catch (Exception e) {
			e.printStackTrace();
			showCameraErrorDialog();
		}
		camera = cameraManager.getCamera();

		cameraPreview = new CameraPreview(this, camera, previewCallback,
				autoFocusCallback);
		previewContainer.addView(cameraPreview);

    	// The scan line slides from the top of its parent down to 85% of the parent's height over
    	// 1.5 s, then reverses, repeating indefinitely.
    	TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.85f);
		animation.setDuration(1500);
		animation.setRepeatCount(-1);
		animation.setRepeatMode(Animation.REVERSE);
		scanLine.startAnimation(animation);
	}

	/**
	 * 回收Camera资源
     */
	private void releaseCamera(){
		if (camera != null) {
			// Clearing scanning stops the focus runnable from calling autoFocus. Removing the
			// preview callback before release keeps further frames from reaching the decoder.
			previewContainer.removeView(cameraPreview);
			scanning = false;
			camera.setPreviewCallback(null);
			camera.release();
			camera = null;
		}
	}

	
	Runnable autoFocusRunnable = new AutoFocusRunnable(this);

	Camera.PreviewCallback previewCallback = new PreviewFrameCallback(this);

	Camera.AutoFocusCallback autoFocusCallback = new AutoFocusListener(this);

	/**
	 * Maps the on-screen crop view into preview pixels. Frames are rotated to portrait, so screen
	 * x scales by the preview height and screen y by the preview width. For example, with a
	 * 1280x720 preview, a 1080-wide container and a crop x of 180, x becomes 180*720/1080 = 120.
	 */
	final void updateCropRect() {
		int previewY = cameraManager.getCameraResolution().y;
		int previewX = cameraManager.getCameraResolution().x;

		int[] location2 = new int[2];
		cropView.getLocationInWindow(location2);

		int cropX = location2[0];
		// The window location includes the status bar, so its height is subtracted from the window
		// y coordinate.
		int cropY = location2[1] - getStatusBarHeight();

		int cropWidth = cropView.getWidth();
		int cropHeight = cropView.getHeight();

		int containerWidth = containerLayout.getWidth();
		int containerHeight = containerLayout.getHeight();

		int x = cropX * previewY / containerWidth;
		int y = cropY * previewX / containerHeight;

		int width = cropWidth * previewY / containerWidth;
		int height = cropHeight * previewX / containerHeight;

		cropRect = new Rect(x, y, width + x, height + y);
	}
	
	/**
	 * Reads the status bar height from the platform's internal dimension resource by reflection.
	 * Any failure is logged and yields 0.
	 */
	private int getStatusBarHeight() {  
        Class<?> c = null;  
        Object obj = null;  
        Field field = null;  
        int x = 0, statusBarHeight = 0;  
        try {  
            c = Class.forName("com.android.internal.R$dimen");  
            obj = c.newInstance();  
            field = c.getField("status_bar_height");  
            x = Integer.parseInt(field.get(obj).toString());  
            statusBarHeight = getResources().getDimensionPixelSize(x);  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return statusBarHeight;  
    }

	/**
	 * on/off flashlight
	 */
	protected void toggleFlash() {
		if (flashOff) {
			flashOff = false;
			cameraManager.enableTorch();
			flashlightIcon.setImageDrawable(getResources().getDrawable(R.drawable.flash_open));
			flashlightText.setText(getResources().getString(R.string.scan_close_flashlight));
		} else {
			flashOff = true;
			cameraManager.disableTorch();
			flashlightIcon.setImageDrawable(getResources().getDrawable(R.drawable.flash_off));
			flashlightText.setText(getResources().getString(R.string.scan_open_flashlight));
		}
	}

	public void showCameraErrorDialog() {
		new AlertDialog.Builder(this)
		.setTitle("打开相机异常")
		.setIcon(null)
		.setMessage("请检查应用是否具有开启相机的权限。\n如果应用提示申请相机权限，请设置允许！然后重试。").show();
    }

	static {
		// Loads the native iconv library when the class is first loaded, before any scanner is
		// created.
		System.loadLibrary("iconv");
	}

	private static int scanRequestCode = 111;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Only a return from the result screen opened by openScanResult marks the preview for
		// restart.
		if (requestCode == scanRequestCode) {
			returnedFromScan = true;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The help link opens the scan record list in manual-input mode and the help page
		// otherwise.
		case R.id.order_capture_topbar_help:
			if (byHandInput) {
				Intent scanRecordIntent = new Intent(this, ScanRecordActivity.class);
				startActivity(scanRecordIntent);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}else {
				Intent intentHelp = new Intent(this, CaptureHelpActivity.class);
				startActivity(intentHelp);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}
			break;
		case R.id.capture_on_off_falshlights:
		case R.id.flashlight:
			toggleFlash();
			break;
		case R.id.byhandinput:
			// The dialog is created once and reused, and its settings are reapplied each time it
			// is shown.
			if (null == inputDialog) {
				inputDialog = new LoadingDialog2(this, getString(R.string.scan_byhandinput), "",
								LoadingDialog2.TYPE_INPUT, new ByHandInputClickListener(this));
			}

			inputDialog.setCloseOnTouchOutside(false);
			inputDialog.setInputEnabled(true);
			inputDialog.setPositiveText(getString(R.string.search));
			inputDialog.setNegativeText(getString(R.string.cancel));
			inputDialog.show();
			break;
		
		default:
			break;

		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState)	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_qr_scan);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		initViews();

		bindListeners();


		// Without permission, the camera is started later from onRequestPermissionsResult.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
				== PackageManager.PERMISSION_GRANTED) {
			//有权限，初始化
			initCamera();
		} else {
			//没有权限,发起权限请求
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.CAMERA}, permissionRequestCode);
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		// A camera released in onPause is opened again once the screen is back in front.
		if (camera == null && cameraManager != null) {
			// cameraManager is set only inside initCamera, so this branch never opens the camera
			// before permission has been granted once.
			resultFound = false;
			scanning = true;
			initCamera();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Removing the pending focus runnable before release keeps it from firing after the camera
		// is gone.
		if (handler != null) {
			handler.removeCallbacks(autoFocusRunnable);
		}
		releaseCamera();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseCamera();
	}

	/**
	 * 当返回扫描页面时,一旦获得焦点,重置状态
	 */

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs once after returning from the result screen. It reattaches the frame callback,
		// restarts preview and focus, and clears resultFound.
		if (returnedFromScan){
			returnedFromScan = false;
			resultFound=false;

			camera.setPreviewCallback(previewCallback);
			camera.startPreview();
			scanning=true;
			camera.autoFocus(autoFocusCallback);
		}
	}

	/**
	 * 运行时权限管理
	 * @param requestCode 请求码
	 * @param permissions 请求的权限数组（此处只有一个权限）
	 * @param grantResults 授权结果
	 */
	@Override
	@SuppressLint("Override")
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
				int[] grantResults) {

		if (requestCode == permissionRequestCode){
			// An interrupted request delivers an empty grantResults array, which is treated as a
			// denial.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				//拥有权限，初始化操作
				initCamera();
			} else {
				//还是没有权限,展示一个错误信息
				showCameraErrorDialog();
			}
		}
	}

}
