/*
 * Shows a list of PoiItem places as ListView rows, filling each row through a cached view holder.
 * The first row is styled as the current location, and its title falls back to
 * CMAddCustomerByMapActivity.defaultLocationTitle when the name is missing. Every other row is
 * styled as a search result. The check mark on each row follows the item's selected flag, so
 * callers change the selection by updating the items and then refreshing the adapter.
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
import com.wellavan.lightapp.kehu.CMAddCustomerByMapActivity;

import java.util.List;

public class AddressListAdapter extends BaseAdapter
{
    /**
     * The constructor stores this list as given, without copying it. Changes the caller makes to
     * the list appear only after the adapter is notified.
     */
    private List<PoiItem> items;
    private Context context;

    public AddressListAdapter(Context context, List<PoiItem> items)
    {
        super();

        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        PoiItem item = items.get(position);

        AddressViewHolder vh;
        // A row is inflated and its child views looked up only when no recycled view is offered. A
        // recycled view brings its holder back through the tag, so every field below must be set
        // again on each bind.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(
                R.layout.cm_layout_addcustomerbymap_item, null);

            vh = new AddressViewHolder();
            convertView.setTag(vh);

            vh.title = (TextView) convertView.findViewById(io.rong.imkit.R.id.title);
            vh.content = (TextView) convertView.findViewById(R.id.content);
            vh.icon = (ImageView) convertView.findViewById(R.id.iv);
            vh.check = (ImageView) convertView.findViewById(R.id.check);
        }
        else
        {
            vh = (AddressViewHolder) convertView.getTag();
        }

        vh.content.setText(item.address);

        // Position 0 is always the current-location row. A null or empty name there shows the
        // default title rather than a blank one.
        if (position == 0)
        {

            if (item.name != null && item.name.length() > 0)
            {
                vh.title.setText(item.name);
            }
            else
            {
                vh.title.setText(CMAddCustomerByMapActivity.defaultLocationTitle);
            }

            vh.icon.setImageDrawable(context.getResources().getDrawable(
                R.drawable.cm_maplable_location_bottom_icon));
        }
        else
        {
            vh.title.setText(item.name);
            vh.icon.setImageDrawable(context.getResources().getDrawable(
                R.drawable.cm_locationlist_icon));
        }

        // INVISIBLE keeps the space of the check mark, so the titles stay aligned whether or not a
        // row is selected.
        if (item.selected)
        {
            vh.check.setVisibility(View.VISIBLE);
        }
        else
        {
            vh.check.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    class AddressViewHolder
    {
        TextView title;
        TextView content;
        ImageView icon;
        ImageView check;
    }

}
