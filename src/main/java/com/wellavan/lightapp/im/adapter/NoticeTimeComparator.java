package com.wellavan.lightapp.im.adapter;

import com.wellavan.base.db.imnotice.ImNoticeMessage;

import java.util.Comparator;
import java.util.Date;

class NoticeTimeComparator implements Comparator {

	final NoticeListAdapter noticeAdapter;
	NoticeTimeComparator(NoticeListAdapter noticeAdapter) {
		this.noticeAdapter = noticeAdapter;
	}
	
	/**
	 * Returns 1 when notice1 is not earlier than notice2, equal times included. Returns -1
	 * otherwise, or when either send time fails to parse; it never returns 0.
	 */
	public int compareNoticeTime(ImNoticeMessage notice1, ImNoticeMessage notice2) {
		int ret = -1;
		try {
			Date dateNotice1 = this.noticeAdapter.dateTimeFormat.parse(notice1.getSendTime());
			Date dateNotice2 = this.noticeAdapter.dateTimeFormat.parse(notice2.getSendTime());

			if (!dateNotice1.before(dateNotice2)) {
				ret = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	@Override
	public int compare(Object lhs, Object rhs) {
		
		int ret = this.compareNoticeTime((ImNoticeMessage)lhs, (ImNoticeMessage)rhs);
		
		return ret;
	}
}
