/*
 * Shows attendance records one row per record, each row embedding a nested list whose
 * DakaChildAdapter draws that record's schedules. A row's date header is hidden when the previous
 * record has the same date, and its bottom line is indented when the next one does, so one day's
 * records read as a group. showHead hides the avatar and name and is also passed to the child
 * adapter as its editable flag. The click listener is handed to each child adapter when a row is
 * bound, so rows bound before setChildClickListener keep the old listener until they are redrawn.
 */
package com.wellavan.lightapp.kaoqin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.CircleImageView;
import com.wellavan.lightapp.kaoqin.model.AttendanceRecord;
import com.wellavan.lightapp.kehu.view.ListViewInScroller;

import java.util.List;

public class DakaListAdapter extends BaseAdapter {

    private Context context;

    private List<AttendanceRecord> records;

    /**
     * True hides the avatar and name and makes child rows editable. False shows the avatar and
     * name, and child rows are read-only.
     */
    private boolean showHead = true;

    private DakaChildAdapter.ChildClickListener childClickListener;

    public DakaListAdapter(Context context, List<AttendanceRecord> records,
                           boolean showHead) {
        this.context = context;
        this.records = records;
        this.showHead = showHead;
    }

    public void setChildClickListener(DakaChildAdapter.ChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled through the holder on the tag, so every view below gets its state set
        // on each bind.
        DakaItemHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.wq_newkaoqin_dakalist_item_n, null);
            holder = new DakaItemHolder();
            convertView.setTag(holder);
            holder.timeText = (TextView) convertView
                    .findViewById(R.id.wndin_tv_time);
            holder.timeLine = convertView.findViewById(R.id.wndin_time_line);
            holder.dakaListRoot = (LinearLayout) convertView
                    .findViewById(R.id.wndin_ll_dakalist_root);
            holder.headRoot = (LinearLayout) convertView
                    .findViewById(R.id.wndin_ll_head_root);

            holder.headAvatar = (CircleImageView) convertView
                    .findViewById(R.id.wndin_civ_daka_head);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.wndin_tv_daka_name);
            holder.itemRoot = (LinearLayout) convertView
                    .findViewById(R.id.wndin_ll_item_root);
            holder.reasonText = (TextView) convertView
                    .findViewById(R.id.wndin_tv_daka_reason);
            holder.nextRoot = (LinearLayout) convertView
                    .findViewById(R.id.wndin_ll_next_root);
            holder.nextIcon = (ImageView) convertView
                    .findViewById(R.id.wndin_iv_next);
            holder.bottomLine = (LinearLayout) convertView
                    .findViewById(R.id.wndin_rl_bootom_line);
            holder.childListView = (ListViewInScroller) convertView
                    .findViewById(R.id.wndin_lvis);

        } else {
            holder = (DakaItemHolder) convertView.getTag();
        }
        AttendanceRecord record = records.get(position);
        holder.timeText.setText(record.date + " " + record.dateLabel);
        holder.nameText.setText(record.userName);
        String avatar;
        if (showHead) {
            holder.headRoot.setVisibility(View.GONE);
            holder.nameText.setVisibility(View.GONE);
        } else {
            holder.headRoot.setVisibility(View.VISIBLE);
            // 头像
            avatar = record.avatarUrl;
            CommonUtils.loadImage(context, holder.headAvatar, avatar);
            holder.nameText.setVisibility(View.VISIBLE);
        }

        // A new child adapter is built on every bind. With no schedules the nested list is
        // cleared, so a recycled row does not keep the previous record's rows.
        if (record.schedules != null && record.schedules.size() > 0) {
            DakaChildAdapter adapter = new DakaChildAdapter(context, showHead,
                    childClickListener, record, position);
            holder.childListView.setAdapter(adapter);
        } else {
            holder.childListView.setAdapter(null);
        }
        // Only adjacent records are compared, so the header shows on the first row of each run of
        // equal dates. For example, dates A, A, B show headers on rows 0 and 2.
        if (position > 0) {
            String time = records.get(position - 1).date;
            if (time != null && time.equals(record.date)) {
                holder.timeText.setVisibility(View.GONE);
                holder.timeLine.setVisibility(View.GONE);
            } else {
                holder.timeText.setVisibility(View.VISIBLE);
                holder.timeLine.setVisibility(View.VISIBLE);
            }
        } else {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeLine.setVisibility(View.VISIBLE);
        }
        // Inside a run of equal dates the bottom line gets a left padding of scaleWidth(12). The
        // last row of a run, and the last row of the list, get none.
        if (position < records.size() - 1) {
            String time = records.get(position + 1).date;
            if (time != null && time.equals(record.date)) {// 同一天:
                holder.bottomLine.setPadding(CommonUtils.scaleWidth(12), 0, 0,
                        0);
            } else {// 不同天
                holder.bottomLine.setPadding(0, 0, 0, 0);
            }
        } else {
            holder.bottomLine.setPadding(0, 0, 0, 0);
        }

        // A blank reason hides the reason text, so a recycled row shows no stale reason.
        if (CommonUtils.isBlank(record.reason)) {
            holder.reasonText.setVisibility(View.GONE);
        } else {
            holder.reasonText.setVisibility(View.VISIBLE);
            holder.reasonText.setText(record.reason);
        }

        return convertView;
    }

    class DakaItemHolder {
        TextView timeText;
        View timeLine;
        LinearLayout dakaListRoot;
        LinearLayout headRoot;
        CircleImageView headAvatar;
        TextView nameText;
        LinearLayout itemRoot;
        TextView reasonText;
        LinearLayout nextRoot;
        ImageView nextIcon;
        LinearLayout bottomLine;
        ListViewInScroller childListView;
    }

}
