/*
 * Lists FilterField entries as rows with an add icon (state 0) or a delete icon (any other state),
 * and can show a heading above a row. An icon tap goes to OnFilterIconClickListener with the icon
 * view itself; its tag holds the row position, which the listener uses to find the field. A null
 * list gives zero rows. The heading is decided by comparing each row's state with the previous
 * row's state.
 */
package com.wellavan.lightapp.kehu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

import java.util.ArrayList;

public class FilterEditAdapter extends BaseAdapter {

    public interface OnFilterIconClickListener {
        public void onIconClick(View v);
    }

    private Context context;
    private ArrayList<FilterField> items;

    OnFilterIconClickListener actionListener;

    public void setActionListener(OnFilterIconClickListener listener) {
        actionListener = listener;
    }

    public FilterEditAdapter(Context ctx, ArrayList<FilterField> list) {
        context = ctx;
        items = list;
    }

    public void setItems(ArrayList<FilterField> list) {
        items = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.cm_filter_edit_item_layout, null);
            holder.typeLayout = (LinearLayout) convertView.findViewById(R.id.cm_filter_item_type_ll);
            holder.typeView = (TextView) convertView.findViewById(R.id.cm_filter_type_tv);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.cm_filter_content_ll);
            holder.iconView = (ImageView) convertView.findViewById(R.id.cm_filter_item_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.cm_filter_item_name);
            holder.longBottom = convertView.findViewById(R.id.cm_filter_long_bottom);
            holder.shortBottom = convertView.findViewById(R.id.cm_filter_short_bottom);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FilterField filterField = items.get(position);
        holder.nameView.setText(filterField.name);
        if (filterField.state == 0) {
            holder.iconView.setImageResource(R.drawable.cm_filter_edit_item_add);
        } else {
            holder.iconView.setImageResource(R.drawable.cm_filter_edit_item_delete);
        }
        // The position is stored on the icon so the click callback, which only receives the view,
        // can tell which row was tapped.
        holder.iconView.setTag(position);
        holder.iconView.setOnClickListener(new FilterIconClickListener(this));

        // In effect, the heading shows only where a state-0 row starts a run: either it is the
        // first row, or the row before it has another state. Rows with any other state always end
        // up GONE. For example, states [0,0,1,1] give a heading only on row 0, and [1,0] give one
        // only on row 1.
        if (position == 0) {
            holder.typeLayout.setVisibility(View.VISIBLE);
            if (filterField.state == 0) {
                holder.typeView.setText(context.getString(R.string.no_add));
            } else {
                holder.typeView.setText(context.getString(R.string.added));
                holder.typeLayout.setVisibility(View.GONE);
            }
        } else {
            FilterField lastFilterField = items.get(position - 1);
            if (lastFilterField.state == filterField.state) {
                holder.typeLayout.setVisibility(View.GONE);
            } else {
                holder.typeLayout.setVisibility(View.VISIBLE);
                if (filterField.state == 0) {
                    holder.typeView.setText(context.getString(R.string.no_add));
                } else {
                    holder.typeView.setText(context.getString(R.string.added));
                    holder.typeLayout.setVisibility(View.GONE);
                }
            }
        }

        return convertView;
    }

    private class ViewHolder {
        LinearLayout typeLayout;
        TextView typeView;
        LinearLayout contentLayout;
        ImageView iconView;
        TextView nameView;
        View longBottom;
        View shortBottom;
    }
}
