/*
 * Lets the user type a name and filters the team list from TrackerDataManager, with the currently
 * selected person placed first, through the adapter's filter. Clicking the go button runs search.
 * search trims the text and records in ignoreResult whether it was empty before the filter reports
 * back. A tapped result opens TrackerMapActivity for that one person, with their mobile, id and
 * name as extras.
 */
package com.wellavan.lightwork.tracker;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightwork.tracker.model.LocationInfo;
import com.wellavan.lightwork.tracker.model.TrackerDataManager;
import com.wellavan.lightwork.tracker.model.TrackerListAdapter;

import java.util.ArrayList;

/**
 * 人员位置搜索：按姓名或拼音查找团队成员，点一人打开其位置地图
 */
public class TrackerSearchActivity extends WqBaseActivity implements View.OnClickListener {

	/**
	 * Created once in onCreate with the full team list; search drives its filter.
	 */
	TrackerListAdapter resultAdapter;
	View defaultView;
	View resultView;
	View noResultView;
	/** Set for an empty search, whose reply only restores the start view. */
	boolean ignoreResult;
	EditText searchEdit;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.requestNoTitle(this);
		setContentView(R.layout.tracker_search);
		findViewById(R.id.tracker_search_iv_back).setOnClickListener(this);
		defaultView = findViewById(R.id.tracker_search_default);
		resultView = findViewById(R.id.tracker_search_result);
		noResultView = findViewById(R.id.tracker_search_noresult);
		searchEdit = (EditText) findViewById(R.id.tracker_search_et);
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		findViewById(R.id.tracker_search_tv_go).setOnClickListener(this);

		// A new ArrayList copies the manager's items, so adding the selected person below leaves
		// the manager's own list unchanged.
		ArrayList<LocationInfo> people = new ArrayList<LocationInfo>(TrackerDataManager.getInstance().getItems());
		if (TrackerDataManager.getInstance().getSelected() != null) {
			// Index 0 puts the selected person at the top; with nothing selected the list holds
			// only the team items.
			people.add(0, TrackerDataManager.getInstance().getSelected());
		}
		resultAdapter = new TrackerListAdapter(this, people);
		resultAdapter.setListener(new SearchResultsListener(this));
		resultAdapter.replaceItems(new ArrayList<LocationInfo>());
		listView = (ListView) findViewById(R.id.tracker_search_lv);
		// An empty header row, added before setAdapter as older ListView versions require. It
		// takes position 0, so click positions run one above the adapter's indexes.
		listView.addHeaderView(new View(this));
		listView.setAdapter(resultAdapter);
		listView.setOnItemClickListener(new SearchItemClickListener(this));
	}

	void search(CharSequence text) {
		ignoreResult = TextUtils.isEmpty(text);
		// Filter.filter works on a background thread and publishes on the main thread, so
		// ignoreResult is set first. A null text is filtered as "" and other text is trimmed, e.g.
		// "  Li " searches for "Li". Text of only spaces does not count as empty for ignoreResult,
		// yet it filters as "".
		resultAdapter.getFilter().filter(text == null ? "" : text.toString().trim());
	}

	static void openPersonOnMap(TrackerSearchActivity activity, LocationInfo data) {
		// Without a person there is nothing to show, so no screen opens.
		if (data == null) {
			return;
		}
		Intent intent = new Intent(activity, TrackerMapActivity.class);
		// The map screen gets isSingle true plus the person's mobile, id and name.
		intent.putExtra("isSingle", true);
		intent.putExtra("phonenum", data.mobile);
		intent.putExtra("userid", data.id);
		intent.putExtra("username", data.name);
		activity.startActivity(intent);
		// Has to follow startActivity directly to replace the default transition with the slide.
		activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tracker_search_iv_back:
			back();
			break;
		case R.id.tracker_search_tv_go:
			// Searches whatever the field holds at the moment of the click.
			search(searchEdit.getText());
			break;
		default:
			break;
		}
	}
}
