/*
 * Loads every filter field for a trade type, lets the user pick and order the ones to keep, and
 * saves their keys. onCreate wires the swipe-menu list and its adapter over displayItems and sends
 * request 19. Replies come back through handler. save joins the keys of selectedItems with commas
 * in list order and sends request 20. back(Intent) sets the activity result, posts the same Intent
 * to EventCenter under returnTo, then closes with the slide animation.
 */
package com.wellavan.lightapp.kehu;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.adapter.FilterEditAdapter;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.kehu.adapter.FilterField;
import java.util.ArrayList;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.net.ApiRequest;
import com.wellavan.lightapp.kehu.net.CustomerRequestTask;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;

/**
 * 筛选字段编辑: picks and orders the filter fields of the customer filter ("tradeType"; the
 * answer goes to "returnTo" as a SelectionEvent carrying "selectedItems"). The fields come from
 * querySetting_getAllField (19); 保存 saves the kept ones in order (20).
 */
public class CMFilterEditActivity extends WqBaseActivity {

	public ArrayList<FilterField> unselectedItems = new ArrayList<FilterField>();
	public ArrayList<FilterField> selectedItems = new ArrayList<FilterField>();
	/**
	 * The adapter's backing list.
	 */
	public ArrayList<FilterField> displayItems = new ArrayList<FilterField>();
	public FilterEditAdapter adapter;
	public com.baoyz.swipemenulistview.SwipeMenuListView listView;
	String returnTo;
	String tradeType;
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_filter_edit);
		returnTo = getIntent().getStringExtra("returnTo");
		tradeType = getIntent().getStringExtra("tradeType");
		handler = new FilterEditHandler(this);
		findViewById(R.id.cfe_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		findViewById(R.id.cfe_tv_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		listView = (com.baoyz.swipemenulistview.SwipeMenuListView) findViewById(R.id.cfe_lv);
		adapter = new FilterEditAdapter(this, displayItems);
		adapter.setActionListener(new ItemToggleListener(this));
		listView.setMenuCreator(new SwipeMenuBuilder(this));
		listView.setMenuRefresh(new SwipeMenuPreparer(this));
		listView.setOnMenuItemClickListener(new SwipeMenuClickListener(this));
		listView.setOnItemClickListener(new EmptyItemClickListener(this));
		listView.setOnTouchListener(new EmptyTouchListener(this));
		listView.setAdapter(adapter);
		// An empty message, so the dialog shows with no text.
		showProgressDialog("");
		ApiRequest request = new ApiRequest(19);
		request.path = "/app/cm/client/querySetting_getAllField.action";
		request.headers.put("auth-code", auth_code);
		// A missing tradeType is sent as an empty string rather than left out.
		request.params.put("tradeType", tradeType == null ? "" : tradeType);
		new CustomerRequestTask(handler, request).start();
	}

	/**
	 * Saves the kept fields in their order (20).
	 */
	void save() {
		StringBuilder keys = new StringBuilder();
		for (FilterField field : selectedItems) {
			// Commas go only between keys, so fields a, b, c give "a,b,c", and no kept field gives
			// an empty string.
			if (keys.length() > 0) {
				keys.append(',');
			}
			keys.append(field.key);
		}
		showProgressDialog("");
		ApiRequest request = new ApiRequest(20);
		request.path = "/app/cm/client/querySetting_saveField.action";
		request.headers.put("auth-code", auth_code);
		request.params.put("tradeType", tradeType == null ? "" : tradeType);
		request.params.put("keys", keys.toString());
		new CustomerRequestTask(handler, request).start();
	}

	/**
	 * Leaves with the edited fields as the result.
	 */
	public void back(android.content.Intent data) {
		// The same Intent serves as the result and as the event data, so both receivers see the
		// same extras.
		setResult(RESULT_OK, data);
		SelectionEvent event = new SelectionEvent();
		event.returnTo = returnTo;
		event.data = data;
		EventCenter.getInstance().notifyObservers(event);
		// The slide pair is set right after finish, so this exit plays those animations.
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}
}
