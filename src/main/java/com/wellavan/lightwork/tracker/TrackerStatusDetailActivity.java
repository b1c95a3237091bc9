/*
 * Lists the people from TrackerDataManager's search items that have a non-empty nameSpell, sorted
 * with InitialComparatorA. The empty-state text shows only when no one qualifies. Tapping a row
 * opens TrackerMapActivity for that person, and the back icon leaves the screen.
 */
package com.wellavan.lightwork.tracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightwork.tracker.model.LocationInfo;
import com.wellavan.lightwork.tracker.model.TrackerDataManager;
import com.wellavan.lightwork.tracker.model.TrackerListAdapter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 状态明细：位置异常的成员，按姓名拼音排序，点一人打开其位置地图
 */
public class TrackerStatusDetailActivity extends WqBaseActivity implements View.OnClickListener {

	TrackerListAdapter listAdapter;

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.requestNoTitle(this);
		setContentView(R.layout.tracker_status_detail);
		((TextView) findViewById(R.id.tracker_status_tv_title)).setText(getString(R.string.tracker_status_detail));
		findViewById(R.id.tracker_status_iv_back).setOnClickListener(this);
		ArrayList<LocationInfo> abnormal = new ArrayList<LocationInfo>();
		// getSearchItems is read once here; later changes in the manager do not refresh this list.
		for (LocationInfo info : TrackerDataManager.getInstance().getSearchItems()) {
			// Rows with a null or empty nameSpell are left out, so every sorted entry has a
			// spelling to compare.
			if (info.nameSpell != null && info.nameSpell.length() > 0) {
				abnormal.add(info);
			}
		}
		Collections.sort(abnormal, new InitialComparatorA(this));
		listAdapter = new TrackerListAdapter(this, abnormal);
		ListView listView = (ListView) findViewById(R.id.tracker_status_lv);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new StatusDetailItemClickListener(this));
		// Decided once from the filtered list, so the empty text shows exactly when no row passed
		// the check.
		findViewById(R.id.tracker_status_tv_empty).setVisibility(abnormal.isEmpty() ? View.VISIBLE : View.GONE);
	}

	static void openPersonOnMap(TrackerStatusDetailActivity activity, LocationInfo bean) {
		Intent intent = new Intent(activity, TrackerMapActivity.class);
		// Same extras as the search screen's map launch, but with no slide transition afterwards.
		intent.putExtra("isSingle", true);
		intent.putExtra("phonenum", bean.mobile);
		intent.putExtra("userid", bean.id);
		intent.putExtra("username", bean.name);
		activity.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tracker_status_iv_back) {
			back();
		}
	}
}
