/*
 * Checks in one business-trip step at the phone's current position. onCreate reads the op_type, id
 * and token_post extras, disables submit, warns if mock locations are allowed and starts locate().
 * The tracker reports through LocationRetryHolder, which posts to the main thread.
 * onLocationResult then keeps a real reading, shows it on the map and enables submit, or drops the
 * reading and disables submit. submit() sends the step's extras with the place, the address, the
 * current time and the remark as a BusinessTripRequest, whose reply goes to
 * BusinessTripMapHandler.
 */
package com.wellavan.lightapp.kaoqin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.LocationTracker;
import com.wellavan.compons.location.LocationUtils;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kaoqin.api.RequestTask;
import com.wellavan.lightapp.kaoqin.network.response.BusinessTripRequest;
import com.wellavan.lightapp.kehu.adapter.CustomerUploadParam;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 出差打卡: checks in one step of a business trip (extras op_type, id, token_post) where the phone
 * is. The result 7 carries the request's next operations ("opcodes").
 */
public class NewKaoQinBusinesstripMapActy extends WqBaseActivity implements View.OnClickListener {

	BaiduMap baiduMap;
	MapView mapView;
	TextView locationText;
	View retryView;
	EditText remarkEdit;
	Button submitButton;
	/**
	 * The last usable reading. It is null until one arrives and set back to null on failure, and
	 * submit() needs it.
	 */
	LocationInfo location;
	UploadDao uploadDao = new UploadDao();
	Handler handler = new BusinessTripMapHandler(this);
	/**
	 * Created on the first locate() and reused by each retry. onDestroy stops it.
	 */
	LocationTracker tracker;
	String opType = "";
	String applyId = "";
	String tokenPost = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wq_newkaoqin_businesstrip_map);
		((TextView) findViewById(R.id.wq_newkaoqin_tv_title)).setText(R.string.wq_newkaoqin_businesstrip_daka);
		findViewById(R.id.wq_newkaoqin_img_back).setOnClickListener(this);
		opType = getIntent().getStringExtra("op_type") == null ? "" : getIntent().getStringExtra("op_type");
		applyId = getIntent().getStringExtra("id") == null ? "" : getIntent().getStringExtra("id");
		tokenPost = getIntent().getStringExtra("token_post") == null ? "" : getIntent().getStringExtra("token_post");
		locationText = (TextView) findViewById(R.id.wq_newkaoqin_tv_location);
		retryView = findViewById(R.id.wq_newtgang_btn_locate);
		retryView.setOnClickListener(this);
		remarkEdit = (EditText) findViewById(R.id.id_newkaoqin_et_explain);
		submitButton = (Button) findViewById(R.id.wq_newkaoqin_btn_submit);
		submitButton.setOnClickListener(this);
		// Stays disabled until onLocationResult accepts a reading.
		submitButton.setEnabled(false);
		mapView = (MapView) findViewById(R.id.wq_newkaoqin_mapview);
		baiduMap = mapView.getMap();
		if (LocationUtils.isMockLocationEnabled(this)) {
			LocationUtils.showMockLocationDialog(this);
		}
		locate();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (tracker != null) {
			tracker.stop();
		}
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.wq_newkaoqin_img_back) {
			back();
		} else if (id == R.id.wq_newtgang_btn_locate) {
			locate();
		} else if (id == R.id.wq_newkaoqin_btn_submit) {
			submit();
		}
	}

	void locate() {
		// The retry control is hidden while a location request runs.
		retryView.setVisibility(View.GONE);
		locationText.setText(R.string.locating_tips);
		// The lazy creation means one tracker and one callback holder, however many times retry is
		// pressed.
		if (tracker == null) {
			tracker = new LocationTracker(new LocationRetryHolder());
			tracker.loadProviderSetting(this);
		}
		tracker.start(this);
		tracker.startLocating();
	}

	void onLocationResult(LocationInfo info) {
		// A mock reading gets the warning dialog and is then treated exactly like a failure.
		if (info != null && info.mockLocation) {
			LocationUtils.showMockLocationDialog(this);
			info = null;
		}
		// Assigned before the null check, so a failure also wipes an earlier reading, and submit()
		// returns early.
		location = info;
		if (info == null) {
			// The failure path runs synchronously on the UI thread, because onLocationResult is
			// always reached through the main-looper post.
			new LocationRetryRunnable(new LocationRetryHolder()).run();
			submitButton.setEnabled(false);
			return;
		}
		// Without an address the raw coordinates are shown. For example latitude 31.2 and
		// longitude 121.5 display as "31.2,121.5".
		locationText.setText(TextUtils.isEmpty(info.address) ? info.latitude + "," + info.longitude : info.address);
		baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(info.latitude, info.longitude)));
		submitButton.setEnabled(true);
	}

	void submit() {
		// Guards against a submit without a reading, even though the button should be disabled
		// then.
		if (location == null) {
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("data.op_type", opType);
		params.put("data.id", applyId);
		params.put("data.token_post", tokenPost);
		// Same "lat,lng" text as the fallback label, built from the doubles as they are.
		params.put("data.location", location.latitude + "," + location.longitude);
		params.put("data.address", location.address == null ? "" : location.address);
		// Uses the device's local time when OK is pressed, in the "yyyy-MM-dd HH:mm:ss" pattern.
		params.put("data.time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		params.put("data.remarks", remarkEdit.getText().toString());
		showProgressDialog("");
		new RequestTask(handler, new BusinessTripRequest(LoginSettings.getInstance().getToken(this), params)).start();
	}

	/**
	 * Upload jobs of the pictures of saved steps.
	 */
	static class UploadDao {
		/**
		 * Jobs live only in this in-memory list, in insertion order; nothing here reads or removes
		 * them.
		 */
		final ArrayList<CustomerUploadParam> params = new ArrayList<CustomerUploadParam>();

		void insert(CustomerUploadParam param) {
			params.add(param);
		}
	}

	/**
	 * Location callbacks of this screen; activity is the screen.
	 */
	class LocationRetryHolder implements com.wellavan.compons.location.LocationCallback {
		final NewKaoQinBusinesstripMapActy activity = NewKaoQinBusinesstripMapActy.this;

		@Override
		public void onLocationReceived(final LocationInfo locationInfo) {
			// The tracker's callback thread is not relied on. Posting to the main looper keeps all
			// view changes in onLocationResult on the UI thread.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					onLocationResult(locationInfo);
				}
			});
		}

		@Override
		public void onLocationFailed() {
			// A failure goes through the same posted path with null, so the retry and disabling
			// logic lives in one place.
			onLocationReceived(null);
		}
	}
}
