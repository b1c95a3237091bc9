/*
 * Runs the multi-employee picker. onCreate reads the DirectorySelectParam passed as "param", wires
 * the views to small listener classes that call back into this activity, and does the first
 * loadContacts. contacts feeds the list adapter and selectedList feeds the strip adapter; both
 * adapters are handed those same list objects, so each change to them is followed by
 * notifyDataSetChanged. search only swaps what the list adapter shows, while the picked state
 * lives on the ContactInfo objects and in selectedList. confirm reads selectedList and posts the
 * result through EventCenter.
 */
package com.wellavan.lightwork.directory;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataQuery;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;
import com.wellavan.lightapp.kehu.share.view.SideBar;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;
import com.wellavan.lightwork.directory.adapter.DirectorySelectParam;
import com.wellavan.lightwork.directory.adapter.MultiSelectAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks several employees of the offline address book. A tap toggles a person; the picked ones
 * show in a strip above the list, where a tap takes one out again. OK sends the picked people, in
 * the strip's order, as a SelectionEvent to param.returnTo; back sends nothing.
 */
public class DirectorySelectMultiModeActivity extends WqBaseActivity {

	Context context;
	DirectorySelectParam param;
	/** Every person of the list, with the recently @-ed ones on top when there are any. */
	ArrayList<ContactInfo> contacts = new ArrayList<ContactInfo>();
	/**
	 * Picked people in strip order; final because the strip adapter is handed this same list
	 * object.
	 */
	final ArrayList<ContactInfo> selectedList = new ArrayList<ContactInfo>();
	ArrayList<ContactInfo> selectedDepartments;
	/** The strip entry that stands for all picked departments. */
	ContactInfo departmentSummary;
	/**
	 * Rows that loadContacts puts ahead of the offline employees, unchanged; nothing in this class
	 * adds to it, and a null value is skipped.
	 */
	ArrayList<ContactInfo> atList = new ArrayList<ContactInfo>();
	CustomListview listView;
	MultiSelectAdapter contactAdapter;
	SelectedContactAdapter selectedAdapter;
	View selectedLayout;
	TextView okButton;
	TextView sectionHeader;
	View clearButton;
	EditText searchEdit;
	DataLoader.LoadCallback loadCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.requestNoTitle(this);
		context = this;
		setContentView(R.layout.directory_select_multi);
		param = (DirectorySelectParam) getIntent().getSerializableExtra("param");
		// A missing extra falls back to default options: scope ALL, nothing preselected and
		// nothing locked.
		if (param == null) {
			param = new DirectorySelectParam();
		}
		if (!TextUtils.isEmpty(param.title)) {
			((TextView) findViewById(R.id.dsm_tv_title)).setText(param.title);
		}
		okButton = (TextView) findViewById(R.id.dsm_tv_ok);
		findViewById(R.id.dsm_iv_back).setOnClickListener(new MultiModeBackListener(this));
		okButton.setOnClickListener(new MultiModeOkListener(this));

		sectionHeader = (TextView) findViewById(R.id.dsm_tv_header);
		selectedLayout = findViewById(R.id.dsm_ll_selected);
		GridView selectedGrid = (GridView) findViewById(R.id.dsm_gv_selected);
		selectedAdapter = new SelectedContactAdapter(this);
		selectedGrid.setAdapter(selectedAdapter);
		selectedGrid.setOnItemClickListener(new SelectedItemClickListener(this));

		searchEdit = (EditText) findViewById(R.id.dsm_et_search);
		clearButton = findViewById(R.id.dsm_iv_clear);
		// INVISIBLE keeps the button's space in the layout while it is hidden.
		clearButton.setVisibility(View.INVISIBLE);
		clearButton.setOnClickListener(new MultiModeClearListener(this));
		searchEdit.addTextChangedListener(new SelectMultiSearchWatcher(this));

		listView = (CustomListview) findViewById(R.id.dsm_lv_contacts);
		contactAdapter = new MultiSelectAdapter(this, contacts);
		listView.setAdapter(contactAdapter);
		listView.initRefreshState();
		listView.setonRefreshListener(new SelectMultiRefreshListener(this));
		listView.setOnItemClickListener(new SelectMultiItemClickListener(this));
		listView.setCustomListviewOnScrollListener(new SelectMultiScrollListener(this));

