/*
 * Routes a tap on the document list by the row's tab type: type "1" opens that folder inside the
 * screen, and anything else opens the file detail. The position indexes the screen's fileList
 * directly.
 */
package com.wellavan.lightapp.docmanager;

import android.view.View;
import android.widget.AdapterView;

import com.wellavan.base.db.docmanager.DMtab;

/**
 * 文档列表点击：文件夹进入子文件夹，文件打开详情
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	final DocManagerMainActivity activity;

	ItemClickListener(DocManagerMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DMtab tab = activity.fileList.get(position);
		if ("1".equals(tab.getTabType())) {
			activity.openSubFolder(tab);
		} else {
			activity.openFileDetail(tab);
		}
	}
}
