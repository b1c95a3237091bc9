/*
 * Shows a list of delivery records, one row per DeliveryItem, in a ListView. Each row is inflated
 * once and its child views are cached in a ViewHolder kept as the row's tag, so recycled rows skip
 * the lookups. getView fills the title, counts, delivery number, send and sign times, status badge
 * and remark for one item. It also toggles optional fields on or off. The status header is hidden
 * when an item has the same sentNo as the item before it, so the list must keep rows of one
 * delivery next to each other for the grouping to work.
 */
package com.wellavan.lightapp.dms.order.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.model.DeliveryItem;

import java.util.List;

public class DeliveryInfoAdapter extends BaseAdapter {

    private Context context;

    /**
     * Kept by reference from the constructor, not copied, so changes to the caller's list appear
     * on the next bind.
     */
    private List<DeliveryItem> items;
    
    public DeliveryInfoAdapter(Context context, List<DeliveryItem> items){
        this.context = context;
        
        this.items = items;
    }

    @Override
    public int getCount() {

        return items.size();
    }

    @Override
    public Object getItem(int position) {

        return items.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The id is just the position, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        DeliveryItem item = items.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dms_order_fh_info_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.order_detail_item_title_tv);
            holder.fhCount = (TextView) convertView.findViewById(R.id.order_detail_item_fh_tv);
            holder.shCount = (TextView) convertView.findViewById(R.id.order_detail_item_sh_tv);
            holder.remark = (TextView) convertView.findViewById(R.id.order_detail_item_remark_tv);
            holder.sentNo = (TextView) convertView.findViewById(R.id.sent_no_tv);
            holder.sentTime = (TextView) convertView.findViewById(R.id.sent_time_tv);
            holder.state = (TextView) convertView.findViewById(R.id.order_search_state_tv);
            holder.signTime = (TextView) convertView.findViewById(R.id.sign_time_tv);
            holder.count = (TextView) convertView.findViewById(R.id.order_detail_item_count_tv);
            holder.divider = convertView.findViewById(R.id.view);
            holder.statusLayout = convertView.findViewById(R.id.status_ll);
            holder.bottomLine = convertView.findViewById(R.id.order_detail_bottom_line);
            
            // Storing the holder as the tag lets the else branch below reuse the cached views for
            // a recycled row.
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        

        // Every row but the last draws a bottom line; with 3 items, positions 0 and 1 show it and
        // position 2 hides it. Both branches set visibility, so a recycled row never keeps its old
        // state.
        if (position < items.size() - 1) {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }else {
            holder.bottomLine.setVisibility(View.GONE);
        }
        
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder();
        // String concatenation turns a null name or code into the text "null".
        ssbuilder.append(item.name + "  " + item.code);
        holder.title.setText(ssbuilder);
        
        if (CommonUtils.isEmpty(item.signCount)) {
            holder.shCount.setVisibility(View.GONE);
        } else {
            holder.shCount.setVisibility(View.VISIBLE);
            
        }
        // The label comes from a string resource and the raw value is appended, so a null count
        // prints as "null".
        holder.shCount.setText(context.getString(R.string.sign_count) + item.signCount);
        holder.fhCount.setText(context.getString(R.string.fh_count) + item.sentCount);
        holder.count.setText(item.count);
        
        holder.sentNo.setText(context.getString(R.string.fh_code_2) + item.sentNo);
        holder.sentTime.setText(context.getString(R.string.fh_date_2) + item.sentTime);
        holder.signTime.setText(context.getString(R.string.qs_date_2) + item.signTime);
        // Only the status "FH_DQS" gets the pd_dqs label and its background. Any other value,
        // including null, gets pd_yqs, since equals on the literal accepts null.
        if ("FH_DQS".equals(item.status)) {
            holder.state.setText(context.getString(R.string.pd_dqs));
            holder.state.setBackgroundResource(R.drawable.shape_rect_89d499_radius_3dp);
        }else {
            holder.state.setText(context.getString(R.string.pd_yqs));
            holder.state.setBackgroundResource(R.drawable.shape_rect_83b7f2_radius_3dp);
        }
        // the status header is shown only on the first row of each delivery number
        if (position == 0) {
            holder.statusLayout.setVisibility(View.VISIBLE);
        }else {
            // Appending "" turns a null sentNo into "null", so equals cannot throw, and two
            // adjacent null numbers count as the same delivery. For example, sentNo A, A, B shows
            // the header on rows 0 and 2 and hides it on row 1.
            String v1 = items.get(position).sentNo + "";
            String v2 = items.get(position - 1).sentNo + "";
            if (v1.equals(v2)) {
                holder.statusLayout.setVisibility(View.GONE);
            }else {
                holder.statusLayout.setVisibility(View.VISIBLE);
            }
        }
        
        if (CommonUtils.isEmpty(item.signCount)) {
            holder.shCount.setVisibility(View.GONE);
        }else {
            holder.shCount.setVisibility(View.VISIBLE);
        }
        
        
        // The sign time row is hidden when the item has no sign time.
        if (CommonUtils.isEmpty(item.signTime)) {
            holder.signTime.setVisibility(View.GONE);
        }else {
            holder.signTime.setVisibility(View.VISIBLE);
        }
        
        // The remark text is written only when shown; a hidden recycled row may still hold an
        // earlier remark, but it is not visible.
        if (CommonUtils.isEmpty(item.getRemark())) {
            holder.remark.setVisibility(View.GONE);
        }else {
            holder.remark.setVisibility(View.VISIBLE);
            holder.remark.setText(item.getRemark());
        }
        
        
        return convertView;
    }

    /**
     * Holds the child views found at inflation time, so each row pays for findViewById once.
     */
    static class ViewHolder {
        TextView title;
        TextView fhCount;
        TextView shCount;
        TextView remark;
        TextView sentNo;
        TextView sentTime;
        TextView state;
        TextView signTime;
        TextView count;
        View divider;
        View statusLayout;
        View bottomLine;
    }
}
