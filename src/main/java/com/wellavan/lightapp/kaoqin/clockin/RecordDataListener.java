/*
 * Handles taps on a child row of a ClockRecordFragment record. Both callbacks first store the
 * group and child positions in pendingIndex and lastIndex, which RecordHandler later uses to write
 * the saved remark into that schedule. Each callback then opens an explain popup.
 */
package com.wellavan.lightapp.kaoqin.clockin;

import com.wellavan.lightapp.kaoqin.adapter.DakaChildAdapter;

class RecordDataListener implements DakaChildAdapter.ChildClickListener{
	final ClockRecordFragment owner;

	RecordDataListener(ClockRecordFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRecordClick(int groupPosition, boolean isCheckIn,
			String explain, String uploadTime, int childPosition) {
		owner.pendingIndex = groupPosition;
		owner.lastIndex = childPosition;
		owner.applyRgTypeAndShowExplain(childPosition, isCheckIn, explain,
				uploadTime);

	}

	@Override
	public void onRecordClickWithType(int groupPosition, boolean isCheckIn,
			String explain, String cayTime, String type, int childPosition) {
		owner.pendingIndex = groupPosition;
		owner.lastIndex = childPosition;
		owner.showExplainPopupWithType(isCheckIn, explain, cayTime, type);

	}

}
