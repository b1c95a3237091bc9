/*
 * Binds customer records to rows that show the name, address, code, a distance label, several
 * status icons and a check image. getView recycles rows through a holder kept in the view tag and
 * styles the first and last rows differently. It also writes a computed labelState back into each
 * customer while drawing. An optional visit map, set through setVisitMap, can override each row's
 * visit icon, and the distance label depends on distanceVisible and a stored nearby limit.
 */
package com.wellavan.lightapp.kehu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CrcListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<CustomerInfo> customers;
    /**
     * Visit data keyed by customer id. When it holds any entry, it replaces each customer's own
     * visitState for the visit icon.
     */
    private HashMap<String, CustomerInfo> visitMap;
    private ArrayList<String> checkedIds;
    /**
     * Controls whether row 0 shows the header view and the top line. Later rows never show them.
     */
    private boolean topLineVisible = true;

    /**
     * Package-private and false by default, so the distance label stays hidden unless a caller
     * enables it.
     */
    boolean distanceVisible = false;

    public CrcListAdapter(Context context, ArrayList<CustomerInfo> customers) {
        this.context = context;
        this.customers = customers;
    }
    /**
     * Unlike setVisitMap, this does not call notifyDataSetChanged, so the caller must trigger the
     * redraw after swapping lists.
     */
    public void setCustomers(ArrayList<CustomerInfo> customers) {
        this.customers = customers;
    }

    public void setVisitMap(HashMap<String, CustomerInfo> visitMap) {
        this.visitMap = visitMap;
        notifyDataSetChanged();
    }

    public void setDistanceVisible(boolean distanceVisible){
        this.distanceVisible = distanceVisible;
    }

    public void setTopLineVisible(boolean topLineVisible){
        this.topLineVisible = topLineVisible;
    }

    @Override
    public int getCount() {
        return customers.size();
    }

    @Override
    public Object getItem(int position) {
        return customers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CrcViewHolder holder;
        // Children are looked up only when a new row is inflated. Recycled rows reuse the holder
        // stored as the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.cm_layout_main_listitem_crc, null);
            holder = new CrcViewHolder();
            convertView.setTag(holder);
            holder.checkView = (ImageView) convertView.findViewById(R.id.cmcrc_id_iv_check);
            holder.distanceView = (TextView) convertView.findViewById(R.id.cmcrc_id_tv_distance);
           holder.nameView = (TextView) convertView.findViewById(R.id.cmcrc_id_tv_name);
            holder.addressView = (TextView) convertView.findViewById(R.id.cmcrc_id_tv_address);
            holder.codeView = (TextView) convertView.findViewById(R.id.cmcrc_id_tv_code);
            holder.typeView = (TextView) convertView.findViewById(R.id.cmcrc_id_tv_type);
            holder.labelStateView = (ImageView) convertView.findViewById(R.id.cmcrc_id_iv_labelstate);
            holder.approveStateView = (ImageView) convertView.findViewById(R.id.cmcrc_id_iv_approvestate);
            holder.assetStateView = (ImageView) convertView.findViewById(R.id.cmcrc_id_iv_assetstate);
            holder.visitStateView = (ImageView) convertView.findViewById(R.id.cmcrc_id_iv_visitstate);
            holder.cuxiaoStateView = (ImageView) convertView.findViewById(R.id.cmcrc_id_iv_cuxiaostate);
            holder.topLine = convertView.findViewById(R.id.top_line);
            holder.dividerLine = convertView.findViewById(R.id.divider_line);
            holder.bottomLine = convertView.findViewById(R.id.bottom_line);
            holder.headView = convertView.findViewById(R.id.head);
        } else {
            holder = (CrcViewHolder) convertView.getTag();
        }
        CustomerInfo customer = customers.get(position);
        String cmId = customer.id;

        // The check image carries the customer id as its tag, so code holding the view can tell
        // which customer it belongs to.
        holder.checkView.setTag(cmId);
        holder.checkView.setVisibility(View.VISIBLE);
        // The header and top line appear only on row 0, and only while topLineVisible is true.
        // Every other row hides both.
        if(position==0 && topLineVisible){
            holder.topLine.setVisibility(View.VISIBLE);
            holder.headView.setVisibility(View.VISIBLE);
        }else{
            holder.topLine.setVisibility(View.GONE);
            holder.headView.setVisibility(View.GONE);
        }
        // The last row swaps the divider for the bottom line. Every other row shows the divider
        // instead.
        if(position==customers.size()-1){
            holder.dividerLine.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.VISIBLE);
        }else{
            holder.dividerLine.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.GONE);
        }
        holder.nameView.setText(customer.name);
        String address = customer.address;
        String coords = customer.location;

        // A null or empty address shows the no_address string in light grey. Any other address is
        // shown in darker grey.
        if (address == null || address.length() == 0) {
            holder.addressView.setText(context.getString(R.string.no_address));
            holder.addressView.setTextColor(Color.parseColor("#cccccc"));
        } else {
            holder.addressView.setText(address);
            holder.addressView.setTextColor(Color.parseColor("#666666"));
        }
        holder.codeView.setText(customer.code);
        String status = customer.status;
        // Comparing on the literal means a null status is handled safely. "1" shows cm_status_dsp,
        // "2" shows cm_status_ydh, and anything else hides the icon.
        if ("1".equals(status)) {
            holder.approveStateView.setVisibility(View.VISIBLE);
            holder.approveStateView.setImageResource(R.drawable.cm_status_dsp);
        } else if ("2".equals(status)) {
            holder.approveStateView.setVisibility(View.VISIBLE);
            holder.approveStateView.setImageResource(R.drawable.cm_status_ydh);
        } else {
            holder.approveStateView.setVisibility(View.GONE);
        }
        if(customer.labelState == 0){
            holder.labelStateView.setVisibility(View.VISIBLE);
        }else{
            holder.labelStateView.setVisibility(View.GONE);
        }
        // This block decides the final marker visibility and mutates the customer. labelState
        // becomes 1 when the id is in checkedIds, 0 when the location has a comma (for example
        // "31.2,121.5"), and 2 otherwise, which hides the marker.
        if(checkedIds!=null && checkedIds.contains(customer.id)){
            customer.labelState = 1;
            holder.labelStateView.setVisibility(View.VISIBLE);
        }else if(coords!=null && coords.contains(",")){
            customer.labelState = 0;
            holder.labelStateView.setVisibility(View.VISIBLE);
        }else{
            customer.labelState = 2;
            holder.labelStateView.setVisibility(View.GONE);
        }
        // The asset, visit and promotion icons are each shown only for the exact string "1". Null
        // or other values hide them.
        if ("1".equals(customer.assetState)) {
            holder.assetStateView.setVisibility(View.VISIBLE);
        } else {
            holder.assetStateView.setVisibility(View.GONE);
        }
        if ("1".equals(customer.visitState)) {
            holder.visitStateView.setVisibility(View.VISIBLE);
        } else {
            holder.visitStateView.setVisibility(View.GONE);
        }
        if ("1".equals(customer.cuxiaoState)) {
            holder.cuxiaoStateView.setVisibility(View.VISIBLE);
        } else {
            holder.cuxiaoStateView.setVisibility(View.GONE);
        }
        // For a non-empty visitMap, a customer missing from the map, or one whose mapped
        // visitState is not "1", gets its visit icon hidden, whatever its own visitState says.
        if (visitMap != null && visitMap.size() > 0) {
            CustomerInfo info = visitMap.get(customer.id);
            if (info != null && "1".equals(info.visitState)) {
                holder.visitStateView.setVisibility(View.VISIBLE);
            } else {
                holder.visitStateView.setVisibility(View.GONE);
            }
        }
        int distance = customers.get(position).distance;
        if (distanceVisible) {
            holder.distanceView.setVisibility(View.VISIBLE);
            // Integer.MAX_VALUE marks a distance with no value. INVISIBLE keeps the label's space,
            // so the row layout does not shift.
            if (distance == Integer.MAX_VALUE) {
                
                holder.distanceView.setVisibility(View.INVISIBLE);
            }else{
                // distances beyond the configured nearby limit are shown as ">limit"
                int max = (int) AppHelper.getLong(context, "nearby_max", 3000L);
                // Example: with max 3000 and distance 4200, the label reads ">3km". With max 3000
                // and distance 850, it reads "850m".
                if(max < distance){
                    String s;
                    // Integer division picks the unit. A max of 500 gives 0 and shows ">500m",
                    // while a max of 2500 gives 2 and shows ">2km".
                    if(max/1000 == 0){
                        s = max + "m";
                    }else{
                        s = max/1000 + "km";
                    }
                    holder.distanceView.setText(">" + s);
                }else{
                    holder.distanceView.setText(distance + "m");
                }
            }
        } else {
            holder.distanceView.setVisibility(View.GONE);
        }
        if(cmId.equals(holder.checkView.getTag())){
            // A checkState of 12 shows checked or unchecked from customer.checked, 13 shows the
            // disabled image, and 14 shows unchecked. Any other value leaves whatever image the
            // recycled view already had.
            if(customer.checkState == 12){
                if(customer.checked){
                    holder.checkView.setImageResource(R.drawable.daily_checkbox_checked);
                }else{
                    holder.checkView.setImageResource(R.drawable.daily_checkbox_unchecked);
                }
            }else if(customer.checkState == 13){
                holder.checkView.setImageResource(R.drawable.daily_checkbox_disable);
            }else if(customer.checkState == 14){
                holder.checkView.setImageResource(R.drawable.daily_checkbox_unchecked);
            }
        }
        return convertView;
    }

    class CrcViewHolder {
        ImageView checkView;
        TextView distanceView;
        TextView nameView;
        TextView addressView;
        TextView codeView;
        TextView typeView;
        ImageView labelStateView;
        ImageView approveStateView;
        ImageView assetStateView;
        ImageView visitStateView;
        ImageView cuxiaoStateView;
        View topLine;
        View dividerLine;
        View bottomLine;
        View headView;
    }
}
