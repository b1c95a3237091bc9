/*
 * Renders visit records as list rows on top of a base list adapter that supplies the row layout
 * and a view holder. For each record it sets the customer and visitor names and builds one summary
 * line from the arrive time, leave time and stay duration. It picks a status label and colour from
 * the execute and finish flags and shows the deal and paid amounts only when both are present.
 * Arrive and leave location tips appear only when the location flag is "1". One date format and
 * one Calendar are shared by every getView call, so rows have to be built one at a time.
 */
package com.wellavan.lightapp.dms.chepu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.adapter.BaseListAdapter;
import com.wellavan.lightapp.visit.log.VisitHelper;
import com.wellavan.lightapp.visit.model.SeniorVisitInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 拜访记录Adapter
 * 
 */
public class VisitRecordAdapter extends BaseListAdapter {
	
    private List<SeniorVisitInfo> records;
    private SimpleDateFormat dateFormat ;
    private Calendar calendar;

    public VisitRecordAdapter(Context context, List<SeniorVisitInfo> _records) {
        super(context);
        this.records = _records;
        // Times that do not match this pattern fail to parse and are skipped silently in getView.
        dateFormat  = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Reused for every parsed time instead of being created per row.
        calendar = Calendar.getInstance();
    }

    @Override
    public int getLayoutId() {
        return R.layout.chexiao_storesales_record_item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent,
            ViewHolder holder) {
        TextView nameTxt = (TextView) holder.findChildView(convertView,
                R.id.tvCustomName);
        TextView typeTxt = (TextView) holder.findChildView(convertView,
                R.id.tvType);
        TextView nameVisitTxt = (TextView) holder.findChildView(convertView,
                R.id.tvVisitName);
        TextView visitDescribeNameTxt = (TextView) holder.findChildView(convertView,
                R.id.tvVisitContent);
        TextView describeTxt = (TextView) holder.findChildView(convertView,
                R.id.tvdescripe);

        TextView tvArriveOffset = (TextView) holder.findChildView(
                convertView, R.id.tvArriveLocOffset);
        TextView tvLeaveOffset = (TextView) holder.findChildView(
                convertView, R.id.tvLeaveLocOffset);
        View topline = holder.findChildView(convertView, R.id.topline);
        View bottomline = holder.findChildView(convertView, R.id.bottomline);

        SeniorVisitInfo item = records.get(position);

        // The top line is shown only on the first row and the bottom line only on the last.
        if (position == 0) {
            topline.setVisibility(View.VISIBLE);
        } else {
            topline.setVisibility(View.GONE);
        }

        if (records.size() > 0 && position == records.size() - 1) {
            bottomline.setVisibility(View.VISIBLE);
        } else {
            bottomline.setVisibility(View.GONE);
        }
        nameTxt.setText(TextUtils.isEmpty(item.customerName)?"":item.customerName);
        // Collects the time summary; if no time parses and there is no duration it stays empty and
        // the summary view is hidden.
        StringBuffer visitTimeAre= new StringBuffer();
        //到店    时间
        if(!TextUtils.isEmpty(item.arriveTime)){
            try {
                // A parse failure falls into the empty catch, so a bad arrive time adds nothing
                // and the leave part then starts with its own month and day.
                Date d = dateFormat.parse(item.arriveTime);
                calendar.setTime(d);
                // Calendar.MONTH is zero-based, hence the +1. Hour is appended here as a plain int
                // and the minute is zero-padded.
                visitTimeAre.append(calendar.get(Calendar.MONTH)+1).append(getContext().getString(R.string.month))
                .append(calendar.get(Calendar.DAY_OF_MONTH)).append(getContext().getString(R.string.day_2)).append("    ")
                .append(calendar.get(Calendar.HOUR_OF_DAY)).append(":").append(String.format("%02d", calendar.get(Calendar.MINUTE))).append(getContext().getString(R.string.arrived));
            } catch (Exception e) {
            }
         
        }
        //离店时间
        if(!TextUtils.isEmpty(item.leaveTime)){
            try {
                Date d = dateFormat.parse(item.leaveTime);
                calendar.setTime(d);
                // When an arrive part already exists, only the zero-padded leave hour and minute
                // are added. For example, 18 and 7 give "  18:07". Otherwise the leave part gets
                // the full month and day prefix, as the arrive part does.
                if(visitTimeAre.length()>0){
                visitTimeAre.append(String.format("  %02d:%02d", calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE)));
                }else{
                visitTimeAre.append(calendar.get(Calendar.MONTH)+1).append(getContext().getString(R.string.month))
                     .append(calendar.get(Calendar.DAY_OF_MONTH)).append(getContext().getString(R.string.day_2)).append("    ")
                    .append(calendar.get(Calendar.HOUR_OF_DAY)).append(":").append(String.format("%02d", calendar.get(Calendar.MINUTE)));
                }
                // The leave word is added in both branches, but only after a successful parse.
                visitTimeAre.append(getContext().getString(R.string.leave));
            } catch (Exception e) {
            }
        }
        //停留时长
        if(!TextUtils.isEmpty(item.stayDuration)){
            // Two spaces separate the duration from the times only when something comes before it.
            if(visitTimeAre.length()>0){
                visitTimeAre.append("  ");
            }
            visitTimeAre.append(getContext().getString(R.string.use_time));
            visitTimeAre.append(String.format("%s", item.stayDuration));
        }

