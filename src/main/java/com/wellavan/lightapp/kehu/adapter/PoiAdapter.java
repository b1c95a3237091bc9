/*
 * Shows PoiItem search results as a name and an address. The address is prefixed with the city
 * when it does not already contain it. When a keyword is set, the name is highlighted through
 * DailyReportUtil.highlightText. setKeyword does not notify, so callers must refresh the list
 * themselves.
 */
package com.wellavan.lightapp.kehu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.dailyreport.util.DailyReportUtil;

import java.util.List;

public class PoiAdapter extends BaseAdapter
{
    private List<PoiItem> items;
    private Context context;
    private String keyword;

    public PoiAdapter(Context context, List<PoiItem> items)
    {
        super();

        this.context = context;
        this.items = items;
    }

    public void setKeyword(String keyword)
    {
        this.keyword = keyword;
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
        // Both address and city must be non-null, because String.contains throws on a null
        // argument. Example: the city "Hangzhou" and the address "1 West Lake Rd" give "Hangzhou1
        // West Lake Rd", with no separator. An address that already contains "Hangzhou" is shown
        // as it is.
        String address = null;
        if(item.address.contains(item.city))
        {
            address = item.address;
        }
        else
        {
            address = item.city + item.address;
        }

        PoiViewHolder vh;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(
                R.layout.cm_layout_poi_item, null);

            vh = new PoiViewHolder();
            convertView.setTag(vh);

            vh.name = (TextView) convertView.findViewById(io.rong.imkit.R.id.title);
            vh.address = (TextView) convertView.findViewById(R.id.content);
            vh.icon = (ImageView) convertView.findViewById(R.id.iv);
        }
        else
        {
            vh = (PoiViewHolder) convertView.getTag();
        }

        // A null or empty keyword shows the plain name.
        if (this.keyword != null && !"".equals(keyword))
        {
            vh.name.setText((DailyReportUtil.highlightText(item.name, keyword,
                Color.parseColor("#ff9008"))));
        }
        else
        {
            vh.name.setText(item.name);
        }

        vh.address.setText(address);

        return convertView;
    }

    class PoiViewHolder
    {
        TextView name;
        TextView address;
        ImageView icon;
    }
}
