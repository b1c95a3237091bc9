/*
 * Series camera built on the CameraView widget, which opens and closes the device: onResume starts
 * it once CAMERA permission is held, and onPause stops it. savePicture (reached through
 * handlePictureData) writes the bytes, decodes previewBitmap and runs PreviewPagerAdapter.process.
 * updatePreview optionally watermarks the picture, overwrites the file, refreshes the thumbnail
 * button and calls onPictureSaved. The limit and the counter come from the files on disk in
 * photos, not from a counter, so deleting a picture in the review pager frees a slot. photos is
 * the one list that both the pager and the limit checks read.
 */
package com.wellavan.compons.camera;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.cameraview.CameraView;
import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.paths.PathConstants;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.camera.bitmap.BitmapFileUtil;
import com.wellavan.compons.camera.bitmap.BitmapRotateUtil;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;

/**
 * The camera of the CameraView library: takes up to "nums" pictures in a row (one in
 * "singleMode") into a folder of its own, each turned upright and, with "isWaterMark", stamped
 * with time, customer and photo type. The pictures taken can be reviewed page by page and deleted;
 * done (or the last allowed picture) sends an Intent with the folder as "dir" in a SelectionEvent
 * to "returnTo" and closes.
 */
public class ContinueCameraNewActivity extends WqBaseActivity {

	CameraView cameraView;
	Camera.Parameters cameraParameters;
	/**
	 * Cleared before each takePicture; if it is still false when that call returns, a retry timer
	 * is armed.
	 */
	boolean pictureTaken;
	/**
	 * Cancelled and nulled in finishWithResult.
	 */
	Timer retryTimer;
	ConfirmDialog permissionDialog;
	double tiltAngle;

	String returnTo;
	String saveDir;
	int maxCount;
	boolean singleMode;
	boolean waterMark;
	String photoType;
	String customerName;

	/** the picture just taken: its bitmap, file and thumbnail */
	Bitmap previewBitmap;
	/**
	 * Copy of waterMark taken for the current picture; updatePreview stamps only when it is true.
	 */
	boolean needTransform;
	String photoPath;
	String thumbPath;

	TextView countText;
	ViewPager reviewPager;
	View reviewLayout;
	/**
	 * Files in saveDir that match NewCameraUnderscoreFilter, sorted by name; loadPhotos rebuilds
	 * it in place so the adapter keeps the same list.
	 */
	final List<File> photos = new ArrayList<File>();
	PreviewPagerAdapter previewAdapter;
	private SensorManager sensorManager;
	private final NewOrientationListener orientationListener = new NewOrientationListener(this);

	/**
	 * The pictures taken, one page each, for review; runs the turn of a new picture
	 * (BitmapRotateTask, BitmapTransformTask for a single one).
	 */
	class PreviewPagerAdapter extends PagerAdapter {
		final ContinueCameraNewActivity activity = ContinueCameraNewActivity.this;

		/**
		 * Chooses the task by singleMode and runs it on the calling thread.
		 */
		void process() {
			if (singleMode) {
				new BitmapTransformTask(this).run();
			} else {
				new BitmapRotateTask(this).run();
			}
		}

