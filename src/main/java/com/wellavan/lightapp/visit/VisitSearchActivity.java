/*
 * Lets the user filter the visit plans passed in the "visitList" extra by customer name. Each
 * search text reaches search(), which refills resultList in place. The adapter was built on that
 * same list, so a refresh needs only notifyDataSetChanged. Item taps, detail taps, position
 * events, search text and clearing are handed to listener objects that are given this activity.
 * Results from screens started here are passed on to this screen's caller.
 */
package com.wellavan.lightapp.visit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.view.SearchView;
import com.wellavan.lightapp.visit.model.VisitInfo;
import com.wellavan.lightapp.visit.model.VisitPlanAdapter2;

import java.util.ArrayList;

/**
 * 搜索拜访: the plans handed in ("visitList") filtered by customer name as the user types.
 */
public class VisitSearchActivity extends WqBaseActivity {

	WqBaseActivity context;
	SearchView searchView;
	ListView listView;
	TextView emptyView;
	VisitPlanAdapter2 adapter;
	/**
	 * This is replaced by the passed-in list when there is one; otherwise it stays empty and every
	 * search finds nothing.
	 */
	ArrayList<VisitInfo> visitList = new ArrayList<VisitInfo>();
	/**
	 * It is final because the adapter holds this exact list, so search must clear and refill it,
	 * never replace it.
	 */
	final ArrayList<VisitInfo> resultList = new ArrayList<VisitInfo>();

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.visit_search);
		ArrayList<VisitInfo> given = (ArrayList<VisitInfo>) getIntent().getSerializableExtra("visitList");
		if (given != null) {
			visitList = given;
		}
		findViewById(R.id.vs_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		searchView = (SearchView) findViewById(R.id.vs_search);
		searchView.setSearchListener(new VisitSearchTextListener(this));
		searchView.setOnClearListener(new VisitSearchClearListener(this));
		listView = (ListView) findViewById(R.id.vs_lv_result);
		emptyView = (TextView) findViewById(R.id.vs_tv_empty);
		adapter = new VisitPlanAdapter2(this, resultList);
		adapter.setVisitListener(new VisitSearchItemClickListener(this));
		adapter.setDetailListener(new VisitSearchCrcListener(this));
		adapter.setPositionListener(new VisitSearchScrollListener(this));
		listView.setAdapter(adapter);
	}

	/**
	 * A plan matches when its customer name contains text as a case-sensitive substring; a missing
	 * customer or name counts as "", which never matches. Empty text matches nothing, so clearing
	 * the box hides both the list and the empty hint. A text such as "Li" with no hits hides the
	 * list and shows the hint.
	 */
	void search(String text) {
		resultList.clear();
		for (VisitInfo info : visitList) {
			String name = info.getCustomer() != null && info.getCustomer().name != null ? info.getCustomer().name : "";
			if (text.length() > 0 && name.contains(text)) {
				resultList.add(info);
			}
		}
		adapter.setKeyword(text);
		adapter.notifyDataSetChanged();
		listView.setVisibility(resultList.size() == 0 ? View.GONE : View.VISIBLE);
		emptyView.setVisibility(resultList.size() == 0 && text.length() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the result code and data of a screen started from here on to this screen's own
		// caller; this screen stays open.
		setResult(resultCode, data);
	}
}
