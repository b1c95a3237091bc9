/*
 * Binds asset selection entries to rows that show the code and name together, then the company and
 * the address. The adapter owns its item list, which replaceItems refills from a caller's list.
 * Rows are reused through a ViewHolder kept in the view's tag.
 */
package com.wellavan.lightapp.assetinspect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.assetinspect.model.AssetsSelectItem;

import java.util.ArrayList;

public class AssetsSelectListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list starts empty, so getCount returns 0 until replaceItems is called.
     */
    public ArrayList<AssetsSelectItem> items = new ArrayList<>();

    class ViewHolder {
        TextView addressView;
        TextView companyView;
        TextView nameView;

        ViewHolder() {
        }
    }

    public AssetsSelectListAdapter(Context context) {
        this.context = context;
    }

    public void replaceItems(ArrayList<AssetsSelectItem> list) {
        // Clearing and then copying keeps the adapter's own list object. A null argument throws
        // after the old entries are already gone.
        this.items.clear();
        this.items.addAll(list);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.assets_select_listview_item, null);
            viewHolder = new ViewHolder();
            view.setTag(viewHolder);
            viewHolder.nameView = (TextView) view.findViewById(R.id.assets_select_list_item_name);
            viewHolder.companyView = (TextView) view.findViewById(R.id.assets_select_list_item_company);
            viewHolder.addressView = (TextView) view.findViewById(R.id.assets_select_list_item_address);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        AssetsSelectItem item = this.items.get(i);
        // With code "A01" and name "Pump", the row reads "A01 Pump". A null code appears as "null"
        // through string concatenation.
        viewHolder.nameView.setText(item.code + " " + item.name);
        viewHolder.companyView.setText(item.company);
        viewHolder.addressView.setText(item.address);
        return view;
    }
}
