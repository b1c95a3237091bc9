/*
 * Renders a list of key/value options as rows, where only the row whose key equals the selectedId
 * given at construction shows a check image. getView inflates the row layout once for each
 * recycled view, keeps its child views in a holder stored as the view's tag, and then fills that
 * holder for each position. setItems swaps the backing list and redraws, but the selected id
 * cannot change after construction.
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

public class AssetProcessAdapter extends BaseAdapter{
    private Context context;
    /**
     * Public, so it can be replaced from outside without any redraw; setItems does the same swap
     * and also calls notifyDataSetChanged.
     */
    public ArrayList<KeyValue> items;
    private String selectedId;

    public AssetProcessAdapter(Context context, ArrayList<KeyValue> items, String selectedId) {
        this.context = context;
        this.items = items;
        this.selectedId = selectedId;
    }

    @Override
    public int getCount() {
        return items.size();

    }

    public void setItems(ArrayList<KeyValue> items) {
        this.items = items;
        notifyDataSetChanged();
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
        AssetProcessViewHolder holder;
        // A row is inflated and its children are looked up only when no recycled view is offered.
        // After that, the holder kept in the tag avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.assetprocess_listview_item, null);
            holder = new AssetProcessViewHolder();
            convertView.setTag(holder);
            holder.topLine = convertView.findViewById(R.id.toplineView);
            holder.nameView = (TextView) convertView.findViewById(R.id.nameTv);
            holder.statusView = (TextView) convertView.findViewById(R.id.statusTv);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.arrowIv);
            holder.bottomLine = convertView.findViewById(R.id.bottomlineView);
        } else {
            holder = (AssetProcessViewHolder) convertView.getTag();
        }
        // The first row hides its top separator and every later row shows one, so lines appear
        // between rows but not above the list.
        if(position==0){
            holder.topLine.setVisibility(View.GONE);
        }else{
            holder.topLine.setVisibility(View.VISIBLE);
        }
        // Only the last row shows the bottom line, which closes the list. With a single item, row
        // 0 gets no top line and does get a bottom line.
        if(position==items.size()-1){
            holder.bottomLine.setVisibility(View.VISIBLE);
        }else{
            holder.bottomLine.setVisibility(View.GONE);
        }
        KeyValue item = items.get(position);
        holder.nameView.setText(item.value);
        // The status text is hidden on every row, and the arrow always gets the checked image.
        // Only its visibility marks the selected row.
        holder.statusView.setVisibility(View.GONE);
        holder.arrowView.setImageResource(R.drawable.daily_checkbox_checked);
        // The key is dereferenced, so a null key throws. A null selectedId matches no row, so
        // every arrow is hidden.
        if(item.key.equals(selectedId)){
            holder.arrowView.setVisibility(View.VISIBLE);
        }else{
            holder.arrowView.setVisibility(View.GONE);
        }
        return convertView;
    }

    class AssetProcessViewHolder {
       View topLine;
       TextView nameView;
       TextView statusView;
       ImageView arrowView;
       View bottomLine;
    }
}
