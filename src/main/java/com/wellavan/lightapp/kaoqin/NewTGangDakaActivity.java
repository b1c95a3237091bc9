/*
 * Records one flexible-hours clock-in: locates the device, puts the attendance places passed in by
 * the caller on the Baidu map and sends the time, position, address, remark and picture names.
 * locate starts the LocationTracker, whose callback posts each result to the main thread where
 * onLocationResult refuses mock fixes. submit runs only with a fix and while submitState is 0, and
 * sets it to 1 until resetSubmit or saveOffline clears it. Leaving by back always returns
 * RESULT_OK to the caller.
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
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.LocationTracker;
import com.wellavan.compons.location.LocationUtils;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kaoqin.api.RequestTask;
import com.wellavan.lightapp.kaoqin.model.AttendanceRange;
import com.wellavan.lightapp.kaoqin.net.result.TGangSubmitRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 弹性打卡: locates, shows the attendance places on the map and records one flexible-hours
 * clock-in with its remark and pictures. A mock location is refused.
 */
public class NewTGangDakaActivity extends WqBaseActivity implements View.OnClickListener {

	BaiduMap baiduMap;
	MapView mapView;
	ConfirmDialog confirmDialog;
	ConfirmDialog dialog;
	/**
	 * The same button as submitButton; onCreate assigns both names to it.
	 */
	Button dakaButton;
	Button submitButton;
	Button locationButton;
	TextView addressText;
	EditText remarkEdit;
	DakaInfo dakaInfo = new DakaInfo();
	PhotoSelector photoSelector = new PhotoSelector();
	/**
	 * Latest accepted fix; null until one arrives or after a failure.
	 */
	LocationInfo currentLocation;
	/** 0 ready, 1 sending. */
	int submitState = 0;
	/** Position of the picture waiting for a location, -1 when none. */
	int photoPosition = -1;
	/**
	 * Receives the result of the submit request.
	 */
	Handler handler = new DakaSubmitHandler(this);
	LocationTracker tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wq_newtgang_daka);
		((TextView) findViewById(R.id.wq_newkaoqin_tv_title)).setText(R.string.wq_newtgang_daka);
		findViewById(R.id.wq_newkaoqin_img_back).setOnClickListener(this);
		mapView = (MapView) findViewById(R.id.wq_newkaoqin_mapview);
		baiduMap = mapView.getMap();
		baiduMap.setOnMarkerClickListener(new TGangMarkerClickListener(this));
		addressText = (TextView) findViewById(R.id.wq_newkaoqin_tv_location);
		remarkEdit = (EditText) findViewById(R.id.id_newkaoqin_et_explain);
		submitButton = (Button) findViewById(R.id.wq_newkaoqin_btn_submit);
		submitButton.setOnClickListener(this);
		dakaButton = submitButton;
		locationButton = (Button) findViewById(R.id.wq_newtgang_btn_locate);
		locationButton.setOnClickListener(this);
		@SuppressWarnings("unchecked")
		ArrayList<AttendanceRange> places = (ArrayList<AttendanceRange>) getIntent().getSerializableExtra("places");
		if (places != null) {
			dakaInfo.locationList.addAll(places);
		}
		for (int i = 0; i < dakaInfo.locationList.size(); i++) {
			// Each marker's zIndex is the place's position in the list; places whose location does
			// not convert are skipped.
			LatLng point = NewKaoQinActy.toLatLng(dakaInfo.locationList.get(i).location);
			if (point != null) {
				baiduMap.addOverlay(new MarkerOptions().position(point)
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.newkaoqin_icon_location)).zIndex(i));
			}
		}
		// The dialog only warns; locating still starts, and mock fixes are refused in
		// onLocationResult.
		if (LocationUtils.isMockLocationEnabled(this)) {
			LocationUtils.showMockLocationDialog(this);
		}
		locate();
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
		// The locate button stays disabled while a search runs; the failure path enables it again.
		locationButton.setEnabled(false);
		addressText.setText(R.string.locating_tips);
		// The tracker is built and configured once; later calls restart it.
		if (tracker == null) {
			tracker = new LocationTracker(new LocationCallback());
			tracker.loadProviderSetting(this);
			tracker.setAttendanceMode(true);
		}
		tracker.start(this);
		tracker.startLocating();
	}

	void onLocationResult(LocationInfo info) {
		// A mock fix shows the warning and is then handled like a failed fix.
		if (info != null && info.mockLocation) {
			LocationUtils.showMockLocationDialog(this);
			info = null;
		}
		LocationCallback callback = new LocationCallback();
		if (info != null) {
			// run is called directly on the main thread, where the callback has already posted the
			// result.
			new LocateSuccessRunnable(callback, info).run();
		} else {
			callback.onLocateFailed();
		}
	}

	/**
	 * Without a location nothing is sent: the dialog asks to locate again.
	 */
	void submit() {
		// Repeated taps while a request is out are ignored.
		if (submitState == 1) {
			return;
		}
		// Without a fix nothing is sent and submitState stays 0, so the user can try again after
		// locating.
		if (currentLocation == null) {
			confirmDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip),
					getString(R.string.kaoqin_locating_fail_refresh), ConfirmDialog.TYPE_SINGLE,
					new TGangDialogClickListener(this));
			confirmDialog.show();
			return;
		}
		// The state is set before the request starts, so a second tap before the reply returns at
		// once.
		submitState = 1;
		submitButton.setEnabled(false);
		HashMap<String, String> params = new HashMap<String, String>();
		// The punch time is the device clock, formatted yyyy-MM-dd HH:mm:ss.
		params.put("data.rg_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		// Sent as "latitude,longitude".
		params.put("data.location", currentLocation.latitude + "," + currentLocation.longitude);
		// A null address is sent as an empty string.
		params.put("data.address", currentLocation.address == null ? "" : currentLocation.address);
		params.put("data.remarks", remarkEdit.getText().toString());
		params.put("data.pictures", photoSelector.getPhotoNames());
		showProgressDialog("");
		new RequestTask(handler, new TGangSubmitRequest(LoginSettings.getInstance().getToken(this), params)).start();
	}

	void resetSubmit() {
		submitState = 0;
		submitButton.setEnabled(true);
	}

	/**
	 * The punch could not be sent: it is sent again.
	 */
	void saveOffline() {
		// The state is cleared first, because submit returns without sending while submitState is
		// 1.
		submitState = 0;
		submit();
	}

	void updatePhotoState(int position) {
		photoPosition = -1;
	}

	@Override
	public void back() {
		// The caller always gets RESULT_OK, whether or not a punch was sent.
		setResult(RESULT_OK);
		super.back();
	}

	/**
	 * The attendance places shown on the map.
	 */
	static class DakaInfo {
		ArrayList<AttendanceRange> locationList = new ArrayList<AttendanceRange>();
	}

	/**
	 * Location callbacks of this screen; activity is the screen.
	 */
	class LocationCallback implements com.wellavan.compons.location.LocationCallback {
		/**
		 * The enclosing screen, reachable from helper classes that receive this callback.
		 */
		final NewTGangDakaActivity activity = NewTGangDakaActivity.this;

		@Override
		public void onLocationReceived(final LocationInfo locationInfo) {
			// The result is posted to the main looper so views are only touched on the main
			// thread, whatever thread the tracker uses.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					onLocationResult(locationInfo);
				}
			});
		}

		@Override
		public void onLocationFailed() {
			// A failure is posted the same way as a null fix.
			onLocationReceived(null);
		}

		void onLocateFailed() {
			new LocateFailRunnable(this).run();
			// The locate button is enabled again only on this failure path.
			locationButton.setEnabled(true);
		}
	}
}
