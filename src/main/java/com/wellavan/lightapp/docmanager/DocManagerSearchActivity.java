/*
 * Searches documents by name as the user types. Each change to the search box replaces fileList
 * with the matches, or with an empty list for blank input, and redraws the shared list. Tapping a
 * row opens the detail of that entry.
 */
package com.wellavan.lightapp.docmanager;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.docmanager.DMtab;
import com.wellavan.base.db.docmanager.DocManager;
import com.wellavan.lightapp.base.WqBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 文档搜索：按文件名查找，结果显示所在目录
 */
public class DocManagerSearchActivity extends WqBaseActivity implements AdapterView.OnItemClickListener {

	List<DMtab> fileList = new ArrayList<DMtab>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_doc_manager_list_layout);
		((TextView) findViewById(R.id.doc_manager_list_title)).setText(getString(R.string.dm_search));
		findViewById(R.id.doc_manager_list_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The search box, hidden on the other screens that share this layout, stays visible here.
		EditText search = (EditText) findViewById(R.id.doc_manager_list_search);
		search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Surrounding spaces are trimmed, so a key made only of spaces clears the results
				// instead of searching.
				String key = s.toString().trim();
				// fileList is replaced rather than refilled, and onItemClick reads this field, so
				// it always indexes the list now shown.
				fileList = TextUtils.isEmpty(key) ? new ArrayList<DMtab>()
						: DocManager.getInstance(DocManagerSearchActivity.this).searchTabs(key);
				DocManagerUtil.showList(DocManagerSearchActivity.this, fileList, true, DocManagerSearchActivity.this);
			}
		});
		// Shows the empty state until the first key is typed.
		DocManagerUtil.showList(this, fileList, true, this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DocManagerUtil.openFileDetail(this, fileList.get(position));
	}
}