		SideBar sideBar = (SideBar) findViewById(R.id.dsm_sidebar);
		sideBar.setTextView((TextView) findViewById(R.id.dsm_tv_dialog));
		sideBar.setOnTouchingLetterChangedListener(new SelectMultiSideBarListener(this));

		loadCallback = new SelectMultiProgressCallback(this);
		loadContacts(false);
	}

	/**
	 * Reads the people of the scope; the first load marks param.selectedIds as picked, a reload
	 * keeps what is picked now. Locked ids (param.unEnableIds) show checked and cannot change.
	 */
	void loadContacts(boolean reload) {
		// Ids are gathered before the clears below; on reload they are the only record of what was
		// picked, since selectedList is emptied next.
		List<String> picked = new ArrayList<String>();
		if (reload) {
			for (ContactInfo c : selectedList) {
				picked.add(c.id);
			}
		} else if (!TextUtils.isEmpty(param.selectedIds)) {
			// No trimming: "a,b" yields a and b, but "a, b" yields " b", which matches no id.
			picked.addAll(Arrays.asList(param.selectedIds.split(",")));
		}
		selectedList.clear();
		contacts.clear();
		if (atList != null) {
			contacts.addAll(atList);
		}
		// Each employee object is reset on every load: lastAtFlag cleared, type set from the
		// locked test (one value for ids in unEnableIds, another otherwise), selectedFlag from the
		// picked ids. Only these employees can enter selectedList; rows from atList keep their own
		// flags.
		for (ContactInfo c : OfflineDataQuery.getInstance(context).listEmployees(param.dataScope, false)) {
			c.lastAtFlag = "0";
			c.type = param.unEnableIds != null && param.unEnableIds.contains(c.id) ? 13 : 12;
			c.selectedFlag = picked.contains(c.id) ? "1" : "0";
			if ("1".equals(c.selectedFlag)) {
				selectedList.add(c);
			}
			contacts.add(c);
		}
		contactAdapter.setItems(contacts);
		contactAdapter.notifyDataSetChanged();
		selectedAdapter.setList(selectedList);
		selectedAdapter.notifyDataSetChanged();
		// The strip is hidden while nothing is picked; the OK label carries the count, e.g. three
		// picked gives the ok string followed by (3).
		selectedLayout.setVisibility(selectedList.isEmpty() ? View.GONE : View.VISIBLE);
		okButton.setText(getString(R.string.ok) + "(" + selectedList.size() + ")");
	}

	/**
	 * Narrows the list to names containing the text or spellings starting with it.
	 */
	void search(String text) {
		// Empty text restores the full list object itself, not a copy.
		if (TextUtils.isEmpty(text)) {
			contactAdapter.setItems(contacts);
		} else {
			ArrayList<ContactInfo> found = new ArrayList<ContactInfo>();
			for (ContactInfo c : contacts) {
				// Case-sensitive: the name matches anywhere, the spell only as a prefix, so spell
				// abcd matches ab but not cd. Null names or spells never match.
				if ((c.name != null && c.name.contains(text)) || (c.spell != null && c.spell.startsWith(text))) {
					found.add(c);
				}
			}
			contactAdapter.setItems(found);
		}
		contactAdapter.notifyDataSetChanged();
	}

	/**
	 * Sends the picked people to the requester and closes.
	 */
	void confirm() {
		ArrayList<ContactInfo> picked = new ArrayList<ContactInfo>();
		for (ContactInfo c : selectedList) {
			// Reference comparison drops the department summary entry from the result; while that
			// field is null every strip entry is kept.
			if (c != departmentSummary) {
				picked.add(c);
			}
		}
		SelectionEvent event = new SelectionEvent();
		event.returnTo = param.returnTo;
		event.data = picked;
		EventCenter.getInstance().notifyObservers(event);
		// The event goes out before finish, so observers receive it even though this screen closes
		// right after.
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}
}
