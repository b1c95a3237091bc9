package com.wellavan.lightapp.visit;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.visit.model.SelectItem;
import com.wellavan.lightapp.visit.model.SimpleSelectAdapter;
import com.wellavan.lightapp.visit.network.RequestThread;
import com.wellavan.lightapp.visit.network.VisitRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Searches the records of the child form "funcid" by keyword, a page at a time; a tap hands the
 * record back as "selectItem" with result code 217.
 */
public class ChildFormSearchActivity extends WqBaseActivity {

	String funcId;
	final ArrayList<SelectItem> items = new ArrayList<SelectItem>();
	/** The list the rows are read back from on a tap. */
	ArrayList<SelectItem> itemList = items;
	SimpleSelectAdapter adapter;
	SearchListView pullList;
	SearchEmptyView emptyView;
	EditText searchEdit;
	int page = 1;
	int pageSize = 20;
	boolean loading;
	SearchResultHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.child_form_search);
		funcId = getIntent().getStringExtra("funcid");
		((TextView) findViewById(R.id.cfse_tv_title)).setText(getIntent().getStringExtra("funcname"));
		findViewById(R.id.cfse_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		pullList = (SearchListView) findViewById(R.id.cfse_lv_records);
		emptyView = (SearchEmptyView) findViewById(R.id.cfse_tv_empty);
		searchEdit = (EditText) findViewById(R.id.cfse_et_search);
		adapter = new SimpleSelectAdapter(this, items, null);
		pullList.setAdapter(adapter);
		pullList.setOnItemClickListener(new ChildFormSearchItemClickListener(this));
		pullList.setonHistoryListener(new ChildFormSearchRefreshListener(this));
		handler = new SearchResultHandler(this);
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				page = 1;
				items.clear();
				adapter.setItems(items);
				handler = new SearchResultHandler(ChildFormSearchActivity.this);
				loading = false;
				loadMore();
			}
		});
		loadMore();
	}

	void loadMore() {
		if (loading) {
			return;
		}
		loading = true;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("funcid", funcId);
		params.put("keyword", searchEdit.getText().toString().trim());
		params.put("page", String.valueOf(page));
		params.put("rows", String.valueOf(pageSize));
		new RequestThread(handler, new VisitRequest(718, "/app/user_defined/client/v1/getChildFormData.action",
				auth_code, params)).start();
	}
}
