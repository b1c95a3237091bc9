/*
 * Shows a just-taken photo received as the "cameraFile" File extra and lets the user toggle
 * whether it is sent as the original image. On confirm it returns the file and an "isOriginal"
 * flag with RESULT_OK. readIntent must run before initViews, because initViews reads cameraFile.
 * The image is loaded 500 ms later by CameraPhotoLoader, which reads photoView and cameraFile
 * directly.
 */
package com.wellavan.lightapp.im.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import uk.co.senab.photoview.PhotoView;

/**
 *@Comments 拍照后预览页面
 */
public class GalleryCameraReviewActivity extends WqBaseActivity implements View.OnClickListener {
	private ImageView backButton;
	private TextView titleText;

	/**
	 * Package-private so CameraPhotoLoader and ScaleToWidthTransform can reach them.
	 */
	PhotoView photoView;
	File cameraFile;
	private Button confirmButton;

	private boolean isOriginal = false; // 当前图片是否作为原图发送
	private ImageView originalCheck;
	private TextView originalText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.requestNoTitle(this);
		setContentView(R.layout.im_gallery_layout_gallerycamerareviewyactivity);
		readIntent();
		initViews();
	}

	/**
	 * Returns the size in megabytes, cut down to two decimals, based on
	 * FileInputStream.available(); it returns 0 when the path is not a regular file or the stream
	 * fails. Example: 1,500,000 bytes is 1.4305 MB, which becomes 143.05, then 143 as an int, then
	 * 1.43.
	 */
	private double getFileSizeMb(String path) {
		File file = new File(path);

		double length = 0;
		if (file.isFile()) { // 文件
			try {
				FileInputStream fis = null;
				fis = new FileInputStream(file);
				length = fis.available();
				fis.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return (int) ((length / 1024.0d / 1024.0d) * 100) / 100.0d;
	}

	private void readIntent() {
		cameraFile = (File) getIntent().getSerializableExtra("cameraFile");
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.im_topbar_iv_left);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.im_topbar_tv_center);
		titleText.setText(getResources().getString(R.string.im_gallery_review));

		originalText = (TextView) findViewById(R.id.im_gallerycamerareview_tv_realimg);
		originalCheck = (ImageView) findViewById(R.id.im_gallerycamerareview_iv_realimg);
		originalCheck.setOnClickListener(this);
		photoView = (PhotoView) findViewById(R.id.im_gallerycamerareview_iv);
		confirmButton = (Button) findViewById(R.id.im_gallerycamerareview_btn);
		confirmButton.setOnClickListener(this);
		// A blank path shows the failure image instead of scheduling a load.
		if (CommonUtils.isBlank(cameraFile.getPath())) {
			photoView.setImageResource(R.drawable.image_failed_s);
		} else {
			// 延迟加载拍照后的图片
			new Handler().postDelayed(new CameraPhotoLoader(this), 500);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_topbar_iv_left:
			back();
			break;
		case R.id.im_gallerycamerareview_btn:
			Intent intent = new Intent();
			intent.putExtra("cameraFile", cameraFile);// 原图File
			intent.putExtra("isOriginal", isOriginal);// 是否选中原图
			setResult(RESULT_OK, intent);
			back();
			break;
		case R.id.im_gallerycamerareview_iv_realimg:
			// Switching on adds the file size to the label, and switching off restores the plain
			// label; the flag is only returned when confirming.
			if (isOriginal) {
				originalCheck
						.setImageResource(R.drawable.check_cancel);
				originalText.setText(getString(R.string.original_image));
				isOriginal = false;
			} else {
				originalCheck.setImageResource(R.drawable.check_ok);
				originalText.setText(getString(R.string.original_image) + ":("
						+ getFileSizeMb(cameraFile.getPath()) + "MB)");
				isOriginal = true;
			}
			break;
		default:
			break;
		}
	}
}
