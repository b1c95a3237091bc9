/*
 * Lists the downloaded files. On each onResume it first drops records whose file is gone, then
 * turns every remaining download record into a DMtab and shows them in the shared list. Tapping a
 * row opens that file's detail.
 */
package com.wellavan.lightapp.docmanager;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.docmanager.DMDownloadtab;
import com.wellavan.base.db.docmanager.DMtab;
import com.wellavan.base.db.docmanager.DocManager;
import com.wellavan.lightapp.base.WqBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的下载：已下载的文件，最新的在前
 */
public class DocManagerMyDownloadActivity extends WqBaseActivity implements AdapterView.OnItemClickListener {

	List<DMtab> fileList = new ArrayList<DMtab>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_doc_manager_list_layout);
		findViewById(R.id.doc_manager_list_search).setVisibility(View.GONE);
		((TextView) findViewById(R.id.doc_manager_list_title)).setText(getString(R.string.dm_mydownload));
		findViewById(R.id.doc_manager_list_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reconciling first keeps records of deleted files off the list.
		DocManagerUtil.reconcileDownloadedFiles(this);
		// Rebuilt on every resume, so downloads finished on other screens appear when the user
		// returns.
		fileList.clear();
		for (DMDownloadtab d : DocManager.getInstance(this).listDownloads()) {
			// 与 DocResponse.addFileItem 相同的字段对应
			DMtab tab = new DMtab();
			tab.setTabId(d.getSelfId());
			// Any type other than "1" is treated as a file rather than a folder in the sub-folder
			// screen.
			tab.setTabType("2");
			tab.setFileExt(d.getFileName());
			tab.setTabTitle(d.getFileCreateTime());
			tab.setFileOwner(d.getFileSize());
			tab.setFileSize(d.getFileSrc());
			tab.setFileDate(d.getFileType());
			tab.setFileRemark(d.getFileUser());
			tab.setFileStatus(d.getFilePath());
			fileList.add(tab);
		}
		DocManagerUtil.showList(this, fileList, false, this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes fileList, which matches the rows because the shown list was built from
		// it.
		DocManagerUtil.openFileDetail(this, fileList.get(position));
	}
}
