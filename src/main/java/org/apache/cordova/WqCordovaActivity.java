package org.apache.cordova;

import android.os.Bundle;

/**
 * H5页面容器：打开 Intent 中 url 指定的页面
 */
public class WqCordovaActivity extends CordovaActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadUrl(getIntent().getStringExtra("url"));
	}
}
