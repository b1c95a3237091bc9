/*
 * Series camera on the legacy android.hardware.Camera API. onResume opens the camera, picks a
 * picture size and starts the preview, and onPause stops and releases it, so camera is null
 * whenever the activity is paused and every method that uses it checks for that. A shutter press
 * runs takePhoto and then capturePicture. savePicture takes the JPEG bytes, writes them, decodes
 * them into photoBitmap and hands them to PhotoRotator. onPhotoProcessed stores the result and
 * onPictureDone recounts the files, then finishes or restarts the preview. pictureCount,
 * photoPath, picturePath and photoBitmap are shared state for the one picture in progress.
 */
package com.wellavan.compons.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.paths.PathConstants;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.camera.bitmap.BitmapFileUtil;
import com.wellavan.compons.camera.bitmap.BitmapRotateUtil;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.view.CustomerToast;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Takes up to "nums" pictures in a row (one in "singleMode") into a folder of its own, each
 * turned upright and, with "isWaterMark", stamped with time, customer and photo type; a thumbnail
 * goes to its thumb/ folder. Done, back, or the last allowed picture sends an Intent with that
 * folder as "dir" in a SelectionEvent to "returnTo" and closes.
 */
public class ContinueCameraActivity extends WqBaseActivity {

	Camera camera;
	String returnTo;
	String saveDir;
	/**
	 * Read from "nums" (default 1); capturePicture and takePhoto refuse once pictureCount reaches
	 * it.
	 */
	int maxCount;
	boolean singleMode;
	/**
	 * Counts requested captures, raised before takePicture and lowered again when the file cannot
	 * be written; it can differ from the file count that countText shows.
	 */
	int pictureCount;
	TextView countText;
	private SurfaceView preview;
	/**
	 * Wanted long side from "pwidth" (default 720), read only by choosePictureSize.
	 */
	int pictureWidth;
	boolean waterMark;
	String photoType;
	String customerName;

	/** 当前照片：解码后的图片、其文件与缩略图路径 */
	Bitmap photoBitmap;
	String photoPath;
	String picturePath;
	/**
	 * Set before PhotoRotator runs: true when the decoded picture is wider than it is tall, e.g.
	 * 4000x3000.
	 */
	boolean needRotate;
	double tiltAngle;

	/**
	 * Set when a touch autofocus starts; while true, takePhoto never captures and startTouchFocus
	 * starts no second focus.
	 */
	boolean focusing;
	int focusFailCount;
	boolean touchFocus;
	/**
	 * One callback instance is reused for every autofocus request.
	 */
	final ContinueAutoFocusCallback autoFocusCallback = new ContinueAutoFocusCallback(this);
	private SensorManager sensorManager;
	private final OrientationListener orientationListener = new OrientationListener(this);

	/**
	 * Turns and watermarks the current picture (RotatePhotoTaskA for a picture of a series,
	 * RotatePhotoTaskB for a single one).
	 */
	class PhotoRotator {
		final ContinueCameraActivity activity = ContinueCameraActivity.this;

