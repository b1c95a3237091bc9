/*
 * Adds or edits one local free-check-in reminder. The form has a time and seven weekday check
 * boxes. An edited reminder arrives as the tixingItem extra. The week is stored as a
 * seven-character string of '1' and '0', one character per check box in DAY_IDS order. save writes
 * it through ReminderDao, then returns RESULT_OK so the list page reloads.
 */
package com.wellavan.base.login.fragment.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.zydk.ReminderDao;
import com.wellavan.base.db.zydk.ReminderEntity;
import com.wellavan.base.login.util.LoginUtils;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.view.DateTimePicker;

import java.util.HashMap;

/**
 * 添加或修改一条自由打卡提醒（Intent 中的 tixingItem 为要修改的提醒）：时间和每周重复的日子
 */
public class ZYDKTixingAddActivity extends WqBaseActivity implements View.OnClickListener {
	/**
	 * The order of these IDs defines the character positions of the repeat-days string.
	 */
	private static final int[] DAY_IDS = { R.id.zydk_add_day1, R.id.zydk_add_day2, R.id.zydk_add_day3,
			R.id.zydk_add_day4, R.id.zydk_add_day5, R.id.zydk_add_day6, R.id.zydk_add_day7 };

	/**
	 * Null when adding. It is set when editing, and save then updates this object instead of
	 * creating a new one.
	 */
	private ReminderEntity reminder;
	private String time = "09:00";
	private TextView timeView;
	private CheckBox[] dayViews = new CheckBox[7];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.requestNoTitle(this);
		setContentView(R.layout.login_zydk_tixing_add);
		findViewById(R.id.zydk_add_back).setOnClickListener(this);
		findViewById(R.id.zydk_add_save).setOnClickListener(this);
		findViewById(R.id.zydk_add_time_row).setOnClickListener(this);
		timeView = (TextView) findViewById(R.id.zydk_add_time);
		// Default for a new reminder: the first five boxes are checked and the last two are not.
		String repeatDays = "1111100";
		reminder = (ReminderEntity) getIntent().getSerializableExtra("tixingItem");
		if (reminder != null) {
			((TextView) findViewById(R.id.zydk_add_title)).setText(R.string.login_zydk_edit);
			time = reminder.getTime();
			repeatDays = reminder.getRepeatDays();
		}
		timeView.setText(time);
		for (int i = 0; i < DAY_IDS.length; i++) {
			dayViews[i] = (CheckBox) findViewById(DAY_IDS[i]);
			// Positions past the end of a shorter string stay unchecked. For example, "101" checks
			// boxes 1 and 3 only.
			dayViews[i].setChecked(i < repeatDays.length() && repeatDays.charAt(i) == '1');
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.zydk_add_back) {
			back();
		} else if (id == R.id.zydk_add_time_row) {
			LoginUtils.showTimePicker(this, timeView, time, new DateTimePicker.OnConfirmListener() {
				@Override
				public void onClick(View view) {
					// The picker leaves the chosen hour and minute in the time view's tag.
					HashMap<String, String> data = (HashMap<String, String>) timeView.getTag();
					// Zero-pads both parts, so hour 7 and minute 5 become "07:05".
					time = String.format("%02d:%02d", Integer.parseInt(data.get("hour")),
							Integer.parseInt(data.get("minute")));
					timeView.setText(time);
				}
			});
		} else if (id == R.id.zydk_add_save) {
			save();
		}
	}

	private void save() {
		// Rebuilt from the boxes on every save. Boxes 1, 2 and 7 checked give "1100001".
		StringBuilder repeatDays = new StringBuilder();
		for (CheckBox day : dayViews) {
			repeatDays.append(day.isChecked() ? '1' : '0');
		}
		ReminderDao dao = ReminderDao.getInstance(this);
		if (reminder == null) {
			// A new reminder is created with the last argument true.
			dao.save(new ReminderEntity(null, time, repeatDays.toString(), true));
		} else {
			reminder.setTime(time);
			reminder.setRepeatDays(repeatDays.toString());
			dao.update(reminder);
		}
		// The list page reloads only on RESULT_OK, so leaving with back does not reload it.
		setResult(RESULT_OK);
		finish(true);
	}
}
