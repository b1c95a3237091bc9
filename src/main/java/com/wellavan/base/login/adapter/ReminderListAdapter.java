/*
 * List adapter for reminder entries. Each row shows the time, a weekday summary built from the
 * entry's seven-character repeat string, and an on/off switch icon. The icon carries its entity as
 * a tag and gets a ReminderSwitchListener, which toggles and saves the entry using this adapter's
 * context.
 */
package com.wellavan.base.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.zydk.ReminderEntity;
import com.wellavan.base.login.util.LoginUtils;

import java.util.List;

/**
 * 提醒列表的adapter
 */
public class ReminderListAdapter extends BaseAdapter
{
	private List<ReminderEntity> reminders;

	/**
	 * Package-private so ReminderSwitchListener can hand it to ReminderDao.
	 */
	Context context;
	
	public ReminderListAdapter(Context context, List<ReminderEntity> reminders) {
		super();
		this.context = context;
		this.reminders = reminders;
	}

	/**
	 * Replaces the list reference without copying it and asks the list to redraw at once.
	 */
	public void setReminders(List<ReminderEntity> reminders) {
		this.reminders = reminders;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return reminders.size();
	}

	@Override
	public Object getItem(int index) {

		return reminders.get(index);
	}

	@Override
	public long getItemId(int index) {

		return index;
	}
	class ReminderViewHolder{
		TextView timeText;
		TextView frequencyText;
		ImageView notificationIcon;
	}
	
	@Override
	public View getView(int index, View convertView, ViewGroup parent) {

		ReminderViewHolder reminderViewHolder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.wq_newtgang_tixingitem, null);
			reminderViewHolder = new ReminderViewHolder();
			convertView.setTag(reminderViewHolder);
			reminderViewHolder.timeText = (TextView) convertView.findViewById(R.id.txitem_time);
			reminderViewHolder.frequencyText = (TextView) convertView.findViewById(R.id.txitem_frequency);
			reminderViewHolder.notificationIcon = (ImageView) convertView.findViewById(R.id.txitem_notification);
		}else{
			reminderViewHolder = (ReminderViewHolder) convertView.getTag();
		}
		
		// 更新部分视图
		ReminderEntity reminder = reminders.get(index);
		reminderViewHolder.timeText.setText(reminder.getTime());
		// Each repeat character maps to one weekday flag, with '1' meaning set, so '1000001' sets
		// indexes 0 and 6; a string that is not exactly seven long leaves all seven flags false.
		boolean[] weekStatus = new boolean[7];
		String repeatDays = reminder.getRepeatDays();
		if (7 == repeatDays.length()) {
			for (int i = 0; i < repeatDays.length(); i++) {
				weekStatus[i] = ('1' == repeatDays.charAt(i) ? true : false);
			}
		}
		reminderViewHolder.frequencyText.setText(LoginUtils.formatRepeatDays(context, weekStatus));
		if (reminder.isOpen()) {
			reminderViewHolder.notificationIcon.setImageResource(R.drawable.setting_switch_on);
		} else {
			reminderViewHolder.notificationIcon.setImageResource(R.drawable.setting_switch_off);
		}

		// The tag holds the same entity object as the list, so the listener's toggle changes what
		// later redraws show. A new listener is attached on every bind, replacing the one left
		// from the recycled view's previous row.
		reminderViewHolder.notificationIcon.setTag(reminder);
		// 绑定切换动作
		reminderViewHolder.notificationIcon.setOnClickListener(new ReminderSwitchListener(this));
		return convertView;
	}

}
