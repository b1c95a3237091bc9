/*
 * Shows nearby customers as numbered rows with name, address, code and distance. Rows are recycled
 * through a holder kept in the view tag.
 */
package com.wellavan.lightapp.kehu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

import java.util.ArrayList;

public class NearbyListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<CustomerInfo> customers;

    public NearbyListAdapter(Context context, ArrayList<CustomerInfo> customers) {
        this.context = context;
        this.customers = customers;
    }

    /**
     * Typed access to the backing list, also used by getItem. An out-of-range position throws
     * IndexOutOfBoundsException.
     */
    public CustomerInfo getCustomer(int position){
        return this.customers.get(position);
    }

    @Override
    public int getCount() {
        return this.customers.size();
    }

    @Override
    public Object getItem(int position) {
        return getCustomer(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomerInfo cm = this.customers.get(position);

        NearbyViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.cm_layout_nearby_listitem, null);
            holder = new NearbyViewHolder();
            convertView.setTag(holder);
            holder.nameView = (TextView) convertView.findViewById(R.id.cm_id_tv_name);
            holder.addressView = (TextView) convertView.findViewById(R.id.cm_id_tv_address);
            holder.codeView = (TextView) convertView.findViewById(R.id.cm_id_tv_code);
            holder.pendingView = (ImageView) convertView.findViewById(R.id.cm_id_tv_cmstate_pendingapproval);
            holder.markedView = (ImageView) convertView.findViewById(R.id.cm_id_tv_cmstate_marked);
            holder.distanceView = (TextView) convertView.findViewById(R.id.distance);
        } else {
            holder = (NearbyViewHolder) convertView.getTag();
        }
        // Numbering is 1-based, so position 0 shows as "1.Name".
        holder.nameView.setText(""+(position + 1) + "." +cm.name);
        holder.addressView.setText(cm.address);
        holder.codeView.setText(cm.code);
        // Distance is shown in metres only when it is non-negative and not Integer.MAX_VALUE.
        // INVISIBLE keeps the label's space in the row.
        if(cm.distance>=0 && cm.distance!=Integer.MAX_VALUE){
            holder.distanceView.setVisibility(View.VISIBLE);
            holder.distanceView.setText(cm.distance+"m");
        }else{
            holder.distanceView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    class NearbyViewHolder {
        TextView nameView;
        TextView addressView;
        TextView codeView;
        ImageView pendingView;
        ImageView markedView;
        TextView distanceView;
    }

}
