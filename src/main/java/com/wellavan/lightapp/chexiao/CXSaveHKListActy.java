/*
 * Menu screen that wires three buttons to the whole-van return, scrap return and return-record
 * screens. The title comes from the intent's title extra, or a default when that extra is empty.
 */
package com.wellavan.lightapp.chexiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * 回库（菜单入口）：整车回库、报废回库与回库记录。
 */
public class CXSaveHKListActy extends WqBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chexiao_hk_menu);
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.cxhkm_tv_title)).setText(CommonUtils.isEmpty(title) ? getString(R.string.cx_title_hk) : title);
		findViewById(R.id.cxhkm_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		open(R.id.cxhkm_tv_hk, CXSaveHKActivity.class);
		open(R.id.cxhkm_tv_bfhk, CXSaveBFHKActivity.class);
		open(R.id.cxhkm_tv_records, CXRecordsListHKActy.class);
	}

	/**
	 * target is final so the anonymous listener can capture it; each button starts its screen with
	 * no extras and expects no result.
	 */
	void open(int id, final Class<?> target) {
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(CXSaveHKListActy.this, target));
			}
		});
	}
}
