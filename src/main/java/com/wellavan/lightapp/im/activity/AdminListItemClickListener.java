/*
 * Turns a tap on the admin notice list into a push message built from the stored notice and opens
 * it through the login utilities. The list is disabled while it opens, and a follow-up runnable is
 * posted two seconds later.
 */
package com.wellavan.lightapp.im.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.welmerex.xpush.PushMessage;
import com.wellavan.base.db.imnotice.ImNoticeMessage;
import com.wellavan.base.login.util.LoginUtils;

class AdminListItemClickListener implements AdapterView.OnItemClickListener {
	final AdminListActivity activity;

	AdminListItemClickListener(AdminListActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The header count is subtracted to get the adapter's own index, e.g. tap position 2 with
		// one header reads item 1.
		ImNoticeMessage noticedb = activity.adapter.getItem(position - activity.listView.getHeaderViewsCount());
		// A notice with an empty title opens nothing and leaves the list enabled.
		if (!TextUtils.isEmpty(noticedb.getTitle())) {
			PushMessage msg = new PushMessage();
			msg.title = noticedb.getTitle();
			msg.url = noticedb.getUrl();
			msg.type = noticedb.getType();
			activity.listView.setEnabled(false);
			LoginUtils.openPushMenu(msg, activity.context);
			Handler enableHandler = new Handler();
			// The Handler is created on the calling UI thread, so the runnable runs there after
			// 2000 ms.
			enableHandler.postDelayed(new ReenableListRunnable(this), 2000L);
			return;
		}
		
	}
}
