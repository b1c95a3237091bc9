/*
 * Binds customers to list rows with a name, address, code and a marker icon. When a search keyword
 * is set, the first match in each name is coloured. getView recycles rows through a holder kept in
 * the view tag, styles the first and last rows, and writes a computed labelState back into each
 * customer as a side effect. The setters only store values, so callers must request a redraw
 * themselves.
 */
package com.wellavan.lightapp.kehu.adapter;

import java.util.HashMap;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.SpanUtil;
import com.welmerex.shennongke.client.R;

import java.util.ArrayList;

public class CustomerListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CustomerInfo> customers;
    private ArrayList<String> checkedIds;
    private boolean headerVisible = true;
    /**
     * The search text to highlight. Null or blank leaves names plain.
     */
    private String keyword;
    /**
     * When false, the code label is hidden and the address gets extra bottom padding in its place.
     */
    private boolean codeVisible = true;

    public CustomerListAdapter(Context context, ArrayList<CustomerInfo> customers) {
        this.context = context;
        this.customers = customers;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Does not call notifyDataSetChanged. setData goes through here, so it does not redraw either.
     */
    public void setCustomers(ArrayList<CustomerInfo> customers) {
        this.customers = customers;
    }

    public void setHeaderVisible(boolean headerVisible){
        this.headerVisible = headerVisible;
    }

    public void setCodeVisible(boolean codeVisible) {
        this.codeVisible = codeVisible;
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
        CustomerViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.cm_layout_main_listitem_new, null);
            holder = new CustomerViewHolder();
            convertView.setTag(holder);
            holder.nameView = (TextView) convertView.findViewById(R.id.cm_id_tv_name);
            holder.addressView = (TextView) convertView.findViewById(R.id.cm_id_tv_address);
            holder.codeView = (TextView) convertView.findViewById(R.id.cm_id_tv_code);
            holder.pendingView = (ImageView) convertView.findViewById(R.id.cm_id_tv_cmstate_pendingapproval);
            holder.markedView = (ImageView) convertView.findViewById(R.id.cm_id_tv_cmstate_marked);
            holder.topLine = convertView.findViewById(R.id.top_line);
            holder.dividerLine = convertView.findViewById(R.id.divider_line);
            holder.bottomLine = convertView.findViewById(R.id.bottom_line);
            holder.headView = convertView.findViewById(R.id.head);
        } else {
            holder = (CustomerViewHolder) convertView.getTag();
        }
        // Row 0 with the header hidden keeps an INVISIBLE top line, which holds its space. Later
        // rows remove both views entirely.
        if(position==0){
            if(headerVisible){
                holder.topLine.setVisibility(View.VISIBLE);
                holder.headView.setVisibility(View.VISIBLE);
            }else{
                holder.topLine.setVisibility(View.INVISIBLE);
                holder.headView.setVisibility(View.GONE);
            }
        }else{
            holder.topLine.setVisibility(View.GONE);
            holder.headView.setVisibility(View.GONE);
        }
        // Only the last row shows the bottom line instead of the divider.
        if(position==customers.size()-1){
            holder.dividerLine.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.VISIBLE);
        }else{
            holder.dividerLine.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.GONE);
        }
        String name = customers.get(position).name;
        // The plain name is used when the keyword is null or blank, or when the name does not
        // contain it. Matching is case-sensitive.
        if(keyword == null || keyword.trim().length()==0 || !name.contains(keyword)){
            holder.nameView.setText(customers.get(position).name);
        }else{
            // highlight the first occurrence of the search keyword
            SpannableStringBuilder sps = new SpannableStringBuilder(name);
            // Example: for name "Green Farm" and keyword "Farm", start is 6 and end is 10, so only
            // the first occurrence is coloured.
            int start = name.indexOf(keyword);
            int end = start + keyword.length();
            // SPAN_EXCLUSIVE_INCLUSIVE means text inserted at the span's end would take the
            // highlight colour, while text inserted at its start would not.
            sps.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9008")), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.nameView.setText(sps);
        }
        String address = customers.get(position).address;
        String coords = customers.get(position).location;

        if (address == null || address.length() == 0) {
            holder.addressView.setText(context.getString(R.string.no_address));
            holder.addressView.setTextColor(Color.parseColor("#cccccc"));
        } else {
            holder.addressView.setText(address);
            holder.addressView.setTextColor(Color.parseColor("#666666"));
        }
        if(codeVisible){
            holder.codeView.setVisibility(View.VISIBLE);
            holder.codeView.setText(customers.get(position).code);
        }else{
            holder.codeView.setVisibility(View.GONE);
            // The 10dp padding is converted to rounded pixels for this device before it is
            // applied.
            holder.addressView.setPadding(0, 0, 0, CommonUtils.dipToPxRounded(context, 10.0F));
        }
        String status = customers.get(position).status;
        // The pending icon is hidden in every branch. Statuses "1" and "2" instead pass the plain
        // name and a status drawable to SpanUtil.highlight on the same name view, after the
        // keyword span was set.
        if ("1".equals(status)) {
            holder.pendingView.setVisibility(View.GONE);
            SpanUtil.highlight(context, holder.nameView, 2, name, R.drawable.cm_status_dsp);
        } else if ("2".equals(status)) {
            holder.pendingView.setVisibility(View.GONE);
            SpanUtil.highlight(context, holder.nameView, 2, name, R.drawable.cm_status_ydh);
        } else {
            holder.pendingView.setVisibility(View.GONE);
        }
        if(customers.get(position).labelState == 0){
            holder.markedView.setVisibility(View.VISIBLE);
        }else{
            holder.markedView.setVisibility(View.GONE);
        }
        // This decides the final marker state and mutates the customer. labelState becomes 1 when
        // the id is in checkedIds, 0 when the location contains a comma, and 2 otherwise, which
        // hides the marker.
        if(checkedIds!=null && checkedIds.contains(customers.get(position).id)){
            customers.get(position).labelState = 1;
            holder.markedView.setVisibility(View.VISIBLE);
        }else if(coords!=null && coords.contains(",")){
            customers.get(position).labelState = 0;
            holder.markedView.setVisibility(View.VISIBLE);
        }else{
            customers.get(position).labelState = 2;
            holder.markedView.setVisibility(View.GONE);
        }
        return convertView;
    }

    class CustomerViewHolder {
        TextView nameView;
        TextView addressView;
        TextView codeView;
        ImageView pendingView;
        ImageView markedView;
        View topLine;
        View dividerLine;
        View bottomLine;

        View headView;
    }

    /**
     * The relation of each customer id to the picking customer, shown beside its name.
     */
    HashMap<String, String> relationMap;

    public void setData(ArrayList<CustomerInfo> customers) {
        setCustomers(customers);
    }

    public void setRelationMap(HashMap<String, String> relationMap) {
        this.relationMap = relationMap;
    }
}
