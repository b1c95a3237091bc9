/*
 * The shared screen for picking chat contacts. onCreate builds the view and hides the
 * by-department link, the groups link and the selected strip, which subclasses show as they need.
 * A subclass must call super.onCreate first, then wire its listeners, then call reloadContacts.
 * reloadContacts copies listContacts into allContacts, sorts them and runs filterContacts, which
 * refills shownContacts, the list the adapter draws.
 */
package com.wellavan.lightapp.im.contactlist;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataManager;
import com.wellavan.base.db.offlinedata.OfflineDataQuery;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.im.contactlist.adapter.IndexedContactAdapter;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;
import com.wellavan.lightapp.kehu.share.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The chat contact lists: people by initial with a letter bar, a search box that filters by name
 * or spelling, and pull-to-refresh that downloads the offline address book again. Subclasses say
 * which people are listed (listContacts) and what a row does.
 */
abstract class ContactListBaseActivity extends WqBaseActivity implements View.OnClickListener {
	EditText searchInput;
	ImageView clearButton;
	CustomListview contactListView;
	IndexedContactAdapter contactAdapter;
	TextView titleView;
	SideBar sideBar;
	/** Everyone listed; contactAdapter shows the part that matches the search. */
	final ArrayList<ContactInfo> allContacts = new ArrayList<ContactInfo>();
	/**
	 * The adapter is built on this very list, so filterContacts changes it in place and only has
	 * to notify.
	 */
	private final ArrayList<ContactInfo> shownContacts = new ArrayList<ContactInfo>();
	/**
	 * Set by bindListeners; this class only stores it.
	 */
	DataLoader.LoadCallback loadCallback;

	abstract int titleRes();

	/** The people of this list. */
	abstract List<ContactInfo> listContacts();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Comes before setContentView, because a window feature request has to be made before the
		// content is set.
		AppHelper.requestNoTitle(this);
		setContentView(R.layout.im_contact_pick);
		findViewById(R.id.im_topbar_iv_left).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.im_topbar_tv_center);
		titleView.setText(getString(titleRes()));
		findViewById(R.id.im_topbar_tv_right).setVisibility(View.GONE);
		searchInput = (EditText) findViewById(R.id.sv_et_input);
		clearButton = (ImageView) findViewById(R.id.im_contact_pick_iv_clear);
		clearButton.setVisibility(View.INVISIBLE);
		clearButton.setOnClickListener(this);
		contactListView = (CustomListview) findViewById(R.id.im_contact_pick_clv);
		sideBar = (SideBar) findViewById(R.id.im_contact_pick_sidebar);
		contactAdapter = new IndexedContactAdapter(this, shownContacts);
		contactListView.setAdapter(contactAdapter);
		contactListView.setLoadMoreEnabled(false);
		findViewById(R.id.im_contact_pick_ll_selected).setVisibility(View.GONE);
		findViewById(R.id.im_contact_pick_tv_by_dept).setVisibility(View.GONE);
		findViewById(R.id.im_contact_pick_tv_groups).setVisibility(View.GONE);
	}

	/**
	 * Reads the people again and shows those that match the search.
	 */
	void reloadContacts() {
		allContacts.clear();
		allContacts.addAll(listContacts());
		Collections.sort(allContacts, new Comparator<ContactInfo>() {
			@Override
			public int compare(ContactInfo a, ContactInfo b) {
				// Contacts are ordered by sortLetter, then by spell; a null sortLetter sorts as
				// the text "null". For example, "#" (code 35) comes before "A" (code 65), and
				// within one letter "zhangsan" comes before "zhaoliu".
				int c = String.valueOf(a.sortLetter).compareTo(String.valueOf(b.sortLetter));
				return c != 0 ? c : String.valueOf(a.spell).compareTo(String.valueOf(b.spell));
			}
		});
		// Applies whatever is already in the search box again, so a refresh keeps the current
		// filter.
		filterContacts(searchInput.getText().toString().toLowerCase());
	}

	/**
	 * Keeps the people whose name or spelling contains keyword (all for "").
	 */
	void filterContacts(String keyword) {
		// keyword must already be lower case, and the callers here lowercase it. An empty keyword
		// keeps everyone, and "zh" keeps a contact whose spell is "zhangsan" whatever its name.
		shownContacts.clear();
		for (ContactInfo contact : allContacts) {
			if (keyword.length() == 0 || (contact.name != null && contact.name.toLowerCase().contains(keyword))
					|| (contact.spell != null && contact.spell.toLowerCase().contains(keyword))) {
				shownContacts.add(contact);
			}
		}
		contactAdapter.notifyDataSetChanged();
	}

	/**
	 * The employees of the offline address book as chat contacts (chat on for all of them: the
	 * company has chat, see LoginSettings.getImEnable).
	 */
	List<ContactInfo> listEmployees() {
		List<ContactInfo> list = new ArrayList<ContactInfo>();
		for (ContactInfo contact : OfflineDataQuery.getInstance(this).listEmployees(OfflineDataManager.DataScope.ALL, false)) {
			list.add(asChatContact(contact));
		}
		return list;
	}

	static ContactInfo asChatContact(ContactInfo contact) {
		// Fills the chat fields on the given object itself and returns that same object. imStatus,
		// groupSupported and sendable are always set to "1".
		contact.userId = contact.id;
		contact.phone = contact.mobile;
		contact.tel = contact.officePhone;
		contact.positionName = contact.position;
		contact.imStatus = "1";
		contact.groupSupported = "1";
		contact.sendable = "1";
		// An existing pick state is kept, so a contact already marked "1" stays picked.
		if (contact.selectState == null) {
			contact.selectState = "0";
		}
		return contact;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.im_topbar_iv_left) {
			back();
		} else if (v.getId() == R.id.im_contact_pick_iv_clear) {
			// Setting empty text notifies the search box's text watchers.
			searchInput.setText("");
		}
	}

	/** Wires the search box, the letter bar and pull-to-refresh to the list. */
	void bindListeners(android.text.TextWatcher watcher, SideBar.SideBarListener sideBarListener,
			CustomListview.OnRefreshListener refreshListener, DataLoader.LoadCallback callback) {
		searchInput.addTextChangedListener(watcher);
		sideBar.setOnTouchingLetterChangedListener(sideBarListener);
		contactListView.setonRefreshListener(refreshListener);
		loadCallback = callback;
	}
}
