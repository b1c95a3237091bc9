/*
 * Sends a van-loading record. The screen shows the saved van name, and submit() sends the remark
 * and any stored location fix as a SaveCarPhotoRequest. The reply arrives as message 8 on handler,
 * which closes the screen on success and otherwise shows the server message. A records button
 * opens the loading-photo list.
 */
package com.wellavan.lightapp.chexiao;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import android.widget.Toast;
import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.chexiao.model.NamePair;
import com.wellavan.lightapp.chexiao.net.RequestThread;
import com.wellavan.lightapp.chexiao.response.ResultResponse;
import com.wellavan.lightapp.chexiao.response.SaveCarPhotoRequest;
import com.wellavan.lightapp.chexiao.ui.CarSaleHelper;
import com.wellavan.lightapp.view.CustomerToast;
import com.wellavan.lightapp.view.LocationView_Vertical;

import java.util.HashMap;

/**
 * 装车：记录装车时的位置与说明（装车拍照单），提交后可在装车记录中查看。
 */
public class CXSaveZCActivity extends WqBaseActivity {

	/**
	 * Stays null until a fix is stored; submit() then sends both location fields empty.
	 */
	LocationInfo location;
	LocationView_Vertical locationView;
	EditText remarkEdit;
	TextView carNoView;

	/**
	 * Created while the activity is built on the main thread, so RequestThread replies run there;
	 * the progress dialog is dismissed for every message, including ones other than 8.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			if (msg.what == 8) {
				ResultResponse r = (ResultResponse) msg.obj;
				// Success needs both isSuccess() and code 1. Otherwise the server message, or a
				// default failure text, is shown and the screen stays open for another try.
				if (r.isSuccess() && "1".equals(r.code)) {
					CustomerToast.showToastWithDuration(CXSaveZCActivity.this, getString(R.string.cx_submit_ok), Toast.LENGTH_LONG);
					finish();
				} else {
					CustomerToast.showToastWithDuration(CXSaveZCActivity.this, CommonUtils.isEmpty(r.message) ? getString(R.string.cx_submit_fail) : r.message, Toast.LENGTH_LONG);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chexiao_zc);
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.cxzc_tv_title)).setText(CommonUtils.isEmpty(title) ? getString(R.string.cx_title_zc) : title);
		carNoView = (TextView) findViewById(R.id.cxzc_tv_carno);
		locationView = (LocationView_Vertical) findViewById(R.id.cxzc_lv_location);
		remarkEdit = (EditText) findViewById(R.id.cxzc_et_remark);
		locationView.setLocationListener(new CXSaveZCLocationListener(this));
		NamePair car = CarSaleHelper.loadCarInfo();
		// With no saved van the number shows empty; submit() does not read this view.
		carNoView.setText(car == null ? "" : car.name);
		findViewById(R.id.cxzc_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.cxzc_tv_records).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new android.content.Intent(CXSaveZCActivity.this, CXRecordsListZCActy.class));
			}
		});
		findViewById(R.id.cxzc_tv_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	void submit() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("data.token", "" + System.currentTimeMillis());
		params.put("data.remark", remarkEdit.getText().toString());
		// Latitude and longitude joined by a comma, for example 30.1,120.2.
		params.put("data.location", location == null ? "" : location.getLatitude() + "," + location.getLongitude());
		// The view's text is sent only when a fix exists, so text shown without a fix is dropped.
		params.put("data.location_desc", location == null ? "" : locationView.getValue());
		showProgressDialog(getString(R.string.cx_submitting));
		new RequestThread(handler, new SaveCarPhotoRequest(LoginSettings.getInstance().getToken(ExmobiApp.getInstance()), params)).start();
	}
}
