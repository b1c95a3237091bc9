/*
 * Feeds a list view with one row per day of schedule. Each row shows a title line built from the
 * day's title and subtitle. Below it, one text line is added per schedule entry, giving the
 * entry's name and its start and end times. Rows are recycled through a view holder stored in the
 * view's tag, so each bind first clears the lines added the last time.
 */
package com.wellavan.lightapp.kaoqin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kaoqin.model.DailySchedule;

import java.util.ArrayList;
import java.util.List;

public class ScheduleAdapter extends BaseAdapter
{
    /**
     * The empty list set here is replaced by the constructor, so the adapter always uses the
     * caller's list.
     */
    public List<DailySchedule> items = new ArrayList<DailySchedule>();
    public Context context;

    public ScheduleAdapter(Context context, List<DailySchedule> items)
    {

        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The row id is just the position, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        ScheduleViewHolder holder;
        // A new row is inflated and its holder stored in the tag only when no recycled view is
        // given. Recycled views get their holder back from the tag.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.wq_newkaoqin_my_schedule_list_item, null);
            holder = new ScheduleViewHolder();

            holder.title = (TextView) convertView.findViewById(R.id.wnsi_tv_title);
            holder.content = (LinearLayout) convertView.findViewById(R.id.wnsi_ll_content);

            convertView.setTag(holder);

        }
        else
        {
            holder = (ScheduleViewHolder) convertView.getTag();
        }
        DailySchedule item = items.get(position);
        // Four spaces separate title from subtitle; a null field prints as "null".
        holder.title.setText(item.title + "    " + item.subTitle);
        // Recycled rows still hold the entry lines of the day they showed before; without this
        // clear, lines would pile up on every scroll.
        holder.content.removeAllViews();
        // A day with a null or empty item list returns right after setting the title and clearing
        // the lines.
        if (item.items == null || item.items.size() <= 0)
            return convertView;

        for (int i = 0; i < item.items.size(); i++)
        {
            DailySchedule.DailyScheduleItem scheduleItem = item.items.get(i);

            TextView tv = new TextView(context);
            // Each line reads as "name:  start ~ end".
            tv.setText(scheduleItem.name + ":  " + scheduleItem.startTime + " ~ " + scheduleItem.endTime);

            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every line gets a top margin of 12 dp, turned into pixels for the current screen, so
            // the first line also sits 12 dp below the title area.
            p.setMargins(0, CommonUtils.dipToPxRounded(context, 12.0F), 0, 0);

            holder.content.addView(tv, p);
        }

        return convertView;
    }

    /**
     * Holds the two views looked up once per inflated row, so later binds skip findViewById.
     */
    class ScheduleViewHolder
    {

        public TextView title;
        public LinearLayout content;
    }
}
