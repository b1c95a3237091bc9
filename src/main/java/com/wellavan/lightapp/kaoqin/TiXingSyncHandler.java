/*
 * Applies the reminder list the server returned for message 1 to the local reminder table. When
 * the code is "1", it first deletes every record stored under today's weekday whose id date is not
 * today's date. It then stores each returned reminder by id. Any exception in this work is printed
 * and ends the rest of the sync, and every message is still passed to super.handleMessage.
 */
package com.wellavan.lightapp.kaoqin;

import android.os.Handler;
import android.os.Message;

import com.wellavan.base.db.kqtx.KaoqinDbManager;
import com.wellavan.base.db.kqtx.KaoqinItem;
import com.wellavan.lightapp.kaoqin.response.ReminderListResponse;
import com.wellavan.lightapp.kaoqin.util.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

// 同步考勤提醒数据
class TiXingSyncHandler extends Handler {

	final TiXingActivity activity;

	TiXingSyncHandler(TiXingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 1:

			ReminderListResponse repo = (ReminderListResponse) msg.obj;
			if ("1".equals(repo.code)) {

				try {
					ReminderListResponse rr = (ReminderListResponse) msg.obj;

					if ("1".equals(rr.code)) {

						String day = Calendar.getInstance().get(
								Calendar.DAY_OF_WEEK) + "";
						List<KaoqinItem> daka = KaoqinDbManager.getInstance(
								activity.mContext).findByDate(day);
						if (daka != null && daka.size() > 0) {

							for (int i = 0; i < daka.size(); i++) {

								KaoqinItem item = daka.get(i);
								String ms = item.getId();

								// Only the yyyy-MM-dd part of the id is compared: an id from an
								// earlier date under the same weekday number is deleted, while ids
								// dated today stay.
								if (!DateUtil.format(
										new Date(), "yyyy-MM-dd").equals(DateUtil.format(DateUtil
										.parse(ms,
												"yyyy-MM-dd"), "yyyy-MM-dd"))) {
									// 删除过期的提醒
									KaoqinDbManager.getInstance(
											activity.mContext).deleteById(
											item.getId());
								}

							}

						}

						List<KaoqinItem> reminders = rr.reminders;
						if (reminders != null && reminders.size() > 0) {
							for (int i = 0; i < reminders.size(); i++) {

								// 根据id查找本地记录
								KaoqinItem d = KaoqinDbManager.getInstance(activity.mContext).findById(reminders.get(i).getId());
								// When a local record with the same id exists, that local record
								// is saved again; otherwise the server's item is saved.
								if (d != null) {
									KaoqinDbManager.getInstance(activity.mContext).saveItem(d);
								} else {
									KaoqinDbManager.getInstance(activity.mContext).saveItem(reminders.get(i));
								}

							}
						}
					}

				} catch (Exception ee) {
					ee.printStackTrace();
				}
			}

			break;
		}

		super.handleMessage(msg);

	}
}
