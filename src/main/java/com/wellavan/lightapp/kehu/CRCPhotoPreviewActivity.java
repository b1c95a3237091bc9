/*
 * Previews one customer photo inside the picker layout, reusing its top bar for the title and back
 * button. The path comes from the intent, reload draws it into an ImageView added in code, and
 * back() always returns RESULT_OK with the path and photoChanged.
 */
package com.wellavan.lightapp.kehu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * Shows a customer's photo ("photoPath"); going back answers "photoPath" and whether it changed
 * ("photoChanged").
 */
public class CRCPhotoPreviewActivity extends WqBaseActivity {

	public String photoPath;
	public String newPhotoPath;
	public android.widget.ImageView photoView;
	public boolean photoChanged;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_picker_list);
		((TextView) findViewById(R.id.customer_topbar_tv_center)).setText(R.string.cm_photo_title);
		findViewById(R.id.customer_topbar_tv_right).setVisibility(View.GONE);
		findViewById(R.id.customer_topbar_tv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		photoPath = getIntent().getStringExtra("photoPath");
		// An ImageView is made in code and placed in the cpl_fl_list frame, scaled to fit and
		// centred.
		photoView = new ImageView(this);
		photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		((FrameLayout) findViewById(R.id.cpl_fl_list)).addView(photoView);
		reload();
	}

	public void reload() {
		// A null or empty path loads nothing, and the view stays blank.
		if (photoPath != null && photoPath.length() > 0) {
			com.welmerex.gaea.client.printer.ImageLoader.with(this).load(photoPath).into(photoView);
		}
	}

	@Override
	public void back() {
		Intent data = new Intent();
		data.putExtra("photoPath", photoPath);
		data.putExtra("photoChanged", photoChanged);
		// The result is set before super.back(), so the caller receives it even though the user
		// only pressed back.
		setResult(RESULT_OK, data);
		super.back();
	}
}
