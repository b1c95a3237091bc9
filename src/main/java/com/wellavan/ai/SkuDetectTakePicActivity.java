/*
 * Runs the camera for one SKU photo. onResume and onPause pair the accelerometer listener with the
 * camera start/stop, and the camera starts only once the CAMERA permission is held. The shutter
 * calls takePicture, and the captured bytes reach handlePictureData, which replaces the previous
 * photo in saveDir, writes the new one and passes a decodable bitmap through TakePicProcessor.
 * onBitmapProcessed then saves the result, and showPicture hands the file to
 * SkuDetectShowPicActivity and finishes. photoBitmap, photoPath, picPath and needRotate are shared
 * with those helper tasks.
 */
package com.wellavan.ai;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.SeekBar;

import com.google.android.cameraview.CameraView;
import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.paths.PathConstants;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.camera.bitmap.BitmapFileUtil;
import com.wellavan.compons.camera.bitmap.BitmapRotateUtil;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;

/**
 * SKU识别拍照：取景时提示把手机端平（TiltSensorListener），拍下的照片转正、加水印后保存，
 * 交给 SkuDetectShowPicActivity 上传识别
 */
public class SkuDetectTakePicActivity extends WqBaseActivity {

	CameraView cameraView;
	boolean pictureTaken;
	Timer retryTimer;
	ConfirmDialog permissionDialog;
	double tiltAngle;

	Bitmap photoBitmap;
	boolean needRotate;
	String photoPath;
	String picPath;
	String saveDir;
	private SensorManager sensorManager;
	private final TiltSensorListener tiltListener = new TiltSensorListener(this);

	/**
	 * Turns the picture upright and watermarks it (ApplyRotationTask; ApplyRotationTaskAlt for a
	 * retake).
	 */
	class TakePicProcessor {
		/**
		 * Gives the rotation tasks a handle to the activity's shared photo fields.
		 */
		final SkuDetectTakePicActivity activity = SkuDetectTakePicActivity.this;

		void process(boolean retake) {
			// A retake, meaning an earlier photo was found and deleted, uses ApplyRotationTaskAlt.
			if (retake) {
				new ApplyRotationTaskAlt(this).run();
			} else {
				new ApplyRotationTask(this).run();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ai_sku_take_pic);
		saveDir = PathConstants.cameraDir + "/sku/";
		// Created up front so the listFiles calls below have a folder to scan; listFiles returns
		// null if the folder still does not exist.
		new File(saveDir).mkdirs();
		cameraView = (CameraView) findViewById(R.id.stp_camera);
		cameraView.addCallback(new CameraStateCallback(this));
		((SeekBar) findViewById(R.id.stp_sb_zoom)).setOnSeekBarChangeListener(new ZoomSeekBarListener(this));
		findViewById(R.id.stp_tv_shutter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				takePicture();
			}
		});
		findViewById(R.id.stp_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (sensorManager != null) {
			sensorManager.registerListener(tiltListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_NORMAL);
		}
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
			cameraView.start();
		} else {
			permissionDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip),
					getString(R.string.camera_permission_ask), ConfirmDialog.STYLE_TWO_BUTTONS,
					new PermissionDialogClickListener(this));
			permissionDialog.show();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only a grant for request code 1 starts the camera; a denial leaves the preview stopped.
		if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			cameraView.start();
		}
	}

	@Override
	protected void onPause() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(tiltListener);
		}
		// Pairs with the start in onResume or onRequestPermissionsResult, so the camera is
		// released whenever the screen leaves the foreground.
		cameraView.stop();
		super.onPause();
	}

	/**
	 * Asks the camera for a picture; without an answer in 3 s CameraRetryTask asks again.
	 */
	void takePicture() {
		// Ignored while the camera is closed, for example before permission is granted.
		if (!cameraView.isCameraOpened()) {
			return;
		}
		pictureTaken = false;
		cameraView.takePicture();
		// pictureTaken was reset above, so a retry is scheduled unless the camera answered within
		// takePicture itself; retryTimer is cancelled in onDestroy.
		if (!pictureTaken) {
			retryTimer = new Timer();
			retryTimer.schedule(new CameraRetryTask(this), 3000);
		}
	}

	/**
	 * Keeps only this picture in the folder, as "<time>_<last 8 IMEI chars>_CAMERA_.jpg", then
	 * turns and watermarks it.
	 */
	void handlePictureData(byte[] data) {
		File[] old = new File(saveDir).listFiles(new CameraNameFilter(this));
		// Finding any earlier photo here marks this capture as a retake.
		boolean retake = old != null && old.length > 0;
		if (old != null) {
			for (File file : old) {
				file.delete();
			}
		}
		String imei = AppConfig.getInstance().getImei();
		// A millisecond time stamp followed by the last 8 characters of the IMEI, so a photo taken
		// again gets a new name.
		String name = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(Calendar.getInstance().getTime()) + "_"
				+ imei.substring(imei.length() - 8) + "_CAMERA_.jpg";
		photoPath = saveDir + name;
		picPath = BitmapRotateUtil.getThumbnailPath(photoPath);
		try {
			// The raw bytes are written before decoding, so a file exists even if the bitmap
			// cannot be decoded; on a write failure the method stops after the toast.
			FileOutputStream out = new FileOutputStream(photoPath);
			out.write(data);
			out.close();
		} catch (IOException e) {
			showToast(getString(R.string.ccc_save_failed));
			return;
		}
		photoBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		if (photoBitmap != null) {
			// A landscape picture (wider than tall) is marked for turning.
			needRotate = photoBitmap.getWidth() > photoBitmap.getHeight();
			new TakePicProcessor().process(retake);
		} else {
			showPicture();
		}
	}

	Matrix getRotateMatrix() {
		Matrix matrix = new Matrix();
		// A 90-degree rotation, used to bring a landscape picture upright.
		matrix.postRotate(90);
		return matrix;
	}

	String getWatermarkText() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
	}

	/**
	 * Stores the turned picture, writes its thumbnail (BitmapCacheThread) and shows it for
	 * upload.
	 */
	void onBitmapProcessed() {
		BitmapFileUtil.saveBitmap(photoBitmap, 90, photoPath);
		new BitmapCacheThread(this).start();
		showPicture();
	}

	private void showPicture() {
		File[] taken = new File(saveDir).listFiles(new CameraFileFilter(this));
		// With no matching file, the screen stays open, for example after a failed write.
		if (taken == null || taken.length == 0) {
			return;
		}
		Intent intent = new Intent(this, SkuDetectShowPicActivity.class);
		intent.putExtra("path", taken[0].getAbsolutePath());
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		if (retryTimer != null) {
			retryTimer.cancel();
			retryTimer = null;
		}
		// Extra files are trimmed only when the activity is destroyed without finishing, such as
		// on a configuration change; the first file listed is kept and the rest are deleted.
		File[] left = isFinishing() ? null : new File(saveDir).listFiles(new CameraNameFilterAlt(this));
		if (left != null && left.length > 1) {
			for (int i = 1; i < left.length; i++) {
				left[i].delete();
			}
		}
		super.onDestroy();
	}
}
