/*
 * Lets the user place a customer by panning the map and confirming; the chosen point is always the
 * map's centre at that moment. onCreate reads the intent, loads the stored customer from the
 * offline cache when an id is given, and centres the map on the passed location. submitLabel then
 * branches. Without a customer id, it broadcasts a SelectionEvent through EventCenter and closes.
 * With one, it posts a save request whose answer goes to the handler built in onCreate.
 * finishWithResult closes with result 116.
 */
package com.wellavan.lightapp.kehu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataCache;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.kehu.api.CustomerLocationRequest;
import com.wellavan.lightapp.kehu.net.CustomerRequestTask;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;

import java.util.HashMap;

/**
 * 地图标注: places a customer on the map. The position is the map's centre ("location" "lat,lng"
 * to start from); with a customer ("cmId") it is saved through /app/cm/client/cm_location.action
 * (MapLabelHandler, 7), otherwise (the add form) it goes back to "returnTo" as a LocationInfo.
 */
public class CMAddCustomerMapLableActivity extends WqBaseActivity implements View.OnClickListener {

	public PopupWindow labelPopup;
	public String labelText = "";
	public EditText labelEdit;
	public String customerId;
	public int labelType;
	/**
	 * Starts empty so it is never null, and is replaced only when the cache holds the customer.
	 */
	public CustomerInfo customerData = new CustomerInfo();
	Handler handler;
	BaiduMap baiduMap;
	String returnTo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_map_label);
		handler = new MapLabelHandler(this);
		customerId = getIntent().getStringExtra("cmId");
		returnTo = getIntent().getStringExtra("returnTo");
		labelType = getIntent().getIntExtra("labeltype", 0);
		if (customerId != null) {
			CustomerInfo info = OfflineDataCache.getInstance(this).getCustomer(customerId);
			if (info != null) {
				customerData = info;
			}
		}
		findViewById(R.id.cml_tv_back).setOnClickListener(this);
		findViewById(R.id.cml_tv_confirm).setOnClickListener(new MapLabelConfirmListener(this));
		labelEdit = (EditText) findViewById(R.id.cml_et_label);
		baiduMap = ((MapView) findViewById(R.id.cml_mv_map)).getMap();
		String location = getIntent().getStringExtra("location");
		String[] latLng = location == null ? new String[0] : location.split(",");
		// Anything other than exactly two parts, or a part that does not parse, leaves the map at
		// its starting view because the NumberFormatException is swallowed. For example,
		// "30.5,120.1" centres on latitude 30.5, longitude 120.1.
		if (latLng.length == 2) {
			try {
				baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(Double.parseDouble(latLng[0]),
						Double.parseDouble(latLng[1]))));
			} catch (NumberFormatException e) {
			}
		}
	}

	/**
	 * The map's centre with the typed label becomes the position.
	 */
	public void submitLabel() {
		LatLng center = baiduMap.getMapStatus().target;
		// With no centre, nothing is saved or returned and the screen stays open.
		if (center == null) {
			return;
		}
		// A missing or empty id is the add form's case, which is answered locally with no network
		// call.
		if (TextUtils.isEmpty(customerId)) {
			LocationInfo info = new LocationInfo();
			info.setLatitude(center.latitude);
			info.setLongitude(center.longitude);
			info.setAddress(labelText);
			SelectionEvent event = new SelectionEvent();
			event.returnTo = returnTo;
			event.data = info;
			EventCenter.getInstance().notifyObservers(event);
			finish();
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cmId", customerId);
		// Sent with longitude first, e.g. "120.1,30.5", which is the reverse of the order of the
		// "location" extra read in onCreate.
		params.put("location", center.longitude + "," + center.latitude);
		params.put("location_a", labelText);
		showProgressDialog(getString(R.string.cac_saving));
		// This method neither dismisses the progress dialog nor finishes; the request reports to
		// handler.
		new CustomerRequestTask(handler, new CustomerLocationRequest(auth_code, params)).start();
	}

	public void finishWithResult(Intent data) {
		// overridePendingTransition is called after finish so the slide applies to this exit.
		setResult(116, data);
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	@Override
	protected void onDestroy() {
		((MapView) findViewById(R.id.cml_mv_map)).onDestroy();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cml_tv_back) {
			back();
		}
	}
}
