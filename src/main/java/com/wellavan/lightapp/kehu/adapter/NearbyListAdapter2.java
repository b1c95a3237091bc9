/*
 * Fills nearby-customer rows from CustomerInfo records. In distance mode, a row with a known
 * distance shows metres or a capped ">N" label based on the stored "nearby_max" setting. A divider
 * then appears before each run of rows whose distance is Integer.MAX_VALUE. Outside distance mode,
 * the mark icon is worked out from selectedNames and the item's tags, and that state is written
 * back into markState. Names get a status icon for status "1" or "2" and can highlight a keyword.
 */
package com.wellavan.lightapp.kehu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.SpanUtil;
import com.welmerex.shennongke.client.R;

import java.util.ArrayList;

public class NearbyListAdapter2 extends BaseAdapter
{
    private ArrayList<CustomerInfo> items;
    private Context context;
    private ArrayList<String> selectedNames;
    /**
     * False hides the distances and shows the mark icons instead.
     */
    boolean showDistance = false;
    private String keyword;

    public NearbyListAdapter2(Context _context, ArrayList<CustomerInfo> items)
    {
        this.context = _context;
        this.items = items;
    }

    public void setItems(ArrayList<CustomerInfo> items)

    {
        this.items = items;
    }

    public void setShowDistance(boolean showDistance)
    {
        this.showDistance = showDistance;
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
        NearbyViewHolder vh = null;

        // A row is inflated and its views looked up only for a new row. Recycled rows reuse the
        // holder stored in the tag.
        if (convertView == null)
        {
            vh = new NearbyViewHolder();

            convertView = LayoutInflater.from(this.context).inflate(
                R.layout.cm_select_item, null);

            vh.name = (TextView) convertView
                .findViewById(R.id.searching_item_name);
            vh.address = (TextView) convertView
                .findViewById(R.id.searching_item_addr);
            vh.code = (TextView) convertView.findViewById(R.id.searching_item_code);
            vh.distance = (TextView) convertView
                .findViewById(R.id.searching_item_distance);
            vh.markedIcon = (ImageView) convertView
                .findViewById(R.id.searching_item_marked);
            vh.dividerDistance = (LinearLayout) convertView
                .findViewById(R.id.devider_distance);
            vh.bottomLine = convertView.findViewById(R.id.bottom_line);
            vh.bottomLongLine = convertView
                .findViewById(R.id.bottom_long_line);

            convertView.setTag(vh);
        }
        else
        {
            vh = (NearbyViewHolder) convertView.getTag();
        }

        vh.dividerDistance.setOnClickListener(new NearbyItemClickListener(this));
        String status = items.get(position).status;
        String name = items.get(position).name;

        // The name must be non-null whenever a keyword is set. Status "1" or "2" with a keyword
        // uses SpanUtil to add the highlight and the icon together. Any other status colours the
        // first match here. Without a keyword, the name shows only the icon or plain text.
        if (keyword != null && keyword.trim().length() > 0
            && name.contains(keyword))
        {
            if (status != null && "1".equals(status))
            {
                SpanUtil.setHighlightedTextWithIcon(context, vh.name, 2, name, keyword, R.drawable.cm_status_dsp);
            }
            else if (status != null && "2".equals(status))
            {
                SpanUtil.setHighlightedTextWithIcon(context, vh.name, 2, name, keyword, R.drawable.cm_status_ydh);
            }
            else
            {
                // Example: for the name "North Store" and the keyword "Store", the colour covers
                // indices 6 to 11.
                SpannableStringBuilder ssb = new SpannableStringBuilder(name);
                int begin = name.indexOf(keyword);
                int end = begin + keyword.length();
                ForegroundColorSpan span = new ForegroundColorSpan(
                    Color.parseColor("#ff790a"));
                ssb
                    .setSpan(span, begin, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                vh.name.setText(ssb);
            }
        }
        else
        {
            if (status != null && "1".equals(status))
            {
                SpanUtil.setTextWithIcon(context, vh.name, 2, name, R.drawable.cm_status_dsp);
            }
            else if (status != null && "2".equals(status))
            {
                SpanUtil.setTextWithIcon(context, vh.name, 2, name, R.drawable.cm_status_ydh);
            }
            else
            {
                vh.name.setText(name);
            }
        }

        String address = items.get(position).address;
        String markState = items.get(position).tags;

        // A null or empty address shows the no_address placeholder in light grey.
        if (address == null || address.length() == 0)
        {
            vh.address.setText(context.getString(R.string.no_address));
            vh.address.setTextColor(Color.parseColor("#cccccc"));
        }
        else
        {
            vh.address.setText(address);
            vh.address.setTextColor(Color.parseColor("#666666"));
        }

        String code = items.get(position).code;

        if (!TextUtils.isEmpty(code))
        {
            vh.code.setText(code);
            vh.code.setVisibility(View.VISIBLE);
        }
        else
        {
            vh.code.setVisibility(View.GONE);
        }

        int marked = items.get(position).markState;
        // These two views are reset on each bind because rows are recycled. The branches below
        // only turn the divider on or the short bottom line off.
        vh.dividerDistance.setVisibility(View.GONE);
        vh.bottomLine.setVisibility(View.VISIBLE);

        int distance = items.get(position).distance;

        if (showDistance)
        {
            vh.distance.setVisibility(View.VISIBLE);

            // Integer.MAX_VALUE marks a customer with no distance. INVISIBLE keeps the space of
            // the distance text. The divider shows above the first row of each such run, that is
            // at position 0 or where the previous row has a known distance. Example: distances
            // 120, 800, MAX, MAX put the divider on row 2 only.
            if (distance == Integer.MAX_VALUE)
            {
                vh.distance.setVisibility(View.INVISIBLE);

                if (position == 0)
                {
                    vh.dividerDistance.setVisibility(View.VISIBLE);
                }
                else
                {
                    if (items.get(position - 1).distance != Integer.MAX_VALUE)
                    {
                        vh.dividerDistance.setVisibility(View.VISIBLE);
                    }
                }
            }
            else
            {
                // The cap is read on every bind and defaults to 3000 metres.
                int max = (int) AppHelper.getLong(context,
                    "nearby_max", 3000L);

                // Example: with a max of 3000, a distance of 4500 shows ">3km", and with a max of
                // 800 it shows ">800m". The division is integer division, so a max of 2500 shows
                // ">2km". A distance equal to the max shows in metres, such as "3000m".
                if (max < distance)
                {
                    String distanceDesc = null;

                    if (max / 1000 == 0)
                    {
                        distanceDesc = max + "m";
                    }
                    else
                    {
                        distanceDesc = max / 1000 + "km";
                    }

                    distanceDesc = ">" + distanceDesc;
                    vh.distance.setText(distanceDesc);
                }
                else
                {
                    String distanceDesc = distance + "m";
                    vh.distance.setText(distanceDesc);
                }

                // When the next row starts a run with no distance, the divider there takes the
                // place of this row's short bottom line. In the example above, row 1 loses its
                // bottom line.
                if (position + 1 < items.size())
                {
                    if (items.get(position + 1).distance == Integer.MAX_VALUE)
                    {
                        vh.bottomLine.setVisibility(View.GONE);
                    }
                }
            }

            // Mark icons are never shown in distance mode.
            vh.markedIcon.setVisibility(View.GONE);
        }
        else
        {
            vh.distance.setVisibility(View.GONE);
            vh.markedIcon.setVisibility(View.INVISIBLE);

            // This first pass, based on the stored markState, is always overridden by the next
            // block, which sets the icon's visibility in both of its branches.
            if (marked == 0)
            {
                vh.markedIcon.setVisibility(View.VISIBLE);
            }
            else
            {
                vh.markedIcon.setVisibility(View.INVISIBLE);
            }

            // The mark state is stored on the item. A key found in selectedNames gives 1 and a
            // visible icon. Otherwise, null tags or tags without a comma give 2 and a hidden icon,
            // and tags containing a comma give 0 and a visible icon.
            if (selectedNames != null
                && selectedNames.contains(items.get(position).key))
            {
                items.get(position).markState = 1;
                vh.markedIcon.setVisibility(View.VISIBLE);
            }
            else
            {
                if (markState == null || !markState.contains(","))
                {
                    items.get(position).markState = 2;
                    vh.markedIcon.setVisibility(View.GONE);
                }
                else
                {
                    items.get(position).markState = 0;
                    vh.markedIcon.setVisibility(View.VISIBLE);
                }
            }
        }

        // The last row swaps its short bottom line for the long one, overriding whatever was set
        // above.
        if (position == items.size() - 1)
        {
            vh.bottomLongLine.setVisibility(View.VISIBLE);
            vh.bottomLine.setVisibility(View.GONE);
        }
        else
        {
            vh.bottomLongLine.setVisibility(View.GONE);
        }

        return convertView;
    }

    class NearbyViewHolder
    {
        TextView name;
        TextView address;
        TextView code;
        TextView distance;
        ImageView markedIcon;
        LinearLayout dividerDistance;
        View bottomLine;
        View bottomLongLine;
    }
}
