/*
 * List adapter that shows each BluetoothDeviceInfo as one row labelled "address(name)". Rows reuse
 * inflated views through a ViewHolder kept in the view's tag. The last row shows a long divider
 * instead of the short one.
 */
package com.wellavan.base.print;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

import java.util.ArrayList;

public class PrintItemAdapter extends BaseAdapter {

    private ArrayList<BluetoothDeviceInfo> items;
    private Context context;

    public PrintItemAdapter(Context c, ArrayList<BluetoothDeviceInfo> items) {
        context = c;
        this.items = items;
    }

    /**
     * The new list is stored without notifying, so the owner must call notifyDataSetChanged for
     * the ListView to refresh.
     */
    public void setItems(ArrayList<BluetoothDeviceInfo> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can exist before any devices are known.
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // Every row reports id 0, so rows can be told apart only by position.
        return 0;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The row is inflated without a parent, so the row root's layout_ attributes are not
            // applied and the ListView supplies default params.
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.print_adapter_item_layout, null);
            holder = new ViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.dev_info);
            holder.shortLine = convertView.findViewById(R.id.print_item_line);
            holder.longLine = convertView.findViewById(R.id.print_item_line_long);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the last position gets the long line: with 3 items, rows 0 and 1 show the short
        // line and row 2 the long one. Both branches set both views because recycled rows keep the
        // previous row's visibility.
        if (pos != items.size() - 1) {
            holder.shortLine.setVisibility(View.VISIBLE);
            holder.longLine.setVisibility(View.GONE);
        } else {
            holder.shortLine.setVisibility(View.GONE);
            holder.longLine.setVisibility(View.VISIBLE);
        }
        BluetoothDeviceInfo item = items.get(pos);
        // This uses the same "address(name)" form that PrintDeviceClickListener stores in
        // connectedName.
        holder.label.setText(item.address + "(" + item.name + ")");
        return convertView;
    }

    private class ViewHolder {
        TextView label;
        View shortLine;
        View longLine;

    }
}
