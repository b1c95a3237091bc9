package com.zbar.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.welmerex.shennongke.client.R;

/**
 * 扫码帮助：扫不出时的说明
 */
public class CaptureHelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.capture_help);
		findViewById(R.id.capture_help_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			}
		});
	}
}
