/*
 * Shows popup menu strings as rows and colours the row equal to the selected string orange. The
 * layout is chosen once at construction from useAddViewLayout, and rows are recycled through a
 * holder kept in the view tag.
 */
package com.wellavan.lightapp.kehu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

import java.util.List;

public class PopupItemAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;
    private String selected;
    /**
     * Fixed at construction, so all inflated and recycled rows share one layout and the cached
     * holder always matches.
     */
    private boolean useAddViewLayout;

    public PopupItemAdapter(Context context, List<String> items, boolean useAddViewLayout, String selected) {
        this.context = context;
        this.items = items;
        this.useAddViewLayout = useAddViewLayout;
        this.selected = selected;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PopupItemViewHolder holder;
        if (convertView == null) {
            if(useAddViewLayout){
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.cm_popup_item_addview, null);
            }else{
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.cm_popup_item_view, null);
            }
            holder = new PopupItemViewHolder();
            convertView.setTag(holder);
            holder.textView = (TextView) convertView.findViewById(R.id.cm_popupItem);
            holder.container = (LinearLayout) convertView.findViewById(R.id.cm_popupItem_ll);
        } else {
            holder = (PopupItemViewHolder)convertView.getTag();
        }
        holder.textView.setText(items.get(position));
        // Matching uses exact string equality, so a null selected value highlights nothing, while
        // a null item throws. Non-selected rows are reset to near-black so recycled rows lose any
        // earlier highlight.
        if(items.get(position).equals(selected)){
            holder.textView.setTextColor(Color.rgb(0xff, 0x79, 0x0a));
        }else{
            holder.textView.setTextColor(Color.rgb(0x1a, 0x1a, 0x1a));
        }
        return convertView;
    }

    class PopupItemViewHolder {
        TextView textView;
        LinearLayout container;
    }

}
