/*
 * Renders one list row per attendance item from the config, with that item's on-duty and off-duty
 * times and two clock-in and clock-out panels whose look comes from the matching attendance
 * record. getView binds each row. It resolves the display mode from settings.mode, then scans
 * records for entries whose itemId equals the item's id and paints the sign-in and sign-out halves
 * separately: a done state with status badges and an explain button, or an open button that takes
 * a click. Each sign time it finds is also written to local storage: ScheduleTXManager when mode
 * is "1", KaoqinDbManager otherwise. Rows with no matching record get open buttons wired to the
 * apply listeners.
 */
package com.wellavan.lightapp.kaoqin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.kqtx.KaoqinDbManager;
import com.wellavan.base.db.kqtx.KaoqinItem;
import com.wellavan.base.db.scheduletx.ScheduleTXManager;
import com.wellavan.base.db.scheduletx.ScheduleTXRecord;
import com.wellavan.lightapp.kaoqin.model.AttendanceConfig;
import com.wellavan.lightapp.kaoqin.model.AttendanceItem;
import com.wellavan.lightapp.kaoqin.model.AttendanceRecord;
import com.wellavan.lightapp.kaoqin.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AttendanceAdapter extends BaseAdapter {
	/**
	 * Used for inflating rows, reading strings and drawables, and reaching both storage singletons
	 * during binding.
	 */
	public Context context;
	/**
	 * Set through setItemActionListener. getView passes the adapter itself to every click listener
	 * it creates, so those listeners can reach this field.
	 */
	public ItemActionListener itemActionListener;
	/**
	 * Supplies the rows (items), the time-format mode ("1" means full date-time strings, anything
	 * else means time-of-day only) and cameraFlag ("1" adds a camera icon to open buttons).
	 */
	public AttendanceConfig settings;
	/**
	 * Holds zero or more records per row, matched by itemId. The constructor ensures it is
	 * non-null, but the field is public and can be reassigned later.
	 */
	public List<AttendanceRecord> records;

	public AttendanceAdapter(Context context, AttendanceConfig settings, List<AttendanceRecord> recordList) {
		this.context = context;
		this.settings = settings;
		// A null list becomes an empty list, so getView's scan simply finds no match and every row
		// shows open apply buttons.
		if (recordList != null)
			this.records = recordList;
		else
			this.records = new ArrayList<AttendanceRecord>();
	}

	/**
	 * Shortens a stored time to hours and minutes. It first tries a full date-time pattern, then a
	 * time-only pattern, and if both attempts throw it returns the input unchanged. For example,
	 * "08:59:30" fails the first pattern and becomes "08:59" through the second.
	 */
	private String formatTime(String dateStr) {
		try {
			Date date = DateUtil.parseDate(dateStr, "yyyy-MM-dd HH:mm:ss");
			dateStr = DateUtil.formatDate(date, "HH:mm");
		} catch (Exception e) {
			try {
				Date date = DateUtil.parseDate(dateStr, "HH:mm:ss");
				dateStr = DateUtil.formatDate(date, "HH:mm");
			} catch (Exception e2) {
			}
		}
		return dateStr;
	}

	/**
	 * Only stores the callback and does not refresh the list.
	 */
	public void setItemActionListener(ItemActionListener listener) {
		this.itemActionListener = listener;
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// Row count comes from the configured items, not from records, so an item with no record
		// still gets a row and a record with no item is never shown.
		return settings.items.size();
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return settings.items.get(position);
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable if settings.items is reordered.
		return position;
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Standard view-holder recycling: views are looked up once when a row is inflated, and
		// recycled rows reuse the holder stored in the tag. Because of this, every property a
		// branch below changes must be reset by the other branches, or an old row's state leaks
		// into the new one.
		if (convertView == null) {
			// Inflating with a null parent means the layout's root layout params are ignored.
			convertView = LayoutInflater.from(context).inflate(R.layout.wq_newkaoqin_many_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.leftPoint = (ImageView) convertView.findViewById(R.id.id_newkaoqin_left_point);
			holder.titleText = (TextView) convertView.findViewById(R.id.id_newkaoqin_tv_title);
			holder.goToWorkText = (TextView) convertView.findViewById(R.id.id_newkaoqin_tv_many_shangban);

			holder.signInLayout = (LinearLayout) convertView.findViewById(R.id.id_newkaoqin_many_laytop_qiandao);
			holder.signInCameraImage = (ImageView) convertView.findViewById(R.id.id_newkaoqin_many_cameraimg_qiandao);
			holder.signInOptionText = (TextView) convertView.findViewById(R.id.id_newkaoqin_tv_many_opt_qiandao);

			holder.signInStatusLayout = (LinearLayout) convertView.findViewById(R.id.id_newkaoqin_many_laybottom_qiandao);
			holder.signInStatusText = (TextView) convertView.findViewById(R.id.id_newkaoqin_tv_many_status_qiandao);
			holder.signInExplainText = (TextView) convertView.findViewById(R.id.id_newkaoqin_tv_many_explain_qiandao);
			holder.goOffWorkText = (TextView) convertView.findViewById(R.id.id_newkaoqin_tv_many_xiaban);

			holder.signOutLayout = (LinearLayout) convertView.findViewById(R.id.id_newkaoqin_many_laytop_qiantui);
			holder.signOutCameraImage = (ImageView) convertView.findViewById(R.id.id_newkaoqin_many_cameraimg_qiantui);
			holder.signOutOptionText = (TextView) convertView.findViewById(R.id.id_newkaoqin_tv_many_opt_qiantui);

			holder.signOutStatusLayout = (LinearLayout) convertView.findViewById(R.id.id_newkaoqin_many_laybottom_qiantui);
			holder.signOutStatusText = (TextView) convertView.findViewById(R.id.id_newkaoqin_tv_many_status_qiantui);
			holder.signOutExplainText = (TextView) convertView.findViewById(R.id.id_newkaoqin_tv_many_explain_qiantui);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		AttendanceItem item = settings.items.get(position);
		Calendar ca = Calendar.getInstance();
		// Calendar day of week, from 1 for Sunday to 7 for Saturday. It is stored as a string in
		// the owner or date field of each saved entry.
		int w = ca.get(Calendar.DAY_OF_WEEK);
		Date todayDate = ca.getTime();
		// Today's date in "yyyy-MM-dd" form. In non-"1" modes it is prefixed to time-of-day values
		// to build full timestamps for storage keys.
		String todayStr = new SimpleDateFormat("yyyy-MM-dd").format(todayDate);

		holder.titleText.setText(item.title);
		Date workDate = null;
		Date offDate = null;
		// Mode "1" means item times carry a full date; otherwise they are time-of-day strings. The
		// pattern must match, because both formats are shown as "HH:mm" in the header lines below.
		if (!TextUtils.isEmpty(settings.mode) && "1".equals(settings.mode)) {
			workDate = DateUtil.parseDate(item.onWorkTime, "yyyy-MM-dd HH:mm:ss");
			offDate = DateUtil.parseDate(item.offWorkTime, "yyyy-MM-dd HH:mm:ss");
			DateUtil.parseDate(item.startLimit, "yyyy-MM-dd HH:mm:ss");
			DateUtil.parseDate(item.endLimit, "yyyy-MM-dd HH:mm:ss");
		} else {
			workDate = DateUtil.parseDate(item.onWorkTime, "HH:mm:ss");
			offDate = DateUtil.parseDate(item.offWorkTime, "HH:mm:ss");
			DateUtil.parseDate(item.startLimit, "HH:mm:ss");
			DateUtil.parseDate(item.endLimit, "HH:mm:ss");
		}
		// Prefixes the localized "go to work" and "go off work" labels to the parsed times, such
		// as label plus "09:00".
		holder.goToWorkText.setText(context.getString(R.string.kaoqin_go_to_work) + DateUtil.formatDate(workDate, "HH:mm"));
		holder.goOffWorkText.setText(context.getString(R.string.kaoqin_go_off_work) + DateUtil.formatDate(offDate, "HH:mm"));

		// Listeners are created on every bind, not only at inflation, so each one captures the
		// current position of the recycled row.
		holder.signInStatusText.setOnClickListener(new OffsiteCheckInListener(this, position));
		holder.signInExplainText.setOnClickListener(new CheckInListener(this, position));
		holder.signOutStatusText.setOnClickListener(new OffsiteCheckOutListener(this, position));
		// Some not-counted branches below hide these status texts. Making them visible again here
		// undoes that state on a recycled row before the record is applied.
		holder.signInStatusText.setVisibility(View.VISIBLE);
		holder.signOutStatusText.setVisibility(View.VISIBLE);
		holder.signOutExplainText.setOnClickListener(new CheckOutListener(this, position));

		// Becomes true once any record matches this item. If several records match, each later one
		// repaints the row and is saved again, so the last match decides what is shown.
		boolean isSetted = false;
		if (records != null && records.size() > 0) {
			for (int i = 0; i < records.size(); i++) {
				AttendanceRecord record = records.get(i);
				// item.id must be non-null; a record with a null itemId simply does not match.
				if (item.id.equals(record.itemId)) {
					isSetted = true;
					if (record.signInTime != null && record.signInTime.length() > 1) {
						// Because && binds tighter than ||, the full status display is used when
						// mode is "1", or countFlag is empty, or countFlag is "1". Any other
						// countFlag goes to the reduced display in the else branch.
						if (!TextUtils.isEmpty(settings.mode) && "1".equals(settings.mode) || TextUtils.isEmpty(record.countFlag) || "1".equals(record.countFlag)) {
							// signInStatus "1" is shown as late and "2" as absenteeism. Combined
							// with signInOffsite "1", both badges appear in one text joined by a
							// bar.
							if (("1".equals(record.signInStatus) || "2".equals(record.signInStatus)) && "1".equals(record.signInOffsite)) {
								// 上班打卡既迟到缺勤又异地的情况
								holder.signInStatusLayout.setVisibility(View.VISIBLE);
								SpannableStringBuilder builder = null;
								if ("1".equals(record.signInStatus)) {
									builder = new SpannableStringBuilder(context.getString(R.string.kaoqin_late) + "|" + context.getString(R.string.kaoqin_offsite));
								} else {
									builder = new SpannableStringBuilder(context.getString(R.string.kaoqin_absenteeism) + "|" + context.getString(R.string.kaoqin_offsite));
								}
								// The span ranges are fixed: characters 0–1 in orange-red, the bar
								// at index 2 in gray, and 3–4 in orange-red. They line up with the
								// text only when each localized label is exactly two characters
								// long.
								builder.setSpan(new ForegroundColorSpan(Color.rgb(0xf0, 0x47, 0x02)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								builder.setSpan(new ForegroundColorSpan(Color.rgb(0xcc, 0xcc, 0xcc)), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								builder.setSpan(new ForegroundColorSpan(Color.rgb(0xf0, 0x47, 0x02)), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								holder.signInStatusText.setText(builder);
								holder.signInStatusText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
								// signInExplained "1" shows a grayed "already explained" label
								// with no background or padding. Otherwise a white label on the
								// selector background invites an explanation. Every badge branch
								// repeats this pair so a recycled row is always reset.
								if ("1".equals(record.signInExplained)) {
									holder.signInExplainText.setText(context.getString(R.string.kaoqin_has_sign_supplydata_expain));
									holder.signInExplainText.setTextColor(Color.rgb(189, 189, 189));
									holder.signInExplainText.setBackgroundDrawable(null);
									holder.signInExplainText.setPadding(0, 0, 0, 0);
								} else {
									holder.signInExplainText.setText(context.getString(R.string.kaoqin_supplydata_expain));
									holder.signInExplainText.setTextColor(Color.WHITE);
									holder.signInExplainText.setBackgroundResource(R.drawable.newkaoqin_explain_bg_selector);
								}
							} else if ("1".equals(record.signInStatus) || "2".equals(record.signInStatus)) {
								// 上班打卡迟到或者缺勤，不含异地
								holder.signInStatusLayout.setVisibility(View.VISIBLE);
								if ("1".equals(record.signInStatus)) {
									holder.signInStatusText.setText(context.getString(R.string.kaoqin_late));
								} else {
									holder.signInStatusText.setText(context.getString(R.string.kaoqin_absenteeism));
								}
								holder.signInStatusText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
								holder.signInStatusText.setTextColor(Color.rgb(0xf0, 0x47, 0x02));
								if ("1".equals(record.signInExplained)) {
									holder.signInExplainText.setText(context.getString(R.string.kaoqin_has_sign_supplydata_expain));
									holder.signInExplainText.setTextColor(Color.rgb(189, 189, 189));
									holder.signInExplainText.setBackgroundDrawable(null);
									holder.signInExplainText.setPadding(0, 0, 0, 0);
								} else {
									holder.signInExplainText.setText(context.getString(R.string.kaoqin_supplydata_expain));
									holder.signInExplainText.setTextColor(Color.WHITE);
									holder.signInExplainText.setBackgroundResource(R.drawable.newkaoqin_explain_bg_selector);
								}
							} else if ("1".equals(record.signInOffsite)) {
								// 上班打卡异地
								holder.signInStatusLayout.setVisibility(View.VISIBLE);
								holder.signInStatusText.setText(context.getString(R.string.kaoqin_offsite));
								holder.signInStatusText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
								holder.signInStatusText.setTextColor(Color.rgb(0xf0, 0x47, 0x02));
								if ("1".equals(record.signInExplained)) {
									holder.signInExplainText.setText(context.getString(R.string.kaoqin_has_sign_supplydata_expain));
									holder.signInExplainText.setTextColor(Color.rgb(189, 189, 189));
									holder.signInExplainText.setBackgroundDrawable(null);
									holder.signInExplainText.setPadding(0, 0, 0, 0);
								} else {
									holder.signInExplainText.setText(context.getString(R.string.kaoqin_supplydata_expain));
									holder.signInExplainText.setTextColor(Color.WHITE);
									holder.signInExplainText.setBackgroundResource(R.drawable.newkaoqin_explain_bg_selector);
								}
							} else {
								// 上班打卡状态正常
								holder.signInStatusLayout.setVisibility(View.GONE);
								holder.signInStatusText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
							}
							// Once a sign-in time exists, the button becomes a gray, non-clickable
							// "HH:mm + signed" label with a transparent background and no padding.
							holder.signInOptionText.setText(formatTime(record.signInTime) + " " + context.getString(R.string.kaoqin_has_sign));
							holder.signInOptionText.setTextColor(Color.parseColor("#aaaaaa"));
							holder.signInLayout.setClickable(false);
							holder.signInLayout.setBackgroundColor(Color.parseColor("#00000000"));
							holder.signInLayout.setPadding(0, 0, 0, 0);
						} else {
							// Not-counted display: offsite is still badged, but late or absent
							// status is never named here.
							if ("1".equals(record.signInOffsite)) {
								// 上班打卡异地
								holder.signInStatusLayout.setVisibility(View.VISIBLE);
								holder.signInStatusText.setText(context.getString(R.string.kaoqin_offsite));
								holder.signInStatusText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
								holder.signInStatusText.setTextColor(Color.rgb(0xf0, 0x47, 0x02));
								if ("1".equals(record.signInExplained)) {
									holder.signInExplainText.setText(context.getString(R.string.kaoqin_has_sign_supplydata_expain));
									holder.signInExplainText.setTextColor(Color.rgb(189, 189, 189));
									holder.signInExplainText.setBackgroundDrawable(null);
									holder.signInExplainText.setPadding(0, 0, 0, 0);
								} else {
									holder.signInExplainText.setText(context.getString(R.string.kaoqin_supplydata_expain));
									holder.signInExplainText.setTextColor(Color.WHITE);
									holder.signInExplainText.setBackgroundResource(R.drawable.newkaoqin_explain_bg_selector);
								}
							} else if ("1".equals(record.signInStatus) || "2".equals(record.signInStatus)) {
								// 上班打卡迟到或者缺勤，不显示状态
								holder.signInStatusLayout.setVisibility(View.VISIBLE);
								holder.signInStatusText.setVisibility(View.GONE);
								if ("1".equals(record.signInExplained)) {
									holder.signInExplainText.setText(context.getString(R.string.kaoqin_has_sign_supplydata_expain));
									holder.signInExplainText.setTextColor(Color.rgb(189, 189, 189));
									holder.signInExplainText.setBackgroundDrawable(null);
									holder.signInExplainText.setPadding(0, 0, 0, 0);
								} else {
									holder.signInExplainText.setText(context.getString(R.string.kaoqin_supplydata_expain));
									holder.signInExplainText.setTextColor(Color.WHITE);
									holder.signInExplainText.setBackgroundResource(R.drawable.newkaoqin_explain_bg_selector);
								}
							} else {
								// 上班打卡正常不含异地，不显示
								if ("1".equals(record.signInExplained)) {
									holder.signInStatusText.setVisibility(View.GONE);
									holder.signInExplainText.setText(context.getString(R.string.kaoqin_has_sign_supplydata_expain));
									holder.signInExplainText.setTextColor(Color.rgb(189, 189, 189));
									holder.signInExplainText.setBackgroundDrawable(null);
									holder.signInExplainText.setPadding(0, 0, 0, 0);
								} else {
									holder.signInStatusLayout.setVisibility(View.GONE);
									holder.signInStatusText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
								}
							}
							holder.signInOptionText.setText(formatTime(record.signInTime) + " " + context.getString(R.string.kaoqin_has_sign));
							holder.signInOptionText.setTextColor(Color.parseColor("#aaaaaa"));
							holder.signInLayout.setClickable(false);
							holder.signInLayout.setBackgroundColor(Color.parseColor("#00000000"));
							holder.signInLayout.setPadding(0, 0, 0, 0);
						}

						// Builds the storage key time and the actual sign time. In mode "1" both
						// are already full date-times; otherwise today's date is prefixed, so an
						// onWorkTime of "09:00:00" becomes todayStr + " 09:00:00".
						String startTime = "";
						String endTime = "";
						if (!TextUtils.isEmpty(settings.mode) && "1".equals(settings.mode)) {
							startTime = item.onWorkTime;
							endTime = record.signInTime;
						} else {
							startTime = todayStr + " " + item.onWorkTime;
							endTime = todayStr + " " + record.signInTime;
						}
						// 将上班打卡时间保存下来
						if (!TextUtils.isEmpty(settings.mode) && "1".equals(settings.mode)) {
							// Schedule entries are keyed by scheduled time plus "1" for sign-in
							// ("2" is used for sign-out), so both ends of one shift get separate
							// entries. An existing entry only has its date updated to the actual
							// sign time; this runs on every bind of the row.
							ScheduleTXRecord data = ScheduleTXManager.getInstance(context).getByKey(startTime + "1");
							if (data != null) {
								data.setDate(endTime);
							} else {
								data = new ScheduleTXRecord();
								data.setKey(startTime + "1");
								data.setTime(startTime);
								data.setTitle(item.title);
								data.setDate(endTime);
								data.setContent(item.id);
								// The owner field receives the day-of-week number as text, and
								// type repeats the "1" sign-in marker.
								data.setOwner("" + w);
								data.setType("1");
							}
							ScheduleTXManager.getInstance(context).saveRecord(data);
						} else {
							// In time-only modes the entry is keyed by the dated scheduled time
							// alone. The actual sign time goes into the type field, the weekday
							// into date, and the "1" sign-in marker into userId.
							KaoqinItem data = KaoqinDbManager.getInstance(context).findById(startTime);
							if (data != null) {
								data.setType(endTime);
							} else {
								data = new KaoqinItem();
								data.setId(startTime);
								data.setType(endTime);
								data.setDate("" + w);
								data.setUserId("1");
							}
							KaoqinDbManager.getInstance(context).saveItem(data);
						}
					} else {
						// 上班打卡时间为空，将上班打卡重置
						holder.signInStatusLayout.setVisibility(View.GONE);
						holder.signInOptionText.setText(context.getString(R.string.wq_newkaoqin_opt_qiandao));
						holder.signInOptionText.setTextColor(Color.rgb(0xff, 0xff, 0xff));
						holder.signInCameraImage.setVisibility(View.GONE);
						holder.signInLayout.setClickable(true);
						// The camera icon is added only when cameraFlag is "1". Nothing here
						// clears a previously set icon when the flag is not "1".
						if ("1".equals(settings.cameraFlag)) {
							holder.signInOptionText.setCompoundDrawablePadding(CommonUtils.dipToPxRounded(context, 2.0F));
							holder.signInOptionText.setCompoundDrawablesWithIntrinsicBounds(
									context.getResources().getDrawable(R.drawable.newkaoqin_icon_once_camera), null, null, null);
						}
						holder.signInLayout.setBackgroundResource(R.drawable.newkaoqin_many_qiandao_bg_selector);
						holder.signInLayout.setOnClickListener(new ClockInListener(this, position));
					}

					// Sign-out mirrors the sign-in logic above with the signOut fields, the
					// leave-early label for status "1", and marker "2" in place of "1".
					if (record.signOutTime != null && record.signOutTime.length() > 1) {
						if (!TextUtils.isEmpty(settings.mode) && "1".equals(settings.mode) || TextUtils.isEmpty(record.countFlag) || "1".equals(record.countFlag)) {
							// Same combined late-or-absent-plus-offsite case as sign-in, but
							// status "1" reads as leaving early.
							if (("1".equals(record.signOutStatus) || "2".equals(record.signOutStatus)) && "1".equals(record.signOutOffsite)) {
								// 下班打卡既早退缺勤又异地的情况
								holder.signOutStatusLayout.setVisibility(View.VISIBLE);
								SpannableStringBuilder builder = null;
								if ("1".equals(record.signOutStatus)) {
									builder = new SpannableStringBuilder(context.getString(R.string.kaoqin_leave_early) + "|" + context.getString(R.string.kaoqin_offsite));
								} else {
									builder = new SpannableStringBuilder(context.getString(R.string.kaoqin_absenteeism) + "|" + context.getString(R.string.kaoqin_offsite));
								}
								// Same fixed span ranges as the sign-in badge, so the leave-early
								// and offsite labels must also be two characters each.
								builder.setSpan(new ForegroundColorSpan(Color.rgb(0xf0, 0x47, 0x02)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								builder.setSpan(new ForegroundColorSpan(Color.rgb(0xcc, 0xcc, 0xcc)), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								builder.setSpan(new ForegroundColorSpan(Color.rgb(0xf0, 0x47, 0x02)), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								holder.signOutStatusText.setText(builder);
								holder.signOutStatusText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
								if ("1".equals(record.signOutExplained)) {
									holder.signOutExplainText.setText(context.getString(R.string.kaoqin_has_sign_supplydata_expain));
									holder.signOutExplainText.setTextColor(Color.rgb(189, 189, 189));
									holder.signOutExplainText.setBackgroundDrawable(null);
									holder.signOutExplainText.setPadding(0, 0, 0, 0);
								} else {
									holder.signOutExplainText.setText(context.getString(R.string.kaoqin_supplydata_expain));
									holder.signOutExplainText.setTextColor(Color.WHITE);
									holder.signOutExplainText.setBackgroundResource(R.drawable.newkaoqin_explain_bg_selector);
								}
							} else if ("1".equals(record.signOutStatus) || "2".equals(record.signOutStatus)) {
								// 下班打卡早退或者缺勤，不含异地
								holder.signOutStatusLayout.setVisibility(View.VISIBLE);
								if ("1".equals(record.signOutStatus)) {
									holder.signOutStatusText.setText(context.getString(R.string.kaoqin_leave_early));
								} else {
									holder.signOutStatusText.setText(context.getString(R.string.kaoqin_absenteeism));
								}
								holder.signOutStatusText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
								holder.signOutStatusText.setTextColor(Color.rgb(0xf0, 0x47, 0x02));
								if ("1".equals(record.signOutExplained)) {
									holder.signOutExplainText.setText(context.getString(R.string.kaoqin_has_sign_supplydata_expain));
									holder.signOutExplainText.setTextColor(Color.rgb(189, 189, 189));
									holder.signOutExplainText.setBackgroundDrawable(null);
									holder.signOutExplainText.setPadding(0, 0, 0, 0);
								} else {
									holder.signOutExplainText.setText(context.getString(R.string.kaoqin_supplydata_expain));
									holder.signOutExplainText.setTextColor(Color.WHITE);
									holder.signOutExplainText.setBackgroundResource(R.drawable.newkaoqin_explain_bg_selector);
								}
							} else if ("1".equals(record.signOutOffsite)) {
								// 下班打卡异地
								holder.signOutStatusLayout.setVisibility(View.VISIBLE);
								holder.signOutStatusText.setText(context.getString(R.string.kaoqin_offsite));
								holder.signOutStatusText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
								holder.signOutStatusText.setTextColor(Color.rgb(0xf0, 0x47, 0x02));
								if ("1".equals(record.signOutExplained)) {
									holder.signOutExplainText.setText(context.getString(R.string.kaoqin_has_sign_supplydata_expain));
									holder.signOutExplainText.setTextColor(Color.rgb(189, 189, 189));
									holder.signOutExplainText.setBackgroundDrawable(null);
									holder.signOutExplainText.setPadding(0, 0, 0, 0);
								} else {
									holder.signOutExplainText.setText(context.getString(R.string.kaoqin_supplydata_expain));
									holder.signOutExplainText.setTextColor(Color.WHITE);
									holder.signOutExplainText.setBackgroundResource(R.drawable.newkaoqin_explain_bg_selector);
								}
							} else {
								// 下班打卡状态正常
								holder.signOutStatusLayout.setVisibility(View.GONE);
								holder.signOutStatusText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
							}
							// A recorded sign-out turns the button into a gray, non-clickable
							// "HH:mm + signed out" label.
							holder.signOutOptionText.setText(formatTime(record.signOutTime) + " " + context.getString(R.string.kaoqin_has_signout));
							holder.signOutOptionText.setTextColor(Color.parseColor("#aaaaaa"));
							holder.signOutLayout.setClickable(false);
							holder.signOutLayout.setBackgroundColor(Color.parseColor("#00000000"));
							holder.signOutLayout.setPadding(0, 0, 0, 0);
						} else {
							// Not-counted sign-out display: offsite is badged, while early or
							// absent status only exposes the explain button.
							if ("1".equals(record.signOutOffsite)) {
								// 下班打卡异地
								holder.signOutStatusLayout.setVisibility(View.VISIBLE);
								holder.signOutStatusText.setText(context.getString(R.string.kaoqin_offsite));
								holder.signOutStatusText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
								holder.signOutStatusText.setTextColor(Color.rgb(0xf0, 0x47, 0x02));
								if ("1".equals(record.signOutExplained)) {
									holder.signOutExplainText.setText(context.getString(R.string.kaoqin_has_sign_supplydata_expain));
									holder.signOutExplainText.setTextColor(Color.rgb(189, 189, 189));
									holder.signOutExplainText.setBackgroundDrawable(null);
									holder.signOutExplainText.setPadding(0, 0, 0, 0);
								} else {
									holder.signOutExplainText.setText(context.getString(R.string.kaoqin_supplydata_expain));
									holder.signOutExplainText.setTextColor(Color.WHITE);
									holder.signOutExplainText.setBackgroundResource(R.drawable.newkaoqin_explain_bg_selector);
								}
							} else if ("1".equals(record.signOutStatus) || "2".equals(record.signOutStatus)) {
								// 下班打卡早退或者缺勤，不显示状态
								holder.signOutStatusLayout.setVisibility(View.VISIBLE);
								holder.signOutStatusText.setVisibility(View.GONE);
								if ("1".equals(record.signOutExplained)) {
									holder.signOutExplainText.setText(context.getString(R.string.kaoqin_has_sign_supplydata_expain));
									holder.signOutExplainText.setTextColor(Color.rgb(189, 189, 189));
									holder.signOutExplainText.setBackgroundDrawable(null);
									holder.signOutExplainText.setPadding(0, 0, 0, 0);
								} else {
									holder.signOutExplainText.setText(context.getString(R.string.kaoqin_supplydata_expain));
									holder.signOutExplainText.setTextColor(Color.WHITE);
									holder.signOutExplainText.setBackgroundResource(R.drawable.newkaoqin_explain_bg_selector);
								}
							} else {
								// 下班打卡正常不含异地，不显示
								if ("1".equals(record.signOutExplained)) {
									holder.signOutStatusText.setVisibility(View.GONE);
									holder.signOutExplainText.setText(context.getString(R.string.kaoqin_has_sign_supplydata_expain));
									holder.signOutExplainText.setTextColor(Color.rgb(189, 189, 189));
									holder.signOutExplainText.setBackgroundDrawable(null);
									holder.signOutExplainText.setPadding(0, 0, 0, 0);
								} else {
									holder.signOutStatusLayout.setVisibility(View.GONE);
									holder.signOutStatusText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
								}
							}
							holder.signOutOptionText.setText(formatTime(record.signOutTime) + " " + context.getString(R.string.kaoqin_has_signout));
							holder.signOutOptionText.setTextColor(Color.parseColor("#aaaaaa"));
							holder.signOutLayout.setClickable(false);
							holder.signOutLayout.setBackgroundColor(Color.parseColor("#00000000"));
							holder.signOutLayout.setPadding(0, 0, 0, 0);
						}

						String startTime = "";
						String endTime = "";

						if (!TextUtils.isEmpty(settings.mode) && "1".equals(settings.mode)) {
							// Uses offWorkTime as the key time, so sign-in and sign-out entries
							// for the same item do not share a key in the KaoqinDbManager path as
							// long as the on- and off-duty times differ.
							startTime = item.offWorkTime;
							endTime = record.signOutTime;
						} else {
							startTime = todayStr + " " + item.offWorkTime;
							endTime = todayStr + " " + record.signOutTime;
						}
						// 将下班打卡时间保存下来
						if (!TextUtils.isEmpty(settings.mode) && "1".equals(settings.mode)) {
							// Key suffix "2" separates this sign-out entry from the sign-in entry
							// saved with suffix "1".
							ScheduleTXRecord data = ScheduleTXManager.getInstance(context).getByKey(startTime + "2");
							if (data != null) {
								data.setDate(endTime);
							} else {
								data = new ScheduleTXRecord();
								data.setKey(startTime + "2");
								data.setTime(startTime);
								data.setTitle(item.title);
								data.setContent(item.id);
								data.setDate(endTime);
								data.setOwner("" + w);
								data.setType("2");
							}
							ScheduleTXManager.getInstance(context).saveRecord(data);
						} else {
							KaoqinItem data = KaoqinDbManager.getInstance(context).findById(startTime);
							if (data != null) {
								data.setType(endTime);
							} else {
								data = new KaoqinItem();
								data.setId(startTime);
								data.setType(endTime);
								data.setDate("" + w);
								// userId "2" marks the stored entry as a sign-out, matching the
								// "1" used for sign-ins.
								data.setUserId("2");
							}
							KaoqinDbManager.getInstance(context).saveItem(data);
						}
					} else {
						// 下班打卡重置
						holder.signOutStatusLayout.setVisibility(View.GONE);
						holder.signOutOptionText.setText(context.getString(R.string.wq_newkaoqin_opt_qiantui));
						if ("1".equals(settings.cameraFlag)) {
							holder.signOutOptionText.setCompoundDrawablePadding(CommonUtils.dipToPxRounded(context, 2.0F));
							holder.signOutOptionText.setCompoundDrawablesWithIntrinsicBounds(
									context.getResources().getDrawable(R.drawable.newkaoqin_icon_once_camera), null, null, null);
						}
						holder.signOutOptionText.setTextColor(Color.rgb(0xff, 0xff, 0xff));
						holder.signOutCameraImage.setVisibility(View.GONE);
						holder.signOutLayout.setClickable(true);
						holder.signOutLayout.setBackgroundResource(R.drawable.newkaoqin_many_qiantui_bg_selector);
						holder.signOutLayout.setOnClickListener(new ClockOutListener(this, position));
					}
				}
			}
		}

		// No record matched this item, so both panels open and route clicks to the apply
		// listeners. The clock listeners are used only when a record exists.
		if (!isSetted) {
			holder.signInStatusLayout.setVisibility(View.GONE);
			holder.signInOptionText.setText(context.getString(R.string.wq_newkaoqin_opt_qiandao));
			if ("1".equals(settings.cameraFlag)) {
				holder.signInOptionText.setCompoundDrawablePadding(CommonUtils.dipToPxRounded(context, 2.0F));
				holder.signInOptionText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.newkaoqin_icon_once_camera),
						null, null, null);
			}
			holder.signInOptionText.setTextColor(Color.rgb(0xff, 0xff, 0xff));
			holder.signInCameraImage.setVisibility(View.GONE);
			holder.signInLayout.setClickable(true);
			holder.signInLayout.setBackgroundResource(R.drawable.newkaoqin_many_qiandao_bg_selector);
			// ApplyOnListener receives the adapter and the row position, like every other listener
			// created in getView.
			holder.signInLayout.setOnClickListener(new ApplyOnListener(this, position));

			holder.signOutStatusLayout.setVisibility(View.GONE);
			holder.signOutOptionText.setText(context.getString(R.string.wq_newkaoqin_opt_qiantui));
			if ("1".equals(settings.cameraFlag)) {
				holder.signOutOptionText.setCompoundDrawablePadding(CommonUtils.dipToPxRounded(context, 2.0F));
				holder.signOutOptionText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.newkaoqin_icon_once_camera),
						null, null, null);
			}
			holder.signOutOptionText.setTextColor(Color.rgb(0xff, 0xff, 0xff));
			holder.signOutCameraImage.setVisibility(View.GONE);
			holder.signOutLayout.setClickable(true);
			holder.signOutLayout.setBackgroundResource(R.drawable.newkaoqin_many_qiantui_bg_selector);
			// The sign-out side of the unmatched row gets the same reset, with the open sign-out
			// background and ApplyOffListener.
			holder.signOutLayout.setOnClickListener(new ApplyOffListener(this, position));
		}

		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs only once per inflated row. Instances live
	 * in each row view's tag.
	 */
	class ViewHolder {
		public ImageView leftPoint;
		public TextView titleText;
		public TextView goToWorkText;

		public LinearLayout signInLayout;
		public ImageView signInCameraImage;
		public TextView signInOptionText;

		public LinearLayout signInStatusLayout;
		public TextView signInStatusText;
		public TextView signInExplainText;
		public TextView goOffWorkText;

		public LinearLayout signOutLayout;
		public ImageView signOutCameraImage;
		public TextView signOutOptionText;

		public LinearLayout signOutStatusLayout;
		public TextView signOutStatusText;
		public TextView signOutExplainText;
	}

	/**
	 * Callback contract stored in itemActionListener. The boolean says which side or source the
	 * event concerns, with isSignIn distinguishing sign-in from sign-out for apply, clock and
	 * offsite clicks.
	 */
	public interface ItemActionListener {
		void onClockInChanged(int position, boolean device);
		void onClockOutChanged(int position, boolean device);
		void onExplainChanged(int position, boolean device);
		void onApplyClick(int position, boolean isSignIn);
		void onDakaClick(int position, boolean isSignIn);
		void onOffsiteClick(int position, boolean isSignIn);
	}
}
