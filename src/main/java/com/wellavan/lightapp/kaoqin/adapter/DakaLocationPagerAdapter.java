/*
 * Builds one view pager page per punch location entry. Each page shows a required punch point, a
 * punch time and a punch location. Titles depend on three things: whether the entry is a check-in
 * or a check-out, whether it has a shift name, and whether the day has several shifts. Empty
 * values fall back to placeholder strings. The inflated view is the page key and is removed when
 * the pager discards the page.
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
import com.wellavan.lightapp.kaoqin.model.LocationPagerInfo;

import java.util.ArrayList;

public class DakaLocationPagerAdapter extends PagerAdapter
{
	/**
	 * The list is held by reference, so later changes to it need a data-changed notification to
	 * the pager.
	 */
	private ArrayList<LocationPagerInfo> items;
	private LayoutInflater inflater;
	private Context context;

	public DakaLocationPagerAdapter(Context context, ArrayList<LocationPagerInfo> list){
		this.items = list;
		this.inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object view){
		container.removeView((View) view);
	}

	@Override
	public int getCount(){
		return items.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position){
		// The view is inflated unattached; the single addView call near the end attaches it.
		View view = inflater.inflate(R.layout.wq_newkaoqin_dakalocation_viewpager_item, container, false);

		TextView timeTitle = (TextView)view.findViewById(R.id.newkaoqin_id_viewpager_tv_kqtimetitle);
		TextView locTitle = (TextView)view.findViewById(R.id.newkaoqin_id_viewpager_tv_kqloctitle);
		TextView reqLocContent = (TextView)view.findViewById(R.id.newkaoqin_id_viewpager_tv_reqloccontent);
		TextView kqTimeContent = (TextView)view.findViewById(R.id.newkaoqin_id_viewpager_tv_kqtimecontent);
		TextView kqLocContent = (TextView)view.findViewById(R.id.newkaoqin_id_viewpager_tv_kqloccontent);

		// A null or empty punch point is replaced by the no-punch-point string, so the
		// required-location line is never blank.
		String reqLoc = items.get(position).dakaPoint;
		String str1;
		if(reqLoc != null && reqLoc.length() > 0){
			str1 = items.get(position).dakaPoint;
		}else{
			str1 = context.getString(R.string.kaoqin_no_daka_point);
		}
		// With a single shift the title carries no sequence number. An entry with no shift name
		// formats the plain check-in or check-out string with an empty argument. An entry with a
		// name formats the map variant with the name in brackets, such as "(Morning)". The checkIn
		// flag picks check-in or check-out, and each title ends in a full-width colon.
		if(!items.get(position).multiShift){
			timeTitle.setText(TextUtils.isEmpty(items.get(position).shiftName) ?
					(items.get(position).checkIn ? String.format(context.getString(R.string.kaoqin_qindao_time), "") + "：" : String.format(context.getString(R.string.kaoqin_qintui_time), "") + "：") :
					(items.get(position).checkIn ? String.format(context.getString(R.string.kaoqin_map_qiandao_time), "(" + items.get(position).shiftName + ")") + "：" : String.format(context.getString(R.string.kaoqin_map_qiantui_time), "(" + items.get(position).shiftName + ")") + "：" )) ;

			// The location title follows the same four-way choice as the time title above it.
			locTitle.setText(TextUtils.isEmpty(items.get(position).shiftName) ?
					(items.get(position).checkIn ? String.format(context.getString(R.string.kaoqin_qindao_place), "") + "：" : String.format(context.getString(R.string.kaoqin_qintui_place), "") + "：")
					:(items.get(position).checkIn ? String.format(context.getString(R.string.kaoqin_map_qiandao_loc), "(" + items.get(position).shiftName + ")") + "：" : String.format(context.getString(R.string.kaoqin_map_qiantui_loc), "(" + items.get(position).shiftName + ")") + "：" )) ;
		}else{
			// check-in and check-out alternate, so two pages share one number
			int dakapos = position / 2 + 1;
			// The number from dakapos appears only when the shift name is empty. Named shifts use
			// the bracketed name instead, just as in the single-shift branch.
			timeTitle.setText(TextUtils.isEmpty(items.get(position).shiftName) ?
					(items.get(position).checkIn ? String.format(context.getString(R.string.kaoqin_qindao_time), dakapos + "") + "：" : String.format(context.getString(R.string.kaoqin_qintui_time), dakapos + "") + "：") :
					(items.get(position).checkIn ?
							String.format(context.getString(R.string.kaoqin_map_qiandao_time), "(" + items.get(position).shiftName + ")") + "：" : String.format(context.getString(R.string.kaoqin_map_qiantui_time), "(" + items.get(position).shiftName + ")") + "：" ));

			// The location title makes the same choice, so a page's time and location titles
			// always carry the same number or the same shift name.
			locTitle.setText(TextUtils.isEmpty(items.get(position).shiftName) ?
					(items.get(position).checkIn ? String.format(context.getString(R.string.kaoqin_qindao_place), dakapos + "") + "：" : String.format(context.getString(R.string.kaoqin_qintui_place), dakapos + "") + "：")
					: (items.get(position).checkIn ? String.format(context.getString(R.string.kaoqin_map_qiandao_loc), "(" + items.get(position).shiftName + ")") + "：" : String.format(context.getString(R.string.kaoqin_map_qiantui_loc), "(" + items.get(position).shiftName + ")") + "：" )) ;

			str1 = "" + str1;
		}
		// The required punch point text is set after the branch, so both the single-shift and the
		// multi-shift paths show it.
		reqLocContent.setText(str1);

		// A null or empty punch time shows the not-punched string instead.
		String time = items.get(position).dakaTime;
		if(time != null && time.length() > 0){
			kqTimeContent.setText(time);
		}else{
			kqTimeContent.setText(context.getString(R.string.kaoqin_not_daka));
		}

		// A null or empty punch location shows the unknown-position string.
		String loc = items.get(position).dakaLocation;
		if(loc != null && loc.length() > 0){
			kqLocContent.setText(loc);
		}else{
			kqLocContent.setText(context.getString(R.string.unknow_position));
		}
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object){
		// Because each page's key is its own view, this matches only the view created for that
		// key.
		return view.equals(object);
	}
}
