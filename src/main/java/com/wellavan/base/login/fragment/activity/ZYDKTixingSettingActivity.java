/*
 * Lists the free-check-in reminders stored on the device through ReminderDao. Swipe menus and item
 * taps are handled by helper classes given this activity. The add button opens
 * ZYDKTixingAddActivity for a result. After a RESULT_OK return, reloadList reads the DAO again and
 * swaps the empty view and the list.
 */
package com.wellavan.base.login.fragment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.zydk.ReminderDao;
import com.wellavan.base.db.zydk.ReminderEntity;
import com.wellavan.base.login.adapter.ReminderListAdapter;
import com.wellavan.lightapp.base.WqBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 自由打卡提醒列表：点击修改，左滑删除，右上角添加；提醒保存在本机
 */
public class ZYDKTixingSettingActivity extends WqBaseActivity implements View.OnClickListener {
	/**
	 * Package-private, like adapter, so same-package classes handed this activity can reach them.
	 * reloadList replaces the list object rather than changing it in place.
	 */
	List<ReminderEntity> tixingItems = new ArrayList<ReminderEntity>();
	ReminderListAdapter adapter;
	private SwipeMenuListView listView;
	private View emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.requestNoTitle(this);
		setContentView(R.layout.login_zydk_tixing);
		findViewById(R.id.zydk_back).setOnClickListener(this);
		findViewById(R.id.zydk_add).setOnClickListener(this);
		emptyView = findViewById(R.id.zydk_empty);
		listView = (SwipeMenuListView) findViewById(R.id.zydk_list);
		adapter = new ReminderListAdapter(this, tixingItems);
		// The swipe menu and click handlers all receive this activity.
		listView.setMenuCreator(new ZYDKTixingSwipeMenuCreator(this));
		listView.setMenuRefresh(new ZYDKTixingSwipeMenuItemListener(this));
		listView.setOnMenuItemClickListener(new ZYDKTixingSwipeMenuSelectListener(this));
		listView.setOnItemClickListener(new ZYDKTixingItemClickListener(this));
		listView.setAdapter(adapter);
		reloadList();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a completed save returns RESULT_OK. A cancelled edit leaves the list as it is.
		if (resultCode == RESULT_OK) {
			reloadList();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.zydk_back) {
			back();
		} else if (id == R.id.zydk_add) {
			// Request code 0 is not checked in onActivityResult.
			startActivityForResult(new Intent(this, ZYDKTixingAddActivity.class), 0);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}

	/** 从本机重新读取提醒 */
	final void reloadList() {
		List<ReminderEntity> items = ReminderDao.getInstance(this).listAll();
		// A null DAO result becomes an empty list, so the size checks below never see null.
		tixingItems = items == null ? new ArrayList<ReminderEntity>() : items;
		adapter.setReminders(tixingItems);
		// Exactly one of the empty view and the list is visible.
		emptyView.setVisibility(tixingItems.size() == 0 ? View.VISIBLE : View.GONE);
		listView.setVisibility(tixingItems.size() == 0 ? View.GONE : View.VISIBLE);
	}
}
