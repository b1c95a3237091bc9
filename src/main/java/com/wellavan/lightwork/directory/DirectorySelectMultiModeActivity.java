package com.wellavan.lightwork.directory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataQuery;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;
import com.wellavan.lightwork.directory.adapter.DirectorySelectParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks several employees of the offline address book. OK sends the checked ones, in list order,
 * as a SelectionEvent to param.returnTo; back sends nothing.
 */
public class DirectorySelectMultiModeActivity extends WqBaseActivity {

	DirectorySelectParam param;
	final ArrayList<ContactInfo> contacts = new ArrayList<ContactInfo>();
	final ArrayList<ContactInfo> selectedList = new ArrayList<ContactInfo>();
	ListView listView;
	TextView okButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.directory_select_multi);
		param = (DirectorySelectParam) getIntent().getSerializableExtra("param");
		if (param == null) {
			param = new DirectorySelectParam();
		}
		listView = (ListView) findViewById(R.id.dsm_lv_contacts);
		okButton = (TextView) findViewById(R.id.dsm_tv_ok);
		findViewById(R.id.dsm_iv_back).setOnClickListener(new MultiModeBackListener(this));
		okButton.setOnClickListener(new MultiModeOkListener(this));

		contacts.addAll(OfflineDataQuery.getInstance(this).listEmployees(param.dataScope, true));
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.directory_select_multi_item, names()));
		List<String> preselected = TextUtils.isEmpty(param.selectedIds) ? new ArrayList<String>()
				: Arrays.asList(param.selectedIds.split(","));
		for (int i = 0; i < contacts.size(); i++) {
			listView.setItemChecked(i, preselected.contains(contacts.get(i).id));
		}
	}

	private List<String> names() {
		List<String> names = new ArrayList<String>();
		for (ContactInfo c : contacts) {
			names.add(c.name);
		}
		return names;
	}

	/**
	 * Sends the checked employees to the requester and closes.
	 */
	void confirm() {
		selectedList.clear();
		for (int i = 0; i < contacts.size(); i++) {
			if (listView.isItemChecked(i)) {
				selectedList.add(contacts.get(i));
			}
		}
		SelectionEvent event = new SelectionEvent();
		event.returnTo = param.returnTo;
		event.data = new ArrayList<ContactInfo>(selectedList);
		EventCenter.getInstance().notifyObservers(event);
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}
}
