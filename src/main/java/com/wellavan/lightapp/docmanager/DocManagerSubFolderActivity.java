/*
 * Shows the files and folders stored under the selfid extra, titled by the name extra. A tapped
 * folder, type "1", opens another instance of this screen one level down, passing its parent id,
 * its own id and its name. Any other entry opens the file detail.
 */
package com.wellavan.lightapp.docmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.docmanager.DMtab;
import com.wellavan.base.db.docmanager.DocManager;
import com.wellavan.lightapp.base.WqBaseActivity;

import java.util.List;

/**
 * 子文件夹：列出 selfid 下的文件与文件夹
 */
public class DocManagerSubFolderActivity extends WqBaseActivity implements AdapterView.OnItemClickListener {

	List<DMtab> fileList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_doc_manager_list_layout);
		findViewById(R.id.doc_manager_list_search).setVisibility(View.GONE);
		((TextView) findViewById(R.id.doc_manager_list_title)).setText(getIntent().getStringExtra("name"));
		findViewById(R.id.doc_manager_list_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Loaded once in onCreate, so the list does not refresh when the user returns to this
		// screen.
		fileList = DocManager.getInstance(this).queryByUser(getIntent().getStringExtra("selfid"));
		DocManagerUtil.showList(this, fileList, false, this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DMtab tab = fileList.get(position);
		if ("1".equals(tab.getTabType())) {
			Intent intent = new Intent(this, DocManagerSubFolderActivity.class);
			// getFilePath holds the entry's parent id, the same link that isFolderDownloaded
			// follows.
			intent.putExtra("fatherid", tab.getFilePath());
			intent.putExtra("selfid", tab.getTabId());
			intent.putExtra("name", tab.getFileExt());
			startActivity(intent);
		} else {
			DocManagerUtil.openFileDetail(this, tab);
		}
	}
}
