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
		int result = -1;
		ImNoticeMessage firstNotice = notice1;
		ImNoticeMessage secondNotice = notice2;

		Date firstDate = null;
		Date secondDate = null;

		try {
			firstDate = adapter3.fullTimeFormat.parse(firstNotice
					.getSendTime());
			secondDate = adapter3.fullTimeFormat.parse(secondNotice
					.getSendTime());
			if (firstDate.before(secondDate)) {
				result = -1;
			} else {
				result = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareByTime((ImNoticeMessage) o1, (ImNoticeMessage) o2);
	}

}
