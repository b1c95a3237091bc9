/*
 * Binds inspection process entries to list rows that show the form name and an executed badge,
 * with divider lines between rows. Each row is inflated once and reused through a ViewHolder
 * stored in the view's tag. The list is set only through the constructor or by writing the public
 * items field.
 */
package com.wellavan.lightapp.assetinspect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.assetinspect.model.InspectProcessItem;

import java.util.ArrayList;

public class AssetProcessListAdapter extends BaseAdapter {
    private Context context;
    public ArrayList<InspectProcessItem> items;

    class ViewHolder {
        View bottomLine;
        TextView nameView;
        TextView statusView;
        View topLine;

        ViewHolder() {
        }
    }

    public AssetProcessListAdapter(Context context, ArrayList<InspectProcessItem> list) {
        this.context = context;
        this.items = list;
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
        // The row position doubles as the item id.
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.assetprocess_listview_item, null);
            viewHolder = new ViewHolder();
            view.setTag(viewHolder);
            viewHolder.topLine = view.findViewById(R.id.toplineView);
            viewHolder.nameView = (TextView) view.findViewById(R.id.nameTv);
            viewHolder.statusView = (TextView) view.findViewById(R.id.statusTv);
            viewHolder.bottomLine = view.findViewById(R.id.bottomlineView);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // A single-item list shows no top line and does show a bottom line. With more items, only
        // the first row lacks the top line and only the last row shows the bottom line.
        if (i == 0) {
            viewHolder.topLine.setVisibility(View.GONE);
        } else {
            viewHolder.topLine.setVisibility(View.VISIBLE);
        }
        if (i == this.items.size() - 1) {
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bottomLine.setVisibility(View.GONE);
        }
        InspectProcessItem item = this.items.get(i);
        viewHolder.nameView.setText(item.formName);
        // A value of "1" shows the executed badge, and null or any other value hides it. Both
        // branches run so that recycled rows are reset.
        if ("1".equals(item.executed)) {
            viewHolder.statusView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.statusView.setVisibility(View.GONE);
        }
        return view;
    }
}
