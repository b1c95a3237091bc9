/*
 * Lists trading areas for picking one or several. Both loads use the same action: code 46 with no
 * keyword, or code 47 with the search box text. The reply goes to TradingAreaListHandler. The
 * "multi" extra shows the ok button and switches rows to check-box rows. selectArea sends either a
 * single KeyValueItem or a copy of selectedMap, and the result reaches the caller only through
 * EventCenter, tagged with the "returnTo" extra.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.view.event.SelectionEvent;

import com.wellavan.lightapp.view.event.EventCenter;

import com.wellavan.lightapp.kehu.net.CustomerRequestTask;

import com.wellavan.lightapp.kehu.net.ApiRequest;

import com.welmerex.shennongke.client.R;

import android.view.View;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.base.db.keyvalue.KeyValueItem;
import java.util.ArrayList;
import java.util.HashMap;

import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * 商圈: the trading areas, page by page, with search.
 */
public class TradingAreaListActivity extends WqBaseActivity implements View.OnClickListener {

	public CustomListview listView;
	public ArrayList<KeyValueItem> areaList = new ArrayList<KeyValueItem>();
	/** "multi" extra: several areas are ticked and sent back with the ok button. */
	public boolean multiSelect;
	/**
	 * Maps area key to name; the adapter ticks each row whose key is in it.
	 */
	public HashMap<String, String> selectedMap = new HashMap<String, String>();
	public TradingAreaListActivity.AreaAdapter adapter;
	public com.wellavan.lightapp.view.NoNetView emptyView;
	android.os.Handler handler;
	String returnTo;
	android.widget.EditText searchEdit;

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_trading_area_list);
		handler = new TradingAreaListHandler(this);
		multiSelect = getIntent().getBooleanExtra("multi", false);
		returnTo = getIntent().getStringExtra("returnTo");
		findViewById(R.id.ctal_tv_back).setOnClickListener(this);
		findViewById(R.id.ctal_tv_ok).setOnClickListener(this);
		findViewById(R.id.ctal_tv_ok).setVisibility(multiSelect ? View.VISIBLE : View.GONE);
		findViewById(R.id.ctal_tv_search).setOnClickListener(this);
		searchEdit = (android.widget.EditText) findViewById(R.id.ctal_et_search);
		emptyView = (com.wellavan.lightapp.view.NoNetView) findViewById(R.id.ctal_nnv_empty);
		listView = (CustomListview) findViewById(R.id.ctal_lv_areas);
		adapter = new AreaAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new TradingAreaItemClickListener(this));
		listView.setonRefreshListener(new TradingAreaLoadMoreListener(this));
		listView.setonHistoryListener(new TradingAreaRefreshListener(this));
		// The first load runs unfiltered, with an empty keyword.
		load(46, "");
	}

	/**
	 * 46 all areas, 47 the areas whose name holds keyword (TradingAreaListHandler).
	 */
	void load(int code, String keyword) {
		ApiRequest request = new ApiRequest(code);
		request.path = "/app/ksf/client/ksfCus_getTradingAreaList.action";
		request.headers.put("auth-code", auth_code);
		// Always sent; empty for code 46.
		request.params.put("keyword", keyword);
		showProgressDialog(getString(R.string.searching));
		new CustomerRequestTask(handler, request).start();
	}

	/**
	 * Hands the picked area(s) back as a SelectionEvent: one KeyValueItem, or the key → name map.
	 */
	public void selectArea(KeyValueItem item) {
		SelectionEvent event = new SelectionEvent();
		event.returnTo = returnTo;
		// A null item stands for the ok button in multi mode and sends a copy of selectedMap, so
		// later changes don't reach the observer; otherwise the item itself is sent.
		event.data = item == null ? new HashMap<String, String>(selectedMap) : item;
		EventCenter.getInstance().notifyObservers(event);
		// Closes without a transition animation, unlike the offline customer pickers.
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ctal_tv_back) {
			back();
		} else if (v.getId() == R.id.ctal_tv_ok) {
			selectArea(null);
		} else if (v.getId() == R.id.ctal_tv_search) {
			// The search uses the trimmed box text, which may be empty.
			load(47, searchEdit.getText().toString().trim());
		}
	}

	/**
	 * The trading areas, a tick beside the picked ones.
	 */
	public class AreaAdapter extends android.widget.BaseAdapter {
		ArrayList<KeyValueItem> items = new ArrayList<KeyValueItem>();

		public void setData(ArrayList<KeyValueItem> items) {
			// A null list becomes an empty one, so getCount never fails; the list passed in is
			// kept as is, not copied.
			this.items = items == null ? new ArrayList<KeyValueItem>() : items;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, android.view.ViewGroup parent) {
			// A recycled view is reused only if it is a CheckedTextView. Multi mode inflates the
			// platform multiple-choice row, which draws a check box; single mode builds a bare
			// CheckedTextView with no check mark drawable set here.
			android.widget.CheckedTextView view = convertView instanceof android.widget.CheckedTextView
					? (android.widget.CheckedTextView) convertView : (android.widget.CheckedTextView) (multiSelect
							? android.view.LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false)
							: new android.widget.CheckedTextView(parent.getContext()));
			KeyValueItem item = items.get(position);
			// Padding of 30 pixels on each side is applied on every bind, reused views included.
			view.setPadding(30, 30, 30, 30);
			view.setText(item.getValue());
			// The tick comes from selectedMap by key, so it survives scrolling and reloads.
			view.setChecked(selectedMap.containsKey(item.getKey()));
			return view;
		}
	}


}
