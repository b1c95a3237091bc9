package com.wellavan.compons.camera;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.TextView;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.paths.PathConstants;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.view.CustomerToast;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Takes up to "nums" pictures in a row (one in "singleMode") into a folder of its own. Done, or
 * the last allowed picture, sends an Intent with that folder as "dir" in a SelectionEvent to
 * "returnTo" and closes; back closes without one.
 */
public class ContinueCameraActivity extends WqBaseActivity {

	Camera camera;
	String returnTo;
	String saveDir;
	int maxCount;
	boolean singleMode;
	int pictureCount;
	TextView countText;
	private SurfaceView preview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.compons_continue_camera);
		returnTo = getIntent().getStringExtra("returnTo");
		maxCount = getIntent().getIntExtra("nums", 1);
		singleMode = getIntent().getBooleanExtra("singleMode", false);
		saveDir = PathConstants.cameraDir + "/"
				+ new SimpleDateFormat("yyyyMMddHHmmssSSS").format(Calendar.getInstance().getTime()) + "/";
		new File(saveDir).mkdirs();
		preview = (SurfaceView) findViewById(R.id.ccc_sv_preview);
		countText = (TextView) findViewById(R.id.ccc_tv_count);
		findViewById(R.id.ccc_tv_back).setOnClickListener(new CameraActionListener(this));
		findViewById(R.id.ccc_tv_shutter).setOnClickListener(new CameraActionListener(this));
		findViewById(R.id.ccc_tv_done).setOnClickListener(new CameraActionListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(preview.getHolder());
			camera.startPreview();
		} catch (Exception e) {
			CustomerToast.showToast(this, getString(R.string.ccc_open_failed));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * Takes a picture; PictureSaveCallback hands its bytes to savePicture.
	 */
	void capturePicture() {
		if (camera != null && pictureCount < maxCount) {
			camera.takePicture(null, null, new PictureSaveCallback(this));
		}
	}

	/**
	 * Writes the picture as "<time>_<last 8 IMEI chars>_CAMERA_.jpg" and closes after the last
	 * allowed one.
	 */
	void savePicture(byte[] data) {
		String imei = AppConfig.getInstance().getImei();
		String name = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(Calendar.getInstance().getTime()) + "_"
				+ imei.substring(imei.length() - 8) + "_CAMERA_.jpg";
		try {
			FileOutputStream out = new FileOutputStream(saveDir + name);
			out.write(data);
			out.close();
			pictureCount++;
		} catch (IOException e) {
			CustomerToast.showToast(this, getString(R.string.ccc_save_failed));
		}
		dismissProgressDialog();
		countText.setText(String.format(getString(R.string.ccc_count), pictureCount, maxCount));
		if (singleMode || pictureCount >= maxCount) {
			finishWithResult();
		} else if (camera != null) {
			camera.startPreview();
		}
	}

	/**
	 * Sends the folder of the pictures taken to the requester and closes.
	 */
	void finishWithResult() {
		if (pictureCount > 0) {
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
