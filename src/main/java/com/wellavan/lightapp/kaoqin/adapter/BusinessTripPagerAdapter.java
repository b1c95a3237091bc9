/*
 * Builds one view pager page per approval log, each with two title and content pairs. The log's
 * type code picks which pair of time and place titles the page shows. The content shows the log's
 * time, or a fallback time, and its location. As in the other pagers here, the inflated view is
 * the page key and is removed again when the pager discards it.
 */
package com.wellavan.lightapp.kaoqin.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kaoqin.model.approve.ApproveLog;

import java.util.ArrayList;

public class BusinessTripPagerAdapter extends PagerAdapter
{

    private Context context;
    private ArrayList<ApproveLog> items;
    private LayoutInflater inflater;

    public BusinessTripPagerAdapter(Context context, ArrayList<ApproveLog> items)
    {
        this.context = context;
        // The list is kept by reference, so the page count follows the caller's list from then on.
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // The view is inflated without a parent so that the addView call at the end attaches it
        // exactly once.
        View view = inflater.inflate(R.layout.wq_newkaoqin_businesstrip_viewpager_item, container, false);
        TextView title1 = (TextView) view.findViewById(R.id.newkaoqin_id_viewpager_tv_kqtimetitle);
        TextView title2 = (TextView) view.findViewById(R.id.newkaoqin_id_viewpager_tv_kqloctitle);
        TextView content2 = (TextView) view.findViewById(R.id.newkaoqin_id_viewpager_tv_kqloccontent);
        TextView content1 = (TextView) view.findViewById(R.id.newkaoqin_id_viewpager_tv_kqtimecontent);

        ApproveLog log = items.get(position);
        // Codes "0" to "3" each pick a pair of title strings. Any other code, including null,
        // which none of the equals checks match, leaves the titles the layout already has.
        if ("0".equals(log.type))
        {
            title1.setText(context.getString(R.string.kaoqin_leave_to_time));
            title2.setText(context.getString(R.string.kaoqin_leave_to_loc));
        }
        else if ("1".equals(log.type))
        {
            title1.setText(context.getString(R.string.kaoqin_comeback_time));
            title2.setText(context.getString(R.string.kaoqin_comeback_loc));
        }
        else if ("2".equals(log.type))
        {
            title1.setText(context.getString(R.string.kaoqin_arrive_time));
            title2.setText(context.getString(R.string.kaoqin_arrive_loc));
        }
        else if ("3".equals(log.type))
        {
            title1.setText(context.getString(R.string.kaoqin_leave_time));
            title2.setText(context.getString(R.string.kaoqin_leave_loc));
        }

        // The time is chosen in order: time if non-empty, then fallbackTime if non-empty, then an
        // empty string. For example, time "" with fallbackTime "09:00" shows "09:00", and with
        // both empty the field is blank.
        String temp = TextUtils.isEmpty(log.time) ? (TextUtils.isEmpty(log.fallbackTime) ? "" : log.fallbackTime) : log.time;

        content1.setText(temp);
        // A null or empty location is shown as an empty string.
        content2.setText(TextUtils.isEmpty(log.location) ? "" : log.location);
        container.addView(view);
        // The page view doubles as the key, matching the equality check in isViewFromObject.
        return view;
    }
}
