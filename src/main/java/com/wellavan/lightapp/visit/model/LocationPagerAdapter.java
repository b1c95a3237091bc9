/*
 * Pager adapter that builds one page per LocationPagerInfo, showing the CM location and then the
 * check time and check location, with arrival or departure wording chosen by the arrived flag.
 * Each missing value gets a fallback text. Pages are inflated in instantiateItem, added to the
 * container and returned as their own key; destroyItem removes them again.
 */
package com.wellavan.lightapp.visit.model;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kaoqin.model.LocationPagerInfo;

import java.util.ArrayList;

public class LocationPagerAdapter extends PagerAdapter {
	/**
	 * Held by reference, not copied; getCount reads its size on every call, so the list must be
	 * non-null.
	 */
	private ArrayList<LocationPagerInfo> items;
	private Context context;
	private LayoutInflater inflater;

	public LocationPagerAdapter(Context context,
			ArrayList<LocationPagerInfo> data) {
		this.context = context;
		this.items = data;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		// attachToRoot is false because the finished page is added to the container explicitly at
		// the end.
		View view = inflater.inflate(
				R.layout.wq_newkaoqin_dakalocation_viewpager_item, container,
				false);
		TextView tiltle = (TextView) view
				.findViewById(R.id.newkaoqin_id_viewpager_tv_reqloctitle);
		TextView tvKQTimeTitle = (TextView) view
				.findViewById(R.id.newkaoqin_id_viewpager_tv_kqtimetitle);
		TextView tvKQLocTitle = (TextView) view
				.findViewById(R.id.newkaoqin_id_viewpager_tv_kqloctitle);

		TextView content = (TextView) view
				.findViewById(R.id.newkaoqin_id_viewpager_tv_reqloccontent);
		TextView tvKQTimeContent = (TextView) view
				.findViewById(R.id.newkaoqin_id_viewpager_tv_kqtimecontent);
		TextView tvKQLocContent = (TextView) view
				.findViewById(R.id.newkaoqin_id_viewpager_tv_kqloccontent);

		tiltle.setText(context.getString(R.string.cm_location) + "：");

		String req_loc = items.get(position).cmLocation;
		// A null or empty cmLocation falls back to the no-location string.
		if (null != req_loc && req_loc.length() > 0) {
			content.setText(items.get(position).cmLocation);
		} else {
			content.setText(context.getString(R.string.visit_str_nocmloc));
		}

		// arrived true selects the arrive labels and false the leave labels for both titles, each
		// followed by a full-width colon.
		tvKQTimeTitle
				.setText((items.get(position).arrived) ? (String.format(context
						.getString(R.string.kaoqin_arrive_time)) + "：")
						: (String.format(context
								.getString(R.string.kaoqin_leave_time)) + "：")
								);

		tvKQLocTitle
				.setText((items.get(position).arrived) ? (String.format(context
						.getString(R.string.kaoqin_arrive_loc)) + "：")
						: (String.format(context
								.getString(R.string.kaoqin_leave_loc)) + "："));

		String sKQTime = items.get(position).checkTime;
		if (null != sKQTime && sKQTime.length() > 0) {
			tvKQTimeContent.setText(sKQTime);
		} else {
			// With no check time, the placeholder also follows arrived: not-arrived text for
			// arrivals, not-left text for departures.
			if (items.get(position).arrived) {
				tvKQTimeContent.setText(context
						.getString(R.string.visit_str_notarrive));
			} else {
				tvKQTimeContent.setText(context
						.getString(R.string.visit_str_notleave));
			}
		}

		String sKQLoc = items.get(position).checkLocation;
		if (null != sKQLoc && sKQLoc.length() > 0) {
			tvKQLocContent.setText(sKQLoc);
		} else {
			tvKQLocContent.setText(context.getString(R.string.unknow_position));
		}

		container.addView(view);
		return view;

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page view is itself the key returned by instantiateItem, so equality identifies it.
		return view.equals(object);
	}
}
