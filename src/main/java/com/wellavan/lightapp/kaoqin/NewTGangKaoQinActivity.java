/*
 * Loads today's flexible-hours attendance data when the screen is created and again after a
 * successful punch. It shows either the punch records or the attendance places in one plain text
 * list. A RequestTask posts the reply to handler, and showData keeps it in data. refreshTab
 * rebuilds rows from data for currentTab, so switching tabs redraws from the kept result without
 * sending a new request. The clock-in button opens the punch screen with request code 301, and
 * only an OK result for that code reloads the data.
 */
package com.wellavan.lightapp.kaoqin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kaoqin.api.RequestTask;
import com.wellavan.lightapp.kaoqin.model.AttendanceItem;
import com.wellavan.lightapp.kaoqin.model.AttendanceRecord;
import com.wellavan.lightapp.kaoqin.net.result.DataResult;
import com.wellavan.lightapp.kaoqin.net.result.TGangDataRequest;
import com.wellavan.lightapp.view.NoNetView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 弹性考勤: the day's flexible-hours punches (tab 0) and the attendance places (tab 1); the
 * clock-in button opens NewTGangDakaActivity, whose punch reloads this list.
 */
public class NewTGangKaoQinActivity extends WqBaseActivity implements View.OnClickListener {

	NoNetView noNetView;
	/**
	 * 0 shows the records; any other value shows the places.
	 */
	int currentTab = 0;
	ListView listView;
	Button dakaButton;
	/**
	 * The adapter holds this very list, so it is cleared and refilled in place and never replaced.
	 */
	final List<String> rows = new ArrayList<String>();
	ArrayAdapter<String> adapter;
	/**
	 * Null until the first reply arrives; refreshTab then shows an empty list.
	 */
	DataResult data;
	Handler handler = new KaoQinDataHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wq_newtgang_main);
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.wq_newkaoqin_tv_title))
				.setText(TextUtils.isEmpty(title) ? getString(R.string.wq_newtgang_title) : title);
		findViewById(R.id.wq_newkaoqin_img_back).setOnClickListener(this);
		findViewById(R.id.wq_newtgang_tab_records).setOnClickListener(this);
		findViewById(R.id.wq_newtgang_tab_places).setOnClickListener(this);
		noNetView = (NoNetView) findViewById(R.id.nnv_view);
		listView = (ListView) findViewById(R.id.wq_newkaoqin_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
		listView.setAdapter(adapter);
		dakaButton = (Button) findViewById(R.id.wq_newkaoqin_btn_submit);
		dakaButton.setOnClickListener(this);
		loadData();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.wq_newkaoqin_img_back) {
			back();
		} else if (id == R.id.wq_newtgang_tab_records) {
			// Tab 0 is the records tab, which matches the value refreshTab checks in currentTab.
			new KaoQinPageListener(this).onPageSelected(0);
		} else if (id == R.id.wq_newtgang_tab_places) {
			new KaoQinPageListener(this).onPageSelected(1);
		} else if (id == R.id.wq_newkaoqin_btn_submit) {
			// 301 must match the request code checked in onActivityResult.
			startActivityForResult(new Intent(this, NewTGangDakaActivity.class), 301);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 301 && resultCode == RESULT_OK) {
			loadData();
		}
	}

	void loadData() {
		showProgressDialog("");
		// Today's date in the device's default time zone, formatted yyyy-MM-dd.
		new RequestTask(handler, new TGangDataRequest(LoginSettings.getInstance().getToken(this),
				new SimpleDateFormat("yyyy-MM-dd").format(new Date()))).start();
	}

	void showData(DataResult result) {
		data = result;
		refreshTab();
	}

	void refreshTab() {
		rows.clear();
		if (data != null) {
			if (currentTab == 0) {
				for (AttendanceRecord record : data.records) {
					// A record with time 08:59, address A and an empty reason gives the row "08:59
					// A"; a non-empty reason adds two spaces and the reason.
					rows.add(record.recordTime + "  " + record.onAddr
							+ (TextUtils.isEmpty(record.reason) ? "" : "  " + record.reason));
				}
			} else {
				for (AttendanceItem place : data.places) {
					rows.add(place.name + "  " + place.title);
				}
			}
		}
		adapter.notifyDataSetChanged();
	}
}