		/**
		 * Picks the task by singleMode and calls its run() directly, so the work happens on the
		 * calling thread.
		 */
		void process() {
			if (singleMode) {
				new RotatePhotoTaskB(this).run();
			} else {
				new RotatePhotoTaskA(this).run();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.compons_continue_camera);
		returnTo = getIntent().getStringExtra("returnTo");
		maxCount = getIntent().getIntExtra("nums", 1);
		singleMode = getIntent().getBooleanExtra("singleMode", false);
		pictureWidth = getIntent().getIntExtra("pwidth", 720);
		waterMark = getIntent().getBooleanExtra("isWaterMark", false);
		photoType = getIntent().getStringExtra("photoType");
		customerName = getIntent().getStringExtra("customerName");
		// A millisecond timestamp gives each session its own folder, and every result path sent
		// back points at it.
		saveDir = PathConstants.cameraDir + "/"
				+ new SimpleDateFormat("yyyyMMddHHmmssSSS").format(Calendar.getInstance().getTime()) + "/";
		new File(saveDir).mkdirs();
		preview = (SurfaceView) findViewById(R.id.ccc_sv_preview);
		preview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Focus starts only when the finger lifts; returning true consumes the whole
				// gesture.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					startTouchFocus();
				}
				return true;
			}
		});
		countText = (TextView) findViewById(R.id.ccc_tv_count);
		((SeekBar) findViewById(R.id.ccc_sb_zoom)).setOnSeekBarChangeListener(new ZoomSeekBarListener2(this));
		findViewById(R.id.ccc_tv_back).setOnClickListener(new CameraActionListener(this));
		findViewById(R.id.ccc_tv_shutter).setOnClickListener(new CameraActionListener(this));
		findViewById(R.id.ccc_tv_done).setOnClickListener(new CameraActionListener(this));
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered here and unregistered in onPause, so accelerometer updates arrive only while
		// the activity is in front.
		if (sensorManager != null) {
			sensorManager.registerListener(orientationListener,
					sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
		}
		// Any failure shows a toast. If open succeeds but a later step throws, camera stays set
		// with no preview running.
		try {
			camera = Camera.open();
			// The picture size is set before the preview starts, while the parameters can still be
			// changed freely.
			choosePictureSize();
			camera.setPreviewDisplay(preview.getHolder());
			camera.startPreview();
		} catch (Exception e) {
			CustomerToast.showToast(this, getString(R.string.ccc_open_failed));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (sensorManager != null) {
			sensorManager.unregisterListener(orientationListener);
		}
		if (camera != null) {
			// The preview stops before release, and camera is nulled so that later shutter or
			// focus calls return early.
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * Picks the smallest picture size at least pwidth wide (sizes sorted by CameraSizeComparator),
	 * else the largest.
	 */
	@SuppressWarnings("unchecked")
	private void choosePictureSize() {
		try {
			Camera.Parameters parameters = camera.getParameters();
			List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
			if (sizes == null || sizes.isEmpty()) {
				return;
			}
			// The order comes from CameraSizeComparator. With ascending sizes 640x480, 1280x720
			// and 1920x1080 and pwidth 720, 640 is too short, so 1280x720 is chosen; if none is
			// long enough, the last one in the order is kept.
			Collections.sort(sizes, new CameraSizeComparator(this));
			Camera.Size chosen = sizes.get(sizes.size() - 1);
			for (Camera.Size size : sizes) {
				if (Math.max(size.width, size.height) >= pictureWidth) {
					chosen = size;
					break;
				}
			}
			parameters.setPictureSize(chosen.width, chosen.height);
			camera.setParameters(parameters);
		} catch (Exception e) {
		}
	}

	private boolean autoFocusSupported() {
		try {
			// True only when the current focus mode is FOCUS_MODE_AUTO, not merely when it is
			// listed as supported; any exception gives false.
			return Camera.Parameters.FOCUS_MODE_AUTO.equals(camera.getParameters().getFocusMode());
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Shutter: captures at once; while a touch focus is still running the capture waits for it
	 * (ContinueAutoFocusCallback then captures).
	 */
	void takePhoto() {
		if (camera == null || pictureCount >= maxCount) {
			return;
		}
		// While focusing, no capture happens here. The first press during a touch focus clears
		// touchFocus and counts one picture; later presses do nothing.
		if (focusing) {
			if (touchFocus) {
				touchFocus = false;
				pictureCount++;
			}
			return;
		}
		capturePicture();
	}

	void startTouchFocus() {
		// Runs only with an open camera, no focus in flight and the auto focus mode.
		if (camera != null && !focusing && autoFocusSupported()) {
			focusing = true;
			touchFocus = true;
			camera.autoFocus(autoFocusCallback);
		}
	}

	/**
	 * Clears only touchFocus; focusing is left as it is.
	 */
	void onFocusFinished() {
		touchFocus = false;
	}

	/**
	 * Takes a picture; PictureSaveCallback (SilentPictureCallback in single mode) hands its bytes
	 * to savePicture.
	 */
	void capturePicture() {
		if (camera != null && pictureCount < maxCount) {
			// Counting before takePicture means a second press before the callback cannot exceed
			// maxCount.
			pictureCount++;
			camera.takePicture(null, null,
					singleMode ? new SilentPictureCallback(this) : new PictureSaveCallback(this));
		}
	}

	/**
	 * Writes the picture as "<time>_<last 8 IMEI chars>_CAMERA_.jpg"; a picture that decodes is
	 * then turned upright and watermarked by PhotoRotator, which ends in onPhotoProcessed.
	 */
	void savePicture(byte[] data) {
		// The name uses the last 8 characters of getImei(), so that string needs at least 8
		// characters.
		String imei = AppConfig.getInstance().getImei();
		String name = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(Calendar.getInstance().getTime()) + "_"
				+ imei.substring(imei.length() - 8) + "_CAMERA_.jpg";
		photoPath = saveDir + name;
		picturePath = BitmapRotateUtil.getThumbnailPath(photoPath);
		try {
			FileOutputStream out = new FileOutputStream(photoPath);
			out.write(data);
			out.close();
		} catch (IOException e) {
			// A failed write takes back the count and shows a toast, but the decode below still
			// runs on the same bytes.
			pictureCount--;
			CustomerToast.showToast(this, getString(R.string.ccc_save_failed));
		}
		// Null or empty data gives no bitmap and goes straight to onPictureDone without
		// processing.
		photoBitmap = data == null || data.length == 0 ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
		if (photoBitmap != null) {
			needRotate = photoBitmap.getWidth() > photoBitmap.getHeight();
			new PhotoRotator().process();
		} else {
			onPictureDone();
		}
	}

	/**
	 * A fixed 90° rotation that does not depend on needRotate or tiltAngle.
	 */
	Matrix getRotateMatrix() {
		Matrix matrix = new Matrix();
		matrix.postRotate(90);
		return matrix;
	}

	/**
	 * Watermark lines: time, then customer and photo type; null without "isWaterMark".
	 */
	String getWatermarkText() {
		// With "isWaterMark" off, null is returned. Otherwise the text is the time line, then the
		// customer line and the type line, each added only when not empty.
		if (!waterMark) {
			return null;
		}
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

	/**
	 * Keeps the turned picture and writes its thumbnail (BitmapCacheThread).
	 */
	void onPhotoProcessed() {
		// Overwrites the original JPEG with the processed bitmap at quality 90.
		BitmapFileUtil.saveBitmap(photoBitmap, 90, photoPath);
		new BitmapCacheThread(this).start();
		onPictureDone();
	}

	private void onPictureDone() {
		// The progress dialog closes on both paths, processed or not.
		dismissProgressDialog();
		// countText shows the files that match ContinueCameraFileFilterB, e.g. "2" of maxCount 5,
		// not pictureCount.
		File[] taken = new File(saveDir).listFiles(new ContinueCameraFileFilterB(this));
		int count = taken == null ? 0 : taken.length;
		countText.setText(String.format(getString(R.string.ccc_count), count, maxCount));
		// In single mode the first picture ends the session. Otherwise the preview is restarted,
		// because Camera stops it after takePicture.
		if (singleMode || pictureCount >= maxCount) {
			finishWithResult();
		} else if (camera != null) {
			camera.startPreview();
		}
	}

	@Override
	public void back() {
		// If any file matching ContinueCameraFileFilterA exists, back still returns the folder
		// instead of discarding it.
		File[] taken = new File(saveDir).listFiles(new ContinueCameraFileFilterA(this));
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
		File[] taken = new File(saveDir).listFiles(new ContinueCameraFileFilter(this));
		// The event is sent only if a matching file exists, but the activity always finishes.
		if (taken != null && taken.length > 0) {
			Arrays.sort(taken);
			Intent intent = new Intent();
			// Only the folder path travels in the Intent; the receiver lists the files itself.
			intent.putExtra("dir", saveDir);
			SelectionEvent event = new SelectionEvent();
			event.returnTo = returnTo;
			event.data = intent;
			EventCenter.getInstance().notifyObservers(event);
		}
		finish(true);
	}
}
