package com.wellavan.lightapp.im.adapter;

import com.wellavan.base.db.imnotice.ImNoticeMessage;

import java.util.Comparator;
import java.util.Date;

class NoticeTimeComparator3 implements Comparator {

	final NoticeListAdapter3 adapter3;

	NoticeTimeComparator3(NoticeListAdapter3 adapter3) {
		this.adapter3 = adapter3;
	}

	public int compareByTime(ImNoticeMessage notice1, ImNoticeMessage notice2) {
		int result = 0;
		ImNoticeMessage firstNotice = notice1;
		ImNoticeMessage secondNotice = notice2;

		Date firstDate = null;
		Date secondDate = null;

		try {
			firstDate = adapter3.fullTimeFormat.parse(firstNotice
					.getSendTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			secondDate = adapter3.fullTimeFormat.parse(secondNotice
					.getSendTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A send time that fails to parse orders before any that parses.
		if (firstDate == null || secondDate == null) {
			result = (firstDate == null ? 0 : 1) - (secondDate == null ? 0 : 1);
		} else if (firstDate.before(secondDate)) {
			result = -1;
		} else if (firstDate.after(secondDate)) {
			result = 1;
		}

		return result;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareByTime((ImNoticeMessage) o1, (ImNoticeMessage) o2);
	}

}
