/*
 * A list picker screen. onCreate reads the Intent: a Serializable itemsObject list takes priority
 * over the items string list, and the current choice is matched by its text. The adapter draws
 * each item as a CheckedTextView, ticked when its toString equals selectedText. Row taps go to
 * SelectItemClickListener, and back(text, item) sends the result to EventCenter under returnTo and
 * closes the screen.
 */
package com.wellavan.lightapp.kehu.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.model.Selectable;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Picks one value of a list: "items" (texts) or "itemsObject" (Selectable entries), the current
 * one ("selectedItem" / "selectedItemObject") ticked, "title". The pick goes back to "returnTo" as
 * a SelectionEvent whose data is {"result": text, "resultObject": the entry or null}.
 */
public class SelectActivity extends WqBaseActivity {

	/**
	 * The list's adapter; hasSelectables says whether its items are Selectable entries.
	 */
	public static abstract class SelectAdapter extends android.widget.BaseAdapter {
		public abstract boolean hasSelectables();
	}

	String returnTo;
	final List<Object> items = new ArrayList<Object>();
	String selectedText;
	/**
	 * True when the items came from itemsObject; hasSelectables reports this to whoever holds the
	 * adapter.
	 */
	boolean selectables;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kehu_select);
		returnTo = getIntent().getStringExtra("returnTo");
		String title = getIntent().getStringExtra("title");
		if (title != null) {
			((TextView) findViewById(R.id.ks_tv_title)).setText(title);
		}
		// Any List passed as itemsObject wins, and items and selectedItem are then not read at
		// all.
		Object objects = getIntent().getSerializableExtra("itemsObject");
		if (objects instanceof List) {
			items.addAll((List<Object>) objects);
			selectables = true;
			Object selected = getIntent().getSerializableExtra("selectedItemObject");
			// The selected entry is reduced to its toString, so ticking relies on each entry's
			// toString being the text shown for it.
			selectedText = selected == null ? null : selected.toString();
		} else {
			ArrayList<String> texts = getIntent().getStringArrayListExtra("items");
			// A missing items extra leaves the list empty rather than failing.
			if (texts != null) {
				items.addAll(texts);
			}
			selectedText = getIntent().getStringExtra("selectedItem");
		}
		findViewById(R.id.ks_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		ListView listView = (ListView) findViewById(R.id.ks_lv_items);
		listView.setAdapter(new SelectAdapter() {
			@Override
			public boolean hasSelectables() {
				return selectables;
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
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled row is reused only when it is already a CheckedTextView; otherwise a
				// new one is made.
				CheckedTextView view = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
						: new CheckedTextView(SelectActivity.this);
				view.setPadding(40, 30, 40, 30);
				view.setText(items.get(position).toString());
				// equals with a null selectedText is false, so no row is ticked when nothing was
				// preselected; two items with the same text would both be ticked.
				view.setChecked(items.get(position).toString().equals(selectedText));
				return view;
			}
		});
		listView.setOnItemClickListener(new SelectItemClickListener(this));
	}

	/**
	 * Hands the picked text and entry back and closes.
	 */
	public void back(String text, Selectable item) {
		HashMap<String, Object> result = new HashMap<String, Object>();
		result.put("result", text);
		result.put("resultObject", item);
		SelectionEvent event = new SelectionEvent();
		event.returnTo = returnTo;
		event.data = result;
		// Observers decide by returnTo whether the result is theirs. The event is sent before
		// finish, so the opener receives it as this screen closes.
		EventCenter.getInstance().notifyObservers(event);
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}
}
