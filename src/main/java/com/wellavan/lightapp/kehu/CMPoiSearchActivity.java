/*
 * Lets the user pick a place by typing text and sends the picked place to another screen. The
 * places come from the offline customer table. A customer is listed when its name or address holds
 * the typed text and its location parses as two numbers. The list `places` is the same object the
 * adapter shows, so search() rebuilds it in place and then tells the adapter. A tap wraps the
 * chosen PoiItem in a SelectionEvent, posts it through EventCenter and closes the screen.
 */
package com.wellavan.lightapp.kehu;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataCache;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.kehu.adapter.PoiAdapter;
import com.wellavan.lightapp.kehu.adapter.PoiItem;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 地点搜索: places whose name or address holds the typed text. Without a map search service the
 * places are the known customers' positions; the picked place (a PoiItem) goes back to "returnTo".
 */
public class CMPoiSearchActivity extends WqBaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Owned by this screen and handed to PoiAdapter as its backing list; it must be changed in
	 * place and never replaced, or the list view would go on showing the old object.
	 */
	public final ArrayList<PoiItem> places = new ArrayList<PoiItem>();
	PoiAdapter adapter;
	EditText searchEdit;
	String returnTo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_poi_search);
		// The key the receiving screen matches in the SelectionEvent; it may be null if the caller
		// passed no extra.
		returnTo = getIntent().getStringExtra("returnTo");
		findViewById(R.id.cps_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		searchEdit = (EditText) findViewById(R.id.cps_et_search);
		// The editor-action listener gets the activity so it can call search() and hideKeyboard()
		// when the keyboard's action key is pressed.
		searchEdit.setOnEditorActionListener(new PoiSearchEditorActionListener(this));
		adapter = new PoiAdapter(this, places);
		ListView listView = (ListView) findViewById(R.id.cps_lv_places);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
		}
	}

	/**
	 * Every call starts from an empty list and scans all customers again, so results never pile up
	 * across searches; the empty-args map asks for the whole table.
	 */
	public void search() {
		String keyword = searchEdit.getText().toString().trim();
		places.clear();
		HashMap<String, String> args = new HashMap<String, String>();
		for (CustomerInfo c : OfflineDataCache.getInstance(this).queryAllCustomers(args)) {
			// A location is stored as "longitude,latitude"; a null location becomes an empty array
			// so the length test below skips it.
			String[] xy = c.location == null ? new String[0] : c.location.split(",");
			// A customer is skipped when the location is not exactly two parts, when nothing was
			// typed, or when neither name nor address contains the text. For example, with
			// "120.15,30.28" and a matching name the row is kept. With "120.15" alone, or with an
			// empty search box, it is skipped.
			if (xy.length != 2 || keyword.length() == 0
					|| !((c.name != null && c.name.contains(keyword)) || (c.addr != null && c.addr.contains(keyword)))) {
				continue;
			}
			PoiItem item = new PoiItem();
			item.name = c.name;
			item.address = c.addr;
			// Parsing comes after the text test so only matching rows are parsed. If either part
			// is not a number the row is dropped without an error, e.g. "abc,30.2".
			try {
				item.longitude = Double.parseDouble(xy[0]);
				item.latitude = Double.parseDouble(xy[1]);
			} catch (NumberFormatException e) {
				continue;
			}
			places.add(item);
		}
		adapter.notifyDataSetChanged();
		// The empty hint is shown whenever nothing matched, including when the box was empty.
		findViewById(R.id.cps_tv_empty).setVisibility(places.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SelectionEvent event = new SelectionEvent();
		event.returnTo = returnTo;
		// The position maps straight onto `places` because this ListView has no header row.
		event.data = places.get(position);
		EventCenter.getInstance().notifyObservers(event);
		finish();
	}
}
