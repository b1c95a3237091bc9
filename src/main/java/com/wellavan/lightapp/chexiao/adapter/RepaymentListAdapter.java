/*
 * Shows repayment records, held as AllocationItem objects, in list rows with a number, time,
 * submit count and status badge. The adapter keeps its own list, which setItems refills. getView
 * inflates each row once and caches its views in a RepaymentHolder stored on the row's tag. The
 * badge is chosen from the invalid flag first and the approval status second.
 */
package com.wellavan.lightapp.chexiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.diaobodan.transfer.AllocationItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述 还款列表适配器
 */
public class RepaymentListAdapter extends BaseAdapter {

    private List<AllocationItem> items;
    public Context context;
    /**
     * Cached child views of one inflated row, reached again through the row view's tag when the
     * row is reused.
     */
    static class RepaymentHolder
    {
        //单号
        private TextView carNoText;
        //日期
        private TextView timeText;
        //提交次数
        private TextView submitText;
        //短条
        private LinearLayout shortLine;
        //列表间隔长线条
        private View bottomLine;
        //状态
        private TextView stateText;
    }

    /**
     * Starts with an empty list, so getCount is 0 until setItems is called.
     */
    public RepaymentListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<AllocationItem>();
    }
    
    
    public  AllocationItem getRepayment(int position){
        return items.get(position);
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * do not reach the adapter; a null argument makes addAll throw. Nothing here calls
     * notifyDataSetChanged, so the caller must do so for the list view to redraw.
     */
    public void setItems(List<AllocationItem> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getRepayment(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RepaymentHolder holder;
        if (convertView == null) {
            holder = new RepaymentHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.chexiao_hk_list_item, null);
            holder.timeText = (TextView)convertView.findViewById(R.id.czpli_tv_time_value);
            holder.submitText = (TextView)convertView.findViewById(R.id.czpli_tv_submit_value);
            holder.shortLine = (LinearLayout)convertView.findViewById(R.id.czpli_ll_line_short);
            holder.bottomLine = convertView.findViewById(R.id.czpli_view_bottom_long);
            holder.stateText = (TextView)convertView.findViewById(R.id.czpli_iv_check_state);
            holder.carNoText = (TextView)convertView.findViewById(R.id.czpli_tv_carno);
            convertView.setTag(holder);
        } else {
            holder = (RepaymentHolder) convertView.getTag();
        }
        // Hidden first so a reused row shows no badge unless this record sets one. A record that
        // is not invalid and whose approveStatus is neither "0" nor "1" ends with no badge.
        holder.stateText.setVisibility(View.GONE);
        if(items!=null&&items.size()>0){
            //设置短横，长横线
            if (position == items.size() - 1) {
                holder.bottomLine.setVisibility(View.VISIBLE);
                holder.shortLine.setVisibility(View.GONE);
            } else {
                holder.bottomLine.setVisibility(View.GONE);
                holder.shortLine.setVisibility(View.VISIBLE);
            }
            AllocationItem record = items.get(position);
            holder.carNoText.setText(record.carNo);
            holder.timeText.setText(record.time);
            // The submit count is followed by the submit label; for example, submitNum 3 yields
            // "3" plus that string.
            holder.submitText.setText(record.submitNum + context.getString(R.string.submit));
            // An invalid record shows the invalid badge whatever its approval status.
            if(record.invalid){
                holder.stateText.setText(context.getString(R.string.dbd_status_3));
                holder.stateText.setBackgroundResource(R.drawable.shape_rect_a6a6a6_radius_3dp);
                holder.stateText.setVisibility(View.VISIBLE);
            }else{
                if("0".equals(record.approveStatus)){
                    holder.stateText.setText(context.getString(R.string.no_approval));
                    holder.stateText.setBackgroundResource(R.drawable.shape_rect_83b7f2_radius_3dp);
                    holder.stateText.setVisibility(View.VISIBLE);
                }else if("1".equals(record.approveStatus)){
                    holder.stateText.setText(context.getString(R.string.approved));
                    holder.stateText.setBackgroundResource(R.drawable.shape_rect_89d499_radius_3dp);
                    holder.stateText.setVisibility(View.VISIBLE);
                }
            }
        }
        return convertView;
    }
}
