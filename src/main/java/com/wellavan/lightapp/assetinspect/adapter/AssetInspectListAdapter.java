/*
 * Binds a list of asset inspections to list rows that show the type name, the asset code and an
 * executed badge, with divider lines between rows. Each row is inflated once and then reused
 * through a ViewHolder kept in the view's tag. setItems swaps in a new list and tells the list
 * view to redraw.
 */
package com.wellavan.lightapp.assetinspect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.assetinspect.model.AssetInspect;

import java.util.ArrayList;

public class AssetInspectListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The adapter holds the caller's list by reference, and getCount throws if it is null.
     */
    public ArrayList<AssetInspect> items;

    class ViewHolder {
        View bottomLine;
        TextView codeView;
        TextView statusView;
        TextView typeView;
        View topLine;

        ViewHolder() {
        }
    }

    public AssetInspectListAdapter(Context context, ArrayList<AssetInspect> list) {
        this.context = context;
        this.items = list;
    }

    public void setItems(ArrayList<AssetInspect> list) {
        this.items = list;
        // Only the reference is stored, not a copy, so the caller and the adapter share one list.
        notifyDataSetChanged();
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
        // The id is just the row position, so it does not stay with an item when the list changes.
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.assetinspect_listview_item, null);
            viewHolder = new ViewHolder();
            // The holder is kept in the tag so a recycled view skips the findViewById lookups.
            view.setTag(viewHolder);
            viewHolder.topLine = view.findViewById(R.id.toplineView);
            viewHolder.typeView = (TextView) view.findViewById(R.id.typeTv);
            viewHolder.codeView = (TextView) view.findViewById(R.id.codeTv);
            viewHolder.statusView = (TextView) view.findViewById(R.id.statusTv);
            viewHolder.bottomLine = view.findViewById(R.id.bottomlineView);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Both visibility branches are set each time because a recycled row keeps the state its
        // previous item left. For three items, row 0 has no top line, rows 1 and 2 have one, and
        // only row 2 shows the bottom line.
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
        AssetInspect item = this.items.get(i);
        viewHolder.typeView.setText(item.typeName);
        viewHolder.codeView.setText(item.assetCode);
        // The badge shows only when executed equals "1". A null or any other value hides it.
        if ("1".equals(item.executed)) {
            viewHolder.statusView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.statusView.setVisibility(View.GONE);
        }
        return view;
    }
}
