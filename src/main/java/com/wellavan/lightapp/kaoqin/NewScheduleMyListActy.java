/*
 * Lists the user's shifts for the 14 days starting today in a pull-to-refresh list. loadData
 * builds the date range and sends the schedule request with MyListHandler; scheduleList is the
 * list the ScheduleAdapter shows, and MyListRefreshListener is wired to the list's refresh
 * gesture.
 */
package com.wellavan.lightapp.kaoqin;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.kaoqin.adapter.ScheduleAdapter;
import com.wellavan.lightapp.kaoqin.api.RequestTask;
import com.wellavan.lightapp.kaoqin.api.response.ScheduleRequest;
import com.wellavan.lightapp.kaoqin.model.DailySchedule;
import com.wellavan.lightapp.kaoqin.util.DateUtil;
import com.wellavan.lightapp.view.NoNetView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * 我的排班: the user's shifts of the coming two weeks, day by day; pull to refresh.
 */
public class NewScheduleMyListActy extends WqBaseActivity implements View.OnClickListener {

	CustomListview listView;
	NoNetView noNetView;
	ScheduleAdapter adapter;
	/**
	 * The same list object is handed to the adapter, so it must be changed in place and the
	 * adapter notified.
	 */
	ArrayList<DailySchedule> scheduleList = new ArrayList<DailySchedule>();
	PopupWindow popupWindow;
	View popupContentView;
	Animation hideAnimation;
	Handler handler = new MyListHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wq_newschedule_mylist);
		((TextView) findViewById(R.id.wq_newkaoqin_tv_title)).setText(R.string.kaoqin_my_schedule);
		findViewById(R.id.wq_newkaoqin_img_back).setOnClickListener(this);
		noNetView = (NoNetView) findViewById(R.id.nnv_view);
		listView = (CustomListview) findViewById(R.id.wndf_clv_my);
		adapter = new ScheduleAdapter(this, scheduleList);
		listView.setAdapter(adapter);
		listView.setonRefreshListener(new MyListRefreshListener(this));
		// Loading starts as soon as the screen opens.
		loadData();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.wq_newkaoqin_img_back) {
			back();
		}
	}

	void loadData() {
		// The range starts today in the device's time zone.
		Calendar c = Calendar.getInstance();
		HashMap<String, String> p = new HashMap<String, String>();
		p.put("data.start_time", DateUtil.format(c.getTime(), "yyyy-MM-dd"));
		// Adding 13 days gives 14 days counted inclusively, so a start on the 1st ends on the
		// 14th; Calendar carries month and year rollovers.
		c.add(Calendar.DAY_OF_MONTH, 13);
		p.put("data.end_time", DateUtil.format(c.getTime(), "yyyy-MM-dd"));
		// The progress dialog stays up until something else hides it.
		showProgressDialog("");
		new RequestTask(handler, new ScheduleRequest(LoginSettings.getInstance().getToken(this), p)).start();
	}
}
