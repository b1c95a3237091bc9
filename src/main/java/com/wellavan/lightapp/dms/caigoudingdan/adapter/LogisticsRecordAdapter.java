/*
 * Shows logistics records as a vertical timeline, one row per record with a status text and a time
 * text. The first row gets its own dot shape and text color and no line above it, and the last row
 * has no line below it. getCount, getItem and getRecord all read the same records list.
 */
package com.wellavan.lightapp.dms.caigoudingdan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.adapter.BaseListAdapter;
import com.wellavan.lightapp.dms.caigoudingdan.model.ItemInfo;

import java.util.List;

public class LogisticsRecordAdapter extends BaseListAdapter {

    private List<ItemInfo> records;

    public LogisticsRecordAdapter(Context context, List<ItemInfo> records) {
        super(context);
        this.records = records;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dms_logistics_record_item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        View divider = holder.findChildView(convertView, R.id.divider);
        View lineTop = holder.findChildView(convertView, R.id.lineTop);
        View lineCenter = holder.findChildView(convertView, R.id.lineCenter);
        View lineBottom = holder.findChildView(convertView, R.id.lineBottom);
        TextView tvStatus = (TextView) holder.findChildView(convertView, R.id.tv_status);
        TextView tvTime = (TextView) holder.findChildView(convertView, R.id.tv_time);

        ItemInfo logistics = records.get(position);
        // Each record's key fills the status text and its code fills the time text.
        tvStatus.setText(logistics.key);
        tvTime.setText(logistics.code);
        // Both branches set the top line, the dot and both text colors, so a reused row never
        // keeps the first row's look.
        if (position == 0) {
            lineTop.setVisibility(View.INVISIBLE);
            lineCenter.setBackgroundResource(R.drawable.shape_dot_51bd89_6dp);
            tvStatus.setTextColor(Color.parseColor("#51bd89"));
            tvTime.setTextColor(Color.parseColor("#51bd89"));
        } else {
            lineTop.setVisibility(View.VISIBLE);
            lineCenter.setBackgroundResource(R.drawable.shape_dot_e0e0e0_6dp);
            tvStatus.setTextColor(Color.parseColor("#999999"));
            tvTime.setTextColor(Color.parseColor("#999999"));
        }
        // Hiding lineBottom on the last row ends the timeline there; with a single record the row
        // has neither a top nor a bottom line.
        if (position == records.size() - 1) {
            lineBottom.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            lineBottom.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public ItemInfo getRecord(int position) {
        return records.get(position);
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
