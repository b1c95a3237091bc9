/*
 * Click handler for a reminder switch icon. It reads the reminder entity from the clicked view's
 * tag, flips its open flag, swaps the icon to match, and writes the entity through ReminderDao
 * using the adapter's context.
 */
package com.wellavan.base.login.adapter;

import android.view.View;
import android.widget.ImageView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.zydk.ReminderDao;
import com.wellavan.base.db.zydk.ReminderEntity;

class ReminderSwitchListener implements View.OnClickListener {
	final ReminderListAdapter adapter;

	ReminderSwitchListener(ReminderListAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
		ReminderEntity reminder = (ReminderEntity) v.getTag();
		// 切换记录的状态
		if (reminder.isOpen()) {
			reminder.setOpen(false);
			((ImageView)v).setImageResource(R.drawable.setting_switch_off);
		} else {
			reminder.setOpen(true);
			((ImageView)v).setImageResource(R.drawable.setting_switch_on);
		}
		ReminderDao dao = ReminderDao.getInstance(adapter.context);
		dao.update(reminder);
	}

}