        if(visitTimeAre.length() > 0){
            visitDescribeNameTxt.setVisibility(View.VISIBLE);
            visitDescribeNameTxt.setText(visitTimeAre.toString());
        }else{
            visitDescribeNameTxt.setVisibility(View.GONE);
        }
        String type;

        // An execute flag of "1" splits on the finish flag into executed (green) or executing
        // (blue); any other value shows not executed in orange.
        if("1".equals(item.executeFlag)){
            if ("1".equals(item.finishFlag)) {
                type = getContext().getString(R.string.executed);
                typeTxt.setTextColor(Color.rgb(79, 187, 134));
            } else {
                type = getContext().getString(R.string.executing);
                typeTxt.setTextColor(Color.rgb(85, 172, 238));
            }
        }else{
            type = getContext().getString(R.string.no_execute);
            typeTxt.setTextColor(Color.rgb(255, 121, 10));
        }

        typeTxt.setText(type);

        nameVisitTxt.setText(TextUtils.isEmpty(item.visitorName)?"":item.visitorName);
        // Both amounts must be non-empty, and the format string receives the deal amount first and
        // the paid amount second.
        if(!TextUtils.isEmpty(item.dealAmount)&&!TextUtils.isEmpty(item.paidAmount)){
            describeTxt.setVisibility(View.VISIBLE);
            describeTxt.setText(String.format(getContext().getString(R.string.cjje_ssjj), item.dealAmount,item.paidAmount));
        }else{
            describeTxt.setVisibility(View.GONE);
        }
        // With the location flag "1", the tips shown depend on which times are present: both,
        // arrive only, leave only, or none.
        if (!"1".equals(item.locationFlag)) {
            tvArriveOffset.setVisibility(View.GONE);
            tvLeaveOffset.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(item.arriveTime)
                    && !TextUtils.isEmpty(item.leaveTime)) {
                tvArriveOffset.setVisibility(View.VISIBLE);
                tvLeaveOffset.setVisibility(View.VISIBLE);

                // The second argument is true for the arrive view and false for the leave view;
                // the other three flags are the same in every call here.
                VisitHelper.setLocationTip(tvArriveOffset,
                        item, true, false, false, true);
                VisitHelper.setLocationTip(tvLeaveOffset,
                        item, false, false, false,
                        true);
            } else if (!TextUtils.isEmpty(item.arriveTime)) {
                tvArriveOffset.setVisibility(View.VISIBLE);
                tvLeaveOffset.setVisibility(View.GONE);

                VisitHelper.setLocationTip(tvArriveOffset,
                        item, true, false, false, true);

            } else if (!TextUtils.isEmpty(item.leaveTime)) {
                tvArriveOffset.setVisibility(View.GONE);
                tvLeaveOffset.setVisibility(View.VISIBLE);

                VisitHelper.setLocationTip(tvLeaveOffset,
                        item, false, false, false,
                        true);
            } else {
                tvArriveOffset.setVisibility(View.GONE);
                tvLeaveOffset.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    /**
     * Reads straight from the list with no bounds check, so a position out of range throws.
     */
    public SeniorVisitInfo getRecord(int position) {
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
