/*
 * Hosts the team location screen: a list fragment and a map fragment share one container, the map
 * added hidden, and the two tabs swap which one shows. The list fragment reports through onResult,
 * which may raise a one-time no-member notice and refreshes the map only while it is the visible
 * page. showSelfStatus puts the user's own status above both pages.
 */
package com.wellavan.lightwork.tracker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightwork.tracker.model.LocationInfo;

import java.util.ArrayList;

/**
 * 人员位置：团队成员的最后位置和状态，列表与地图两页，顶部可搜索
 */
public class TrackerMainActivity extends WqBaseActivity implements View.OnClickListener,
		TrackerListFragment.TrackerFilterListener {

	/**
	 * Each dialog field doubles as a flag: while it is non-null, no new dialog of that kind is
	 * made.
	 */
	ConfirmDialog confirmDialog;
	ConfirmDialog secondConfirmDialog;
	/** Everyone the map shows: the team and, last, the user. */
	final ArrayList<LocationInfo> recordList = new ArrayList<LocationInfo>();
	TrackerListFragment listFragment;
	TrackerMapFragment mapFragment;
	TextView selfStatusText;
	TextView listTab;
	TextView mapTab;
	/**
	 * True while the map tab is showing; onResult reads it to skip map refreshes the user cannot
	 * see.
	 */
	boolean mapShown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.requestNoTitle(this);
		setContentView(R.layout.tracker_main);
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.tracker_main_tv_title))
				.setText(TextUtils.isEmpty(title) ? getString(R.string.tracker_title) : title);
		findViewById(R.id.tracker_main_iv_back).setOnClickListener(this);
		findViewById(R.id.tracker_main_tv_search).setOnClickListener(this);
		selfStatusText = (TextView) findViewById(R.id.tracker_main_tv_self_status);
		selfStatusText.setOnClickListener(this);
		listTab = (TextView) findViewById(R.id.tracker_main_tv_list);
		mapTab = (TextView) findViewById(R.id.tracker_main_tv_map);
		listTab.setOnClickListener(this);
		mapTab.setOnClickListener(this);

		listFragment = new TrackerListFragment();
		// The listener is set before the fragment is added, so its first result can already reach
		// onResult.
		listFragment.setChangeListener(this);
		mapFragment = new TrackerMapFragment();
		// the map draws only the positions of the last hour
		Bundle args = new Bundle();
		args.putBoolean("needfilter", true);
		mapFragment.setArguments(args);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.tracker_main_fl_content, listFragment);
		ft.add(R.id.tracker_main_fl_content, mapFragment);
		// Both fragments are added in one transaction with the map hidden, so the list is the
		// first page and neither is recreated when the tabs switch.
		ft.hide(mapFragment);
		ft.commit();
	}

	/**
	 * Shows the user's own status above the pages; an abnormal status also asks once in a dialog.
	 */
	void showSelfStatus(boolean abnormal, String desc) {
		if (abnormal) {
			selfStatusText.setVisibility(View.VISIBLE);
			// The status text is the abnormal label, a full-width colon, then desc.
			selfStatusText.setText(getString(R.string.abnormal) + "：" + desc);
			if (confirmDialog == null) {
				confirmDialog = new ConfirmDialog(this, getString(R.string.tracker_self_abnormal), desc,
						ConfirmDialog.STYLE_ONE_BUTTON, new DialogDismissListener(this));
				confirmDialog.show();
			}
		} else {
			selfStatusText.setVisibility(View.GONE);
		}
	}

	/**
	 * The list tells whether anyone but the user is tracked; without anyone the map page is the
	 * user's own.
	 */
	@Override
	public void onResult(boolean isSingle, ArrayList<LocationInfo> others) {
		// Only the single case raises the notice, and only while none has been made yet; the map
		// refresh below depends on mapShown alone.
		if (isSingle && secondConfirmDialog == null) {
			secondConfirmDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip),
					getString(R.string.tracker_no_member), ConfirmDialog.STYLE_ONE_BUTTON,
					new SecondDialogDismissListener(this));
			secondConfirmDialog.show();
		}
		if (mapShown) {
			new FragmentRefreshThread(this, mapFragment).start();
		}
	}

	void showPage(boolean map) {
		// Stored first so onResult reads the page now chosen.
		mapShown = map;
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (map) {
			ft.hide(listFragment).show(mapFragment);
		} else {
			ft.hide(mapFragment).show(listFragment);
		}
		ft.commit();
		// Tab selection follows the page so the tabs' selected styling matches what shows.
		listTab.setSelected(!map);
		mapTab.setSelected(map);
		// Every switch to the map starts a fresh FragmentRefreshThread; switching to the list
		// starts none.
		if (map) {
			new FragmentRefreshThread(this, mapFragment).start();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tracker_main_iv_back:
			back();
			break;
		case R.id.tracker_main_tv_search:
			startActivity(new Intent(this, TrackerSearchActivity.class));
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		case R.id.tracker_main_tv_self_status:
			startActivity(new Intent(this, TrackerStatusDetailActivity.class));
			break;
		case R.id.tracker_main_tv_list:
			showPage(false);
			break;
		case R.id.tracker_main_tv_map:
			showPage(true);
			break;
		default:
			break;
		}
	}
}
