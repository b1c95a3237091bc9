/*
 * Lets the user place a new customer by panning a Baidu map, then passes the map's centre to
 * CMAddCustomerActivity and closes. onCreate wires both buttons and keeps the map handle that
 * onClick reads later. The static title holds the resource text only after this screen has been
 * created once.
 */
package com.wellavan.lightapp.kehu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * 地图新增客户: the user moves the map until its centre is the new customer's place; the add button
 * opens the add form with that position ("customer_latitude", "customer_longitude").
 */
public class CMAddCustomerByMapActivity extends WqBaseActivity implements View.OnClickListener {

	/** Title of the row that stands for the map's centre in the address list. */
	public static String defaultLocationTitle = "";
	BaiduMap baiduMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_add_by_map);
		defaultLocationTitle = getString(R.string.cabm_here);
		findViewById(R.id.cabm_tv_back).setOnClickListener(this);
		findViewById(R.id.cabm_tv_add).setOnClickListener(this);
		baiduMap = ((MapView) findViewById(R.id.cabm_mv_map)).getMap();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cabm_tv_back) {
			back();
		} else if (v.getId() == R.id.cabm_tv_add) {
			// target is the centre at the moment of the tap, so the user sets the position by
			// panning before tapping.
			LatLng center = baiduMap.getMapStatus().target;
			Intent intent = new Intent(this, CMAddCustomerActivity.class);
			// Without a centre, the form still opens but has no coordinates in its intent.
			if (center != null) {
				intent.putExtra("customer_latitude", center.latitude);
				intent.putExtra("customer_longitude", center.longitude);
			}
			startActivity(intent);
			// Finishing here means that going back from the form skips this map.
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		((MapView) findViewById(R.id.cabm_mv_map)).onDestroy();
		super.onDestroy();
	}
}