		@Override
		public int getCount() {
			return photos.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes ViewPager rebuild every page on notifyDataSetChanged, so a
			// deleted picture never stays on screen.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(container.getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// Each page decodes a thumbnail-size sample of the file, not the full picture; an
			// unreadable file gives an empty page.
			imageView.setImageBitmap(BitmapFileUtil.loadSampledBitmap(photos.get(position).getAbsolutePath()));
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.compons_continue_camera_new);
		returnTo = getIntent().getStringExtra("returnTo");
		maxCount = getIntent().getIntExtra("nums", 1);
		singleMode = getIntent().getBooleanExtra("singleMode", false);
		waterMark = getIntent().getBooleanExtra("isWaterMark", false);
		photoType = getIntent().getStringExtra("photoType");
		customerName = getIntent().getStringExtra("customerName");
		saveDir = PathConstants.cameraDir + "/"
				+ new SimpleDateFormat("yyyyMMddHHmmssSSS").format(Calendar.getInstance().getTime()) + "/";
		new File(saveDir).mkdirs();
		cameraView = (CameraView) findViewById(R.id.ccn_camera);
		cameraView.addCallback(new CameraViewListener(this));
		countText = (TextView) findViewById(R.id.ccn_tv_count);
		reviewLayout = findViewById(R.id.ccn_ll_review);
		reviewPager = (ViewPager) findViewById(R.id.ccn_vp_review);
		previewAdapter = new PreviewPagerAdapter();
		reviewPager.setAdapter(previewAdapter);
		((SeekBar) findViewById(R.id.ccn_sb_zoom)).setOnSeekBarChangeListener(new ZoomSeekBarListener(this));
		// One listener dispatches by view id; the default branch handles ccn_tv_back.
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.ccn_tv_shutter:
					takePicture();
					break;
				case R.id.ccn_tv_done:
					finishWithResult();
					break;
				case R.id.ccn_iv_thumb:
					showReview(true);
					break;
				case R.id.ccn_tv_delete:
					deleteCurrent();
					break;
				case R.id.ccn_tv_review_back:
					showReview(false);
					break;
				default:
					back();
					break;
				}
			}
		};
		for (int id : new int[] { R.id.ccn_tv_shutter, R.id.ccn_tv_done, R.id.ccn_iv_thumb, R.id.ccn_tv_delete,
				R.id.ccn_tv_review_back, R.id.ccn_tv_back }) {
			findViewById(id).setOnClickListener(listener);
		}
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// Shows "0 of maxCount" before any picture exists.
		refreshCount();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (sensorManager != null) {
			sensorManager.registerListener(orientationListener,
					sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
		}
		// Without the permission the camera is not started; the dialog's listener handles the
		// request.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
			cameraView.start();
		} else {
			permissionDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip),
					getString(R.string.camera_permission_ask), ConfirmDialog.STYLE_TWO_BUTTONS,
					new PermissionDialogListener(this));
			permissionDialog.show();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only request code 1 is handled, and only the first permission's grant counts.
		if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			cameraView.start();
		}
	}

	@Override
	protected void onPause() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(orientationListener);
		}
		// The camera stops before super.onPause, mirroring its start in onResume.
		cameraView.stop();
		super.onPause();
	}

	/**
	 * Asks the camera for a picture; without an answer in 3 s PictureRetryTask asks again.
	 */
	void takePicture() {
		// The limit is checked against files on disk. While the camera is closed, presses are
		// ignored.
		if (photos.size() >= maxCount || !cameraView.isCameraOpened()) {
			return;
		}
		// If pictureTaken is still false when takePicture returns, PictureRetryTask fires once
		// after 3000 ms; each call makes a new Timer.
		pictureTaken = false;
		cameraView.takePicture();
		if (!pictureTaken) {
			retryTimer = new Timer();
			retryTimer.schedule(new PictureRetryTask(this), 3000);
		}
	}

	/**
	 * A picture arrived: written as "<time>_<last 8 IMEI chars>_CAMERA_.jpg", turned and
	 * watermarked through the PreviewPagerAdapter tasks, which end in updatePreview.
	 */
	static void handlePictureData(ContinueCameraNewActivity activity, byte[] data) {
		activity.savePicture(data);
	}

	void savePicture(byte[] data) {
		String imei = AppConfig.getInstance().getImei();
		String name = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(Calendar.getInstance().getTime()) + "_"
				+ imei.substring(imei.length() - 8) + "_CAMERA_.jpg";
		photoPath = saveDir + name;
		thumbPath = BitmapRotateUtil.getThumbnailPath(photoPath);
		try {
			FileOutputStream out = new FileOutputStream(photoPath);
			out.write(data);
			out.close();
		} catch (IOException e) {
			// When writing fails, nothing is decoded and the list is not reloaded.
			showToast(getString(R.string.ccc_save_failed));
			return;
		}
		previewBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		if (previewBitmap != null) {
			// The watermark choice is fixed here for this picture.
			needTransform = waterMark;
			previewAdapter.process();
		} else {
			// Undecodable bytes still leave their file, and the list and count are reloaded.
			onPictureSaved();
		}
	}

	/**
	 * The turn a picture needs to stand upright: 90 for a landscape picture held upright.
	 */
	int getRotateDegree() {
		// 4000x3000 gives 90, 3000x4000 gives 0, and no bitmap gives 0.
		return previewBitmap != null && previewBitmap.getWidth() > previewBitmap.getHeight() ? 90 : 0;
	}

	/**
	 * The watermark, drawn over the picture as it stands before its turn.
	 */
	Matrix getTransformMatrix() {
		// Identity matrix: no scaling, rotation or offset.
		return new Matrix();
	}

	/**
	 * Stores the turned (and watermarked) picture, writes its thumbnail (CacheSaveThread).
	 */
	void updatePreview() {
		if (needTransform) {
			// previewBitmap is reassigned because addWatermark may return a mutable copy rather
			// than draw on the original.
			previewBitmap = BitmapRotateUtil.addWatermark(previewBitmap, getWatermarkText());
		}
		// Overwrites the original JPEG at quality 90.
		BitmapFileUtil.saveBitmap(previewBitmap, 90, photoPath);
		new CacheSaveThread(this).start();
		((ImageView) findViewById(R.id.ccn_iv_thumb)).setImageBitmap(BitmapFileUtil.compressBitmap(previewBitmap));
		onPictureSaved();
	}

	/**
	 * Always builds the text; needTransform decides whether it is used. Empty customer or type
	 * lines are skipped.
	 */
	String getWatermarkText() {
		StringBuilder text = new StringBuilder(
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime()));
		if (!TextUtils.isEmpty(customerName)) {
			text.append("\n").append(customerName);
		}
		if (!TextUtils.isEmpty(photoType)) {
			text.append("\n").append(photoType);
		}
		return text.toString();
	}

	private void onPictureSaved() {
		loadPhotos();
		// In single mode the first saved picture ends the session.
		if (singleMode || photos.size() >= maxCount) {
			finishWithResult();
		}
	}

	private void loadPhotos() {
		// Names start with a millisecond timestamp, so sorting by name keeps shooting order.
		photos.clear();
		File[] files = new File(saveDir).listFiles(new NewCameraUnderscoreFilter(this));
		if (files != null) {
			Arrays.sort(files);
			photos.addAll(Arrays.asList(files));
		}
		// The pager and the count are refreshed on every reload.
		previewAdapter.notifyDataSetChanged();
		refreshCount();
	}

	private void refreshCount() {
		countText.setText(String.format(getString(R.string.ccc_count), photos.size(), maxCount));
	}

	void showReview(boolean show) {
		// The review opens only when there is at least one picture; closing always works.
		if (show && photos.isEmpty()) {
			return;
		}
		reviewLayout.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * Deletes the picture under review and its thumbnail.
	 */
	void deleteCurrent() {
		if (photos.isEmpty()) {
			return;
		}
		// Clamps a page index that may be past the end after a reload, e.g. page 3 with 3 photos
		// gives index 2.
		File photo = photos.get(Math.min(reviewPager.getCurrentItem(), photos.size() - 1));
		// The thumbnail is deleted first, then the picture, and the list is rebuilt from disk.
		new File(BitmapRotateUtil.getThumbnailPath(photo.getAbsolutePath())).delete();
		photo.delete();
		loadPhotos();
		// The review closes once nothing is left to show.
		if (photos.isEmpty()) {
			showReview(false);
		}
	}

	@Override
	public void back() {
		// Back first closes an open review without leaving.
		if (reviewLayout.getVisibility() == View.VISIBLE) {
			showReview(false);
			return;
		}
		// If any file matching CameraFileFilter exists, back returns the folder rather than
		// discarding it.
		File[] taken = new File(saveDir).listFiles(new CameraFileFilter(this));
		if (taken != null && taken.length > 0) {
			finishWithResult();
		} else {
			super.back();
		}
	}

	/**
	 * Sends the folder of the pictures taken to the requester and closes.
	 */
	void finishWithResult() {
		// Cancels a pending retry so it cannot fire after the activity finishes.
		if (retryTimer != null) {
			retryTimer.cancel();
			retryTimer = null;
		}
		File[] taken = new File(saveDir).listFiles(new NewCameraSuffixFilter(this));
		// The event is sent only if a file matches NewCameraSuffixFilter, but the activity always
		// finishes.
		if (taken != null && taken.length > 0) {
			Intent intent = new Intent();
			intent.putExtra("dir", saveDir);
			SelectionEvent event = new SelectionEvent();
			event.returnTo = returnTo;
			event.data = intent;
			EventCenter.getInstance().notifyObservers(event);
		}
		finish(true);
	}
}
