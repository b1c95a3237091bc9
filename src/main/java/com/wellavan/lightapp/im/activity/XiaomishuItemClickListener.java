/*
 * Handles taps on the assistant's message list. The tap position becomes a notice index, and a
 * notice with a title is turned into a PushMessage from its title, url and type, which is handed
 * to LoginUtils.openPushMenu.
 */
package com.wellavan.lightapp.im.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.welmerex.xpush.PushMessage;
import com.wellavan.base.db.imnotice.ImNoticeMessage;
import com.wellavan.base.login.util.LoginUtils;

/**
 * A message with a title opens the page it links to, as the push message would.
 */
class XiaomishuItemClickListener implements AdapterView.OnItemClickListener {
	final XiaomishuActivity activity;

	XiaomishuItemClickListener(XiaomishuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tap position counts the header row.
		int index = position - activity.listView.getHeaderViewsCount();
		// With one header, position 0 gives -1 and returns; an index at or past noticeList's size,
		// such as a footer tap, also returns.
		if (index < 0 || index >= activity.noticeList.size()) {
			return;
		}
		ImNoticeMessage notice = activity.adapter.getNotice(index);
		// A notice without a title does nothing on tap.
		if (!TextUtils.isEmpty(notice.getTitle())) {
			PushMessage msg = new PushMessage();
			msg.title = notice.getTitle();
			msg.url = notice.getUrl();
			msg.type = notice.getType();
			LoginUtils.openPushMenu(msg, activity.context);
		}
	}
}
