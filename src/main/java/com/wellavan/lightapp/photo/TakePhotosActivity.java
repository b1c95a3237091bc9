/*
 * Lets the user take or pick up to MAX_PHOTOS images and, on submit, queue them for upload. The
 * upload path is photo/<tenant id>/<user id>/<yyyy-MM-dd>. Each image is also copied into a local
 * directory for that date under photosDir(). The upload service is then started and the screen is
 * closed. ViewPhotosActivity reads the same dated directories, so the directory layout is shared
 * by both screens.
 */
package com.wellavan.lightapp.photo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.paths.PathConstants;
import com.welmerex.gaea.client.printer.FileDownloader;
import com.welmerex.shennongke.client.R;
import com.welmerex.upload.UpLoadService;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.common.ImageItem;
import com.wellavan.lightapp.kehu.adapter.CustomerUploadParam;
import com.wellavan.lightapp.view.CustomerToast;
import com.wellavan.lightapp.view.ImagePreview_Vertical;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 拍照（菜单 takePhotos）：拍或选最多 9 张照片，提交后放入上传队列（photo/<租户>/<员工>/<日期>），
 * 启动上传服务，并按日期留一份在本机供“查看照片”按日、周、月浏览
 */
public class TakePhotosActivity extends WqBaseActivity {
	static final int MAX_PHOTOS = 9;
	ImagePreview_Vertical photoField;

	/** 本机按日期存放已提交照片的目录 */
	public static String photosDir() {
		// One subdirectory per submission date, named yyyy-MM-dd. ViewPhotosActivity filters these
		// names by string comparison.
		return PathConstants.cameraDir + "/photos/";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_take_photos);
		String title = getIntent().getStringExtra("title");
		if (title != null) {
			((TextView) findViewById(R.id.tp_tv_title)).setText(title);
		}
		photoField = new ImagePreview_Vertical(this);
		photoField.setMaxPic(MAX_PHOTOS);
		photoField.setAllowSelect(true);
		photoField.setCusFormPrefix("photo_");
		((LinearLayout) findViewById(R.id.tp_ll_photos)).addView(photoField);
		findViewById(R.id.tp_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		findViewById(R.id.tp_btn_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	void submit() {
		// An empty selection only shows a toast; nothing is queued or copied.
		if (photoField.getImages().isEmpty()) {
			CustomerToast.showToast(this, getString(R.string.photo_none));
			return;
		}
		// The same date string names both the upload path and the local directory.
		String date = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
		CustomerUploadParam param = new CustomerUploadParam();
		param.savePath = "photo/" + LoginSettings.getInstance().getTenantId(this) + "/"
				+ LoginSettings.getInstance().getUserId(this) + "/" + date;
		photoField.enqueueUpload(param);
		String dayDir = photosDir() + date + "/";
		// Creates the day directory when missing. An existing one is reused, so several
		// submissions on one day share it.
		new File(dayDir).mkdirs();
		for (ImageItem item : photoField.getImages()) {
			// The copy is named after the last path segment of the image's url, so two images
			// whose urls end in the same name overwrite each other.
			FileDownloader.copyFile(item.localPath, dayDir + new File(item.url).getName());
		}
		// Started after enqueueUpload so the service runs with the new photos already queued.
		Intent service = new Intent("android.intent.action.RUN");
		service.setClass(this, UpLoadService.class);
		startService(service);
		CustomerToast.showToast(this, getString(R.string.photo_submitted));
		finish(true);
	}
}
