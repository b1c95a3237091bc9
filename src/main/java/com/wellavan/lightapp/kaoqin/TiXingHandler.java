/*
 * Main-thread handler that syncs the local reminder table when a what-44 reply arrives. It first
 * deletes stored records owned by today's weekday whose time does not fall on today's date. Then,
 * when the response code is "1", it saves each returned reminder, and for a key that already
 * exists it saves the stored record instead of the server's. Everything runs inside one try, so
 * any exception is printed, the remaining steps are skipped, and super still runs.
 */
package com.wellavan.lightapp.kaoqin;

import android.os.Handler;
import android.os.Message;

import com.wellavan.base.db.scheduletx.ScheduleTXManager;
import com.wellavan.base.db.scheduletx.ScheduleTXRecord;
import com.wellavan.lightapp.kaoqin.api.response.ScheduleTxResponse;
import com.wellavan.lightapp.kaoqin.util.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

class TiXingHandler extends Handler {
    final NewScheduleTiXingActivity tiXingActy;
    
    TiXingHandler(NewScheduleTiXingActivity acty) {
        this.tiXingActy = acty;
    }
    
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 44:
			try {
				// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and the number is used as
				// text for the owner; for example, a Monday gives "2".
				String week = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)+"";
				List<ScheduleTXRecord> list = ScheduleTXManager.getInstance(tiXingActy.mContext).listByOwner(week);
				if (list!=null&&list.size()>0) {
					for (int i = 0; i < list.size(); i++) {
						ScheduleTXRecord record = list.get(i);
						Date date1 = DateUtil.parseDate(record.getTime(),"yyyy-MM-dd HH:mm:ss");
						String timeD1 = DateUtil.formatDate(date1,"yyyy-MM-dd");
						String now = DateUtil.formatDate(new Date(), "yyyy-MM-dd");
						// Only the calendar day is compared, so a record timed at any hour today
						// is kept.
						if (now.equals(timeD1)) {
							continue;
						} else {
							ScheduleTXManager.getInstance(tiXingActy.mContext).deleteByKey(record.getKey());
						}
					}
				}
				
				ScheduleTxResponse res = (ScheduleTxResponse) msg.obj;
				
				if ("1".equals(res.code)) {
					List<ScheduleTXRecord> schedules = res.scheduleTxItems;
					if (schedules!=null&&schedules.size()>0) {
						for (int i = 0; i < schedules.size(); i++) {
							// For a key already stored, the local record is written back as it is,
							// so local values take priority over the server's for existing keys.
							ScheduleTXRecord record1 = ScheduleTXManager.getInstance(tiXingActy.mContext).getByKey(schedules.get(i).getKey());
							if (record1!=null) {
								ScheduleTXManager.getInstance(tiXingActy.mContext).saveRecord(record1);
							}else {
								ScheduleTXManager.getInstance(tiXingActy.mContext).saveRecord(schedules.get(i));
							}
						}
					}
					
				}
				
			} catch (Exception e) {
				// An exception partway through leaves the deletions already made in place and
				// skips the remaining saves.
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
		super.handleMessage(msg);

	}

}
