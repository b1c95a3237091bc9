/*
 * Fills customer list rows from CustomerInfo2 records, using a cached view holder for each row.
 * Row 0 can carry a header and a top line, and the last row swaps its divider for a bottom line.
 * The name can highlight a keyword and show a status icon, and the type, address and phone lines
 * are formatted with labels from string resources. The mark icon is worked out from selectedIds
 * and the item's tags, and that state is written back into the item's markState, so binding a row
 * also changes the data. setItems and setData replace the list without notifying, so callers must
 * call notifyDataSetChanged afterwards.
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
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.SpanUtil;
import com.welmerex.shennongke.client.R;

import java.util.ArrayList;

public class CustomerListAdapter3 extends BaseAdapter
{
    /**
     * getCount and getView read this list on every bind, so it must be non-null before the list is
     * shown.
     */
    private ArrayList<CustomerInfo2> items;
    private Context context;
    private ArrayList<String> selectedIds;

    /**
     * When this holds non-blank text, the first place that text occurs in each name is coloured.
     */
    private String keyword;
    /**
     * This flag affects row 0 only. True shows the header and the top line. False removes the
     * header and keeps the space of the top line.
     */
    private boolean showHeader = true;

    public CustomerListAdapter3(Context _context, ArrayList<CustomerInfo2> items)
    {
        this.context = _context;
        this.items = items;
    }

    public void setItems(ArrayList<CustomerInfo2> items)
    {
        this.items = items;
    }

    public void setShowHeader(boolean showHeader)
    {
        this.showHeader = showHeader;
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
        CustomerViewHolder vh = null;

        // A row is inflated and its views looked up only for a new row. Recycled rows reuse the
        // holder stored in the tag.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(this.context).inflate(
                R.layout.cm_layout_main_listitem_new, null);

            vh = new CustomerViewHolder();
            convertView.setTag(vh);

            vh.name = (TextView) convertView.findViewById(R.id.cm_id_tv_name);
            vh.type = (TextView) convertView.findViewById(R.id.cm_id_tv_type);
            vh.address = (TextView) convertView
                .findViewById(R.id.cm_id_tv_address);
            vh.code = (TextView) convertView.findViewById(R.id.cm_id_tv_code);

            vh.pendingIcon = (ImageView) convertView
                .findViewById(R.id.cm_id_tv_cmstate_pendingapproval);
            vh.markedIcon = (ImageView) convertView
                .findViewById(R.id.cm_id_tv_cmstate_marked);

            vh.topLine = convertView.findViewById(R.id.top_line);
            vh.dividerLine = convertView.findViewById(R.id.divider_line);
            vh.bottomLine = convertView.findViewById(R.id.bottom_line);

            vh.head = convertView.findViewById(R.id.head);

        }
        else
        {
            vh = (CustomerViewHolder) convertView.getTag();
        }

        // Each branch sets both views because rows are recycled. Without this, a view that was
        // once row 0 would keep its header at other positions.
        if (position == 0)
        {
            if (this.showHeader)
            {
                vh.topLine.setVisibility(View.VISIBLE);
                vh.head.setVisibility(View.VISIBLE);
            }
            else
            {
                vh.topLine.setVisibility(View.INVISIBLE);
                vh.head.setVisibility(View.GONE);
            }
        }
        else
        {
            vh.topLine.setVisibility(View.GONE);
            vh.head.setVisibility(View.GONE);
        }

        // Example with 5 items: rows 0 to 3 show the divider, and row 4 shows the full bottom line
        // instead.
        if (position == items.size() - 1)
        {
            vh.dividerLine.setVisibility(View.GONE);
            vh.bottomLine.setVisibility(View.VISIBLE);
        }
        else
        {
            vh.dividerLine.setVisibility(View.VISIBLE);
            vh.bottomLine.setVisibility(View.GONE);
        }

        String name = items.get(position).name;

        // The name must be non-null whenever a keyword is set. Example: for the name "Green Farm"
        // and the keyword "Farm", begin is 6 and end is 10, so exactly "Farm" is coloured.
        // SPAN_EXCLUSIVE_INCLUSIVE would also stretch the colour over text appended later at the
        // end.
        if (keyword != null && keyword.trim().length() > 0
            && name.contains(keyword))
        {
            SpannableStringBuilder ssb = new SpannableStringBuilder(name);
            int begin = name.indexOf(keyword);
            int end = begin + keyword.length();
            ForegroundColorSpan span = new ForegroundColorSpan(
                Color.parseColor("#ff9008"));
            ssb.setSpan(span, begin, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            vh.name.setText(ssb);
        }
        else
        {
            vh.name.setText(name);
        }

        String type = items.get(position).type;

        // An empty type removes its line from the layout, so the address line moves up.
        if (!TextUtils.isEmpty(type))
        {
            String typeText = String
                .format("%s：%s",
                    context.getString(R.string.ksf_cm_type), type);
            vh.type.setText(typeText);
            vh.type.setVisibility(View.VISIBLE);
        }
        else
        {
            vh.type.setVisibility(View.GONE);
        }

        String address = items.get(position).address;
        String markState = items.get(position).tags;

        // A null or empty address still shows the address label, followed by the no_address
        // placeholder in light grey, so the row always has an address line.
        if (TextUtils.isEmpty(address))
        {
            String addressText = String.format(
                "%s：%s",
                context.getString(R.string.address),
                context.getString(R.string.no_address));
            vh.address.setText(addressText);
            vh.address.setTextColor(Color.parseColor("#cccccc"));
        }
        else
        {
            String addressText = String.format(
                "%s：%s",
                context.getString(R.string.address),
                address);
            vh.address.setText(addressText);
            vh.address.setTextColor(Color.parseColor("#666666"));
        }

        String code = items.get(position).phone;

        // When a phone line follows, the address needs no bottom padding. Without a phone line,
        // 10dp of bottom padding under the address keeps space below the last line.
        if (!TextUtils.isEmpty(code))
        {
            vh.code.setVisibility(View.VISIBLE);

            String telText = String
                .format("%s：%s",
                    context.getString(R.string.directory_personneldatails_tel),
                    code);
            vh.code.setText(telText);
            vh.address.setPadding(0, 0, 0, 0);
        }
        else
        {
            vh.code.setVisibility(View.GONE);
            vh.address.setPadding(
                0,
                0,
                0,
                CommonUtils.dipToPx(context, 10.0f));
        }

        String status = items.get(position).status;

        // Status "1" and status "2" set the name again through SpanUtil.setTextWithIcon, each with
        // a different drawable. This runs after the keyword block above. The pending icon is
        // hidden in every branch.
        if ("1".equals(status))
        {
            vh.pendingIcon.setVisibility(View.GONE);
            SpanUtil.setTextWithIcon(context, vh.name, 2, name, R.drawable.cm_status_dsp);
        }
        else if ("2".equals(status))
        {
            vh.pendingIcon.setVisibility(View.GONE);
            SpanUtil.setTextWithIcon(context, vh.name, 2, name, R.drawable.cm_status_ydh);
        }
        else
        {
            vh.pendingIcon.setVisibility(View.GONE);
        }

        // This first pass, based on the stored markState, is always overridden by the next block,
        // which sets the icon's visibility in both of its branches.
        if (items.get(position).markState == 0)
        {
            vh.markedIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            vh.markedIcon.setVisibility(View.GONE);
        }

        // The mark state is worked out and stored on the item. An id found in selectedIds gives 1.
        // Otherwise, tags containing a comma give 0, and any other tags give 2. The icon is
        // visible for 1 and 0. Example: tags "a,b" that are not selected give 0 and a visible
        // icon, while tags "a" give 2 and a hidden icon.
        if (selectedIds != null && selectedIds.contains(items.get(position).id))
        {
            items.get(position).markState = 1;
            vh.markedIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            if(markState != null && markState.contains(","))
            {
                items.get(position).markState = 0;
                vh.markedIcon.setVisibility(View.VISIBLE);
            }
            else
            {
                items.get(position).markState = 2;
                vh.markedIcon.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    class CustomerViewHolder
    {
        TextView name;
        TextView type;
        TextView address;
        TextView code;

        ImageView pendingIcon;
        ImageView markedIcon;

        View topLine;
        View dividerLine;
        View bottomLine;

        View head;
    }

    boolean showStatus;

    /**
     * Does the same as setItems and sends no change notification.
     */
    public void setData(ArrayList<CustomerInfo2> items) {
        setItems(items);
    }

    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }
}
