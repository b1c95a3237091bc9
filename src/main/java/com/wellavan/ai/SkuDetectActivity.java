/*
 * Entry screen: it shows an optional title passed as the "title" extra, returns via the back
 * label, and opens SkuDetectTakePicActivity from the take button.
 */
package com.wellavan.ai;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * SKU识别首页：拍一张货架照片，上传识别后列出识别到的商品数量
 */
public class SkuDetectActivity extends WqBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ai_sku_detect);
		String title = getIntent().getStringExtra("title");
		// Without the extra, the layout's own title text stays.
		if (title != null) {
			((TextView) findViewById(R.id.sd_tv_title)).setText(title);
		}
		findViewById(R.id.sd_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		findViewById(R.id.sd_btn_take).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This screen is not finished, so it stays beneath the camera screen.
				startActivity(new Intent(SkuDetectActivity.this, SkuDetectTakePicActivity.class));
			}
		});
	}
}
