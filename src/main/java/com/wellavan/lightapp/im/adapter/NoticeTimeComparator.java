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
	 * Returns 1 when notice1 is later than notice2, 0 when the times are equal and -1
	 * otherwise. A send time that fails to parse orders before any that parses.
	 */
	public int compareNoticeTime(ImNoticeMessage notice1, ImNoticeMessage notice2) {
		int ret = 0;
		Date dateNotice1 = parseSendTime(notice1);
		Date dateNotice2 = parseSendTime(notice2);

		if (dateNotice1 == null || dateNotice2 == null) {
			ret = (dateNotice1 == null ? 0 : 1) - (dateNotice2 == null ? 0 : 1);
		} else {
			ret = dateNotice1.compareTo(dateNotice2);
		}
		return ret;
	}

	private Date parseSendTime(ImNoticeMessage notice) {
		try {
			return this.noticeAdapter.dateTimeFormat.parse(notice.getSendTime());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	@Override
	public int compare(Object lhs, Object rhs) {
		return this.compareNoticeTime((ImNoticeMessage)lhs, (ImNoticeMessage)rhs);
	}
}
