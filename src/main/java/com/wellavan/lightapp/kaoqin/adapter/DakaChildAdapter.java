/*
 * Draws each schedule of one attendance record as a row with a check-in half and a check-out half.
 * Each half shows the clock time or a not-clocked text, an optional status label, and either an
 * explanation flag or a tappable explain icon. getView calls bindTimeText for each half and runs
 * bindStatus only when it returns true; otherwise the status, icon and flag are hidden. bindStatus
 * picks the label from the record's attendanceFlag and the half's status and location codes, then
 * leaves icon and flag visibility to setStatusVisibility, which also honours editable. The icon
 * listener holds this adapter, so the listener, record, recordDate and position fields are shared
 * with ChildItemClickListener.
 */
package com.wellavan.lightapp.kaoqin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kaoqin.model.AttendanceRecord;
import com.wellavan.lightapp.kaoqin.model.AttendanceRecord.AttendanceScheduleItem;
import com.wellavan.lightapp.kaoqin.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class DakaChildAdapter extends BaseAdapter {

    private Context context;

    private List<AttendanceScheduleItem> details;

    /**
     * Formatted as yyyy-MM-dd once, when the adapter is built, and compared with recordDate in
     * bindTimeText.
     */
    private String today;
    /**
     * When false, setStatusVisibility never shows the explain icon, whatever the status.
     */
    private boolean editable;
    /**
     * These four fields are package-private so ChildItemClickListener can read them. With a null
     * listener, icon taps do nothing.
     */
    ChildClickListener listener;
    AttendanceRecord record;
    String recordDate;
    /**
     * Index of the parent row in the outer list, passed back in click callbacks.
     */
    int position = -1;

    public DakaChildAdapter(Context context, boolean editable, final ChildClickListener listener,
                            AttendanceRecord record, int position) {
        this.context = context;
        // Rows come straight from record.schedules, so getCount needs it non-null. DakaListAdapter
        // only builds this adapter when that list is non-empty.
        details = record.schedules;
        Calendar curDate = Calendar.getInstance();
        SimpleDateFormat fomater = new SimpleDateFormat("yyyy-MM-dd");
        today = fomater.format(curDate.getTime());
        this.editable = editable;
        this.recordDate = record.date;
        this.listener = listener;
        this.record = record;
        this.position = position;
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public Object getItem(int position) {
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ChildViewHolder holder;
        // Rows are recycled with their views cached on the tag, so each bind must set visibility
        // on every branch or a reused row keeps the previous schedule's state.
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.wq_newkaoqin_dakalist_item_child, null);
            holder.inTitle = (TextView) convertView
                    .findViewById(R.id.newkaoqin_id_dakalistitem_tv_qiandaotitle);
            holder.inContent = (TextView) convertView
                    .findViewById(R.id.newkaoqin_id_dakalistitem_tv_qiandaocontent);// 时间是否正常
            holder.inStatus = (TextView) convertView
                    .findViewById(R.id.newkaoqin_id_dakalistitem_tv_qiandaostatus);// 地点是否正常
            holder.inExplainFlag = (TextView) convertView
                    .findViewById(R.id.newkaoqin_id_dakalistitem_tv_qiandaohasexplain); // 是否有迟到或者旷工的说明
            holder.inExplainIcon = (ImageView) convertView
                    .findViewById(R.id.newkaoqin_id_dakalistitem_img_qiandaoexplain);
            holder.outTitle = (TextView) convertView
                    .findViewById(R.id.newkaoqin_id_dakalistitem_tv_qiantuititle);
            holder.outContent = (TextView) convertView
                    .findViewById(R.id.newkaoqin_id_dakalistitem_tv_qiantuicontent);// 时间是否正常
            holder.outStatus = (TextView) convertView
                    .findViewById(R.id.newkaoqin_id_dakalistitem_tv_qiantuistatus);// 地点是否正常
            holder.outExplainFlag = (TextView) convertView
                    .findViewById(R.id.newkaoqin_id_dakalistitem_tv_qiantuihasexplain);// 是否有早退或者旷工的说明
            holder.outExplainIcon = (ImageView) convertView
                    .findViewById(R.id.newkaoqin_id_dakalistitem_img_qiantuiexplain);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        AttendanceScheduleItem item = details.get(position);

        String in_date = item.inTime;
        String workDate = item.inWorkTime;
        // bindTimeText returns false only for an unclocked half on today's record whose work date
        // falls on a weekend. In that case all three status views are hidden.
        if (bindTimeText(holder.inContent, in_date, workDate, recordDate, true)) {
            bindStatus(holder.inStatus, holder.inExplainIcon,
                    holder.inExplainFlag, item, true, position);
        } else {
            holder.inStatus.setVisibility(View.GONE);
            holder.inExplainIcon.setVisibility(View.GONE);
            holder.inExplainFlag.setVisibility(View.GONE);
        }

        // Both titles become the schedule time in parentheses followed by the check-in or
        // check-out label.
        if (!TextUtils.isEmpty(item.scheduleTime)) {
            String qiandao = context.getResources().getString(
                    R.string.wq_newkaoqin_opt_qiandao2);
            holder.inTitle.setText("(" + item.scheduleTime + ")" + qiandao);
            String qiantui = context.getResources().getString(
                    R.string.wq_newkaoqin_opt_qiantui2);
            holder.outTitle.setText("(" + item.scheduleTime + ")" + qiantui);
        }

        String out_date = item.outTime;
        // workDate is reused for the check-out half, so it now holds outWorkTime.
        workDate = item.outWorkTime;
        if (bindTimeText(holder.outContent, out_date, workDate, recordDate, false)) {
            bindStatus(holder.outStatus, holder.outExplainIcon,
                    holder.outExplainFlag, item, false, position);
        } else {
            holder.outStatus.setVisibility(View.GONE);
            holder.outExplainIcon.setVisibility(View.GONE);
            holder.outExplainFlag.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * A non-empty explanation always shows the flag and hides the icon. Without one, the icon
     * shows only when the adapter is editable and gone is false; otherwise both views hide, so
     * icon and flag never show together.
     */
    private void setStatusVisibility(ImageView imgView, TextView showText,
                                     String explain, boolean gone) {
        if (!TextUtils.isEmpty(explain)) {
            imgView.setVisibility(View.GONE);
            showText.setVisibility(View.VISIBLE);
        } else {
            if (!editable || gone) {
                imgView.setVisibility(View.GONE);
                showText.setVisibility(View.GONE);
            } else {
                imgView.setVisibility(View.VISIBLE);
                showText.setVisibility(View.GONE);
            }
        }
    }

    private void bindStatus(TextView statusText, ImageView explainIcon,
                            TextView explainText, AttendanceScheduleItem item, boolean checkIn,
                            int position) {
        // Each value below is taken from the check-in or check-out fields of the item, according
        // to checkIn.
        String status = null;
        if (checkIn) {
            status = item.inStatus;
        } else {
            status = item.outStatus;
        }
        String location = null;
        if (checkIn) {
            location = item.inLocation;
        } else {
            location = item.outLocation;
        }
        String explain = null;
        if (checkIn) {
            explain = item.inExplain;
        } else {
            explain = item.outExplain;
        }
        String clockIn = null;
        if (checkIn) {
            clockIn = item.inTime;
        } else {
            clockIn = item.outTime;
        }
        // With attendanceFlag "0", only the offsite label can appear, and status 1 or 2 shows no
        // text. The icon is allowed only when the half is offsite, or is clocked with status 1 or
        // 2.
        if ("0".equals(record.attendanceFlag)) {
            if (location != null && location.equals("1")) {
                statusText.setText(context.getString(R.string.kaoqin_offsite));
                statusText.setVisibility(View.VISIBLE);
                setStatusVisibility(explainIcon, explainText, explain, false);
            } else {
                statusText.setVisibility(View.GONE);
                // An unclocked half gets no icon under this flag.
                if (TextUtils.isEmpty(clockIn)) {// 当前签到不能补签到
                    setStatusVisibility(explainIcon, explainText, explain, true);
                } else if (!"1".equals(status) && !"2".equals(status)) {// 已经签到，要判状态
                    setStatusVisibility(explainIcon, explainText,
                            explain, true);
                } else {
                    setStatusVisibility(explainIcon, explainText,
                            explain, false);
                }
            }
        }
        else if ((status != null && (status.equals("1") || status
                .equals("2")))
                && (location != null && location.equals("1"))) {
            // Reached when status is 1 or 2 and location is 1. The label joins the status text and
            // the offsite text with "|". Status 1 means late on check-in and leave early on
            // check-out, and 2 means absenteeism on both; for example, check-out with status 1
            // shows leave-early|offsite.
            String content = null;
            if (checkIn) {
                if (status.equals("1")) {// 迟到
                    content = context.getString(R.string.kaoqin_late) + "|"
                            + context.getString(R.string.kaoqin_offsite);
                } else {// 旷工
                    content = context.getString(R.string.kaoqin_absenteeism)
                            + "|" + context.getString(R.string.kaoqin_offsite);
                }
            } else {
                if (status.equals("1")) {// 早退
                    content = context
                            .getString(R.string.kaoqin_leave_early)
                            + "|"
                            + context.getString(R.string.kaoqin_offsite);
                } else {// 旷工
                    content = context.getString(R.string.kaoqin_absenteeism)
                            + "|" + context.getString(R.string.kaoqin_offsite);
                }
            }
            statusText.setText(content);
            statusText.setVisibility(View.VISIBLE);
            setStatusVisibility(explainIcon, explainText, explain, false);
        } else if (location != null && location.equals("1")) {
            // Offsite with any other status shows only the offsite label, and the icon is allowed.
            statusText.setText(context.getString(R.string.kaoqin_offsite));
            statusText.setVisibility(View.VISIBLE);
            setStatusVisibility(explainIcon, explainText, explain, false);
        } else if (status != null
                && (status.equals("1") || status.equals("2"))) {
            // Same status-to-text mapping as above, without the offsite part.
            String content = null;
            if (checkIn) {
                if (status.equals("1")) {// 迟到
                    content = context.getString(R.string.kaoqin_late);
                } else {// 旷工
                    content = context.getString(R.string.kaoqin_absenteeism);
                }
            } else {
                if (status.equals("1")) {// 早退
                    content = context.getString(R.string.kaoqin_leave_early);
                } else {// 旷工
                    content = context.getString(R.string.kaoqin_absenteeism);
                }
            }
            statusText.setText(content);
            statusText.setVisibility(View.VISIBLE);
            setStatusVisibility(explainIcon, explainText, explain, false);
        } else {
            // No label here. A half that has a clock time gets no icon, so in this branch only an
            // unclocked half can offer one.
            statusText.setVisibility(View.GONE);
            setStatusVisibility(explainIcon, explainText, explain,
                    !TextUtils.isEmpty(clockIn));
        }
        // The listener is replaced on every bind so a recycled icon reports the current item, side
        // and child position.
        explainIcon
                .setOnClickListener(new ChildItemClickListener(this, checkIn, item, position));
    }

    // 返回值：是否需要显示状态
    private boolean bindTimeText(TextView timeText, String timeString,
                                 String workDate, String recordDate, boolean checkIn) {
        // A clocked half shows its time in near-black (26,26,26) and returns true. An unclocked
        // half shows the not-clocked text in orange (240,71,2), except on today's record with an
        // 8-character work date that DateUtil calls a weekend: that case turns grey (153,153,153)
        // and returns false.
        boolean ret = true;
        if (timeString != null && timeString.length() > 0) {
            timeText.setText(timeString);
            timeText.setTextColor(Color.rgb(26, 26, 26));
        } else {
            timeText.setText(context.getString(R.string.kaoqin_not_daka));
            // recordDate must use the same yyyy-MM-dd form as today for this string match to
            // succeed.
            if (today.equals(recordDate)) {
                // A missing work date, or one not exactly 8 characters long, stays orange and
                // returns true without consulting DateUtil.
                if (workDate == null || workDate.length() != 8) {
                    timeText.setTextColor(Color.rgb(240, 71, 2));
                    return ret;
                }
                // Both sides apply the same weekend rule, so checkIn does not change the outcome
                // here.
                if (checkIn) {
                    if (DateUtil.isWeekend(workDate)) {
                        timeText.setTextColor(Color.rgb(153, 153, 153));
                        ret = false;
                    } else {
                        timeText.setTextColor(Color.rgb(240, 71, 2));
                    }
                } else {
                    if (DateUtil.isWeekend(workDate)) {
                        timeText.setTextColor(Color.rgb(153, 153, 153));
                        ret = false;
                    } else {
                        timeText.setTextColor(Color.rgb(240, 71, 2));
                    }
                }
            } else {
                timeText.setTextColor(Color.rgb(240, 71, 2));
            }
        }
        return ret;
    }

    /**
     * Holds the ten views of one row so recycled rows skip findViewById.
     */
    public class ChildViewHolder {
        private TextView inTitle;
        private TextView inContent;// 时间是否正常
        private TextView inStatus;// 地点是否正常
        private TextView inExplainFlag;// 是否有迟到或者旷工的说明
        private ImageView inExplainIcon;

        private TextView outTitle;
        private TextView outContent;// 时间是否正常
        private TextView outStatus;// 地点是否正常
        private TextView outExplainFlag;// 是否有早退或者旷工的说明
        private ImageView outExplainIcon;
    }

    /**
     * parentPosition is the outer list row and pidx the index within this schedule list.
     * onRecordClickWithType is called for records whose type is "1".
     */
    public static interface ChildClickListener {
        void onRecordClick(int parentPosition, boolean isIn, String scheduleName,
                           String recordDate, int pidx);

        void onRecordClickWithType(int parentPosition, boolean isIn, String scheduleId,
                                   String scheduleName, String recordDate, int pidx);
    }
}
