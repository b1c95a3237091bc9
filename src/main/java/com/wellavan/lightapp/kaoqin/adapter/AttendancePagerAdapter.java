/*
 * Builds one view pager page per attendance record. Each page shows three fixed icons, three
 * titles and three values taken from the record at that position. Pages are inflated when the
 * pager asks for them and removed when it discards them. The pager matches pages to their keys
 * because the inflated view itself is used as the key.
 */
package com.wellavan.lightapp.kaoqin.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kaoqin.model.AttendanceRecord2;

import java.util.ArrayList;

public class AttendancePagerAdapter extends PagerAdapter
{
	/**
	 * The caller's list is stored as given, so any change to it must be followed by the pager's
	 * data-changed notification before the page count and contents agree again.
	 */
	private ArrayList<AttendanceRecord2> items;
	private LayoutInflater inflater;
	private Context context;

	public AttendancePagerAdapter(Context context, ArrayList<AttendanceRecord2> list){
		this.items = list;
		// The inflater is fetched once here and reused for every page.
		this.inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object view){
		container.removeView((View) view);
	}

	@Override
	public int getCount(){
		// A null list makes this throw, and an empty list shows no pages.
		return items.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position){
		// The view is inflated without attaching it, so the single addView call below is what puts
		// it in the container; attaching here as well would add it twice.
		View view = inflater.inflate(R.layout.wq_newkaoqin_dakalocation_viewpager_item, container, false);
		
		((ImageView)view.findViewById(R.id.newkaoqin_id_viewpager_img_kqtimeicon)).setImageResource(R.drawable.newkaoqin_pager_icon_dakatype);
		((ImageView)view.findViewById(R.id.newkaoqin_id_viewpager_img_kqlocicon)).setImageResource(R.drawable.newkaoqin_pager_icon_kqtime);
		((ImageView)view.findViewById(R.id.newkaoqin_id_viewpager_img_reqlocicon)).setImageResource(R.drawable.newkaoqin_pager_icon_kqloc);
		((TextView)view.findViewById(R.id.newkaoqin_id_viewpager_tv_kqtimetitle)).setText(context.getString(R.string.label_kaoqin_2) + "    ");
		((TextView)view.findViewById(R.id.newkaoqin_id_viewpager_tv_reqloctitle)).setText(context.getString(R.string.kaoqin_daka_place) + "    ");
		((TextView)view.findViewById(R.id.newkaoqin_id_viewpager_tv_kqloctitle)).setText(context.getString(R.string.kaoqin_daka_time) + "    ");

		((TextView)view.findViewById(R.id.newkaoqin_id_viewpager_tv_reqloccontent)).setText(items.get(position).dakaPlace); 
		((TextView)view.findViewById(R.id.newkaoqin_id_viewpager_tv_kqtimecontent)).setText(items.get(position).typeName);
		((TextView)view.findViewById(R.id.newkaoqin_id_viewpager_tv_kqloccontent)).setText(items.get(position).dakaTime);
		container.addView(view);
		// The view itself is returned as the page key, which is what the equality check in
		// isViewFromObject relies on.
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object){
		// Because the key is the page view, this holds only for the view built for that key.
		return view.equals(object);
	}
}
