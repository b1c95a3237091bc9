/*
 * Binds customer delivery addresses to the rows of a selection list. getView fills each row from
 * the address at its position: name, phone, one joined address line, a separator that differs on
 * the last row, and a default tag. getCount, getItem and getAddress all read the same public
 * addresses list, so whatever replaces or edits that list changes what all three return.
 */
package com.wellavan.lightapp.dms.caigoudingdan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.adapter.BaseListAdapter;
import com.wellavan.lightapp.dms.caigoudingdan.model.CustomerAddress;

import java.util.List;

public class DeliveryAddressAdapter extends BaseListAdapter {
    public List<CustomerAddress> addresses;

    public DeliveryAddressAdapter(Context context, List<CustomerAddress> adds) {
        super(context);
        addresses = adds;
    }

    @Override
    public int getLayoutId() {
        // getView looks up its child views by ids from this row layout.
        return R.layout.dms_cg_order_select_address_item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        CustomerAddress addr = addresses.get(position);
        TextView tvDefault = (TextView) holder.findChildView(convertView, R.id.tvDefault);
        TextView tvName = (TextView) holder.findChildView(convertView, R.id.tvName);
        TextView tvPhone = (TextView) holder.findChildView(convertView, R.id.tvPhone);
        TextView tvAddress = (TextView) holder.findChildView(convertView, R.id.tvAddress);
        View line1 = holder.findChildView(convertView, io.rong.imkit.R.id.line1);
        View line2 = holder.findChildView(convertView, R.id.line2);
        View ll = holder.findChildView(convertView, R.id.ll);

        tvName.setText(addresses.get(position).name);
        tvPhone.setText(addresses.get(position).phone);
        // The four parts are joined with no separator, e.g. province "A", city "B", district "C"
        // and street "D" give "ABCD".
        tvAddress.setText(addr.province + addr.city + addr.district + addr.street);
        // The last row swaps line1 for line2, and both branches set both lines, so a reused row
        // never keeps another row's separator.
        if(position == addresses.size() - 1){
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.VISIBLE);
        }else{
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.GONE);
        }
        // defaultFlag + "" turns any flag type into text, so a flag of 1 or "1" counts as default
        // while a null flag becomes "null" and does not. The ll block shows when the address is
        // default or has a non-blank name or phone, and hides only when all three fail.
        if ("1".equals(addr.defaultFlag + "") || !CommonUtils.isBlank(addr.name) || !CommonUtils.isBlank(addr.phone)) {
            ll.setVisibility(View.VISIBLE);
        } else {
            ll.setVisibility(View.GONE);
        }
        // The default tag uses the same "1" test on its own, so a default address with a blank
        // name and phone still shows both ll and the tag.
        if ("1".equals(addr.defaultFlag + "")) {
            tvDefault.setVisibility(View.VISIBLE);
        } else {
            tvDefault.setVisibility(View.GONE);
        }
        return convertView;
    }

    public CustomerAddress getAddress(int position) {
        return addresses.get(position);
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return getAddress(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
