/*
 * Pager adapter that turns each VisitLocation record into a page whose labels depend on its kind.
 * Arrive, leave and lost records show a time, a location and a distance tip from the offset, while
 * a CM record shows its title and location and hides the rest. Pages are inflated, added to the
 * container and returned as their own key.
 */
package com.wellavan.lightapp.visit.model;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.visit.SeniorVisitLocationActivity;
import com.wellavan.lightapp.visit.log.VisitHelper;

import java.util.ArrayList;

public class TimelinePagerAdapter extends PagerAdapter {
	private ArrayList<VisitLocation> records;
	private Context context;
	private LayoutInflater inflater;
	
	public TimelinePagerAdapter(Context context, ArrayList<VisitLocation> data) {
		this.context = context;
		records = data;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}
	
	@Override
	public int getCount() {
		return records.size();
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		// attachToRoot is false because the filled page is added to the container explicitly.
		View view = inflater.inflate(R.layout.visit_senior_location_viewpager_item, container, false);
		TextView kindText = (TextView) view.findViewById(R.id.id_viewpager_tv_title);
		TextView tvTimeTitle = (TextView) view.findViewById(R.id.id_viewpager_tv_timetitle);
		TextView time = (TextView) view.findViewById(R.id.id_viewpager_tv_timecontent);
		TextView tvLoctTitle = (TextView) view.findViewById(R.id.id_viewpager_tv_loctitle);
		TextView location = (TextView) view.findViewById(R.id.id_viewpager_tv_loccontent);
		TextView tvOffsetTittle = (TextView) view.findViewById(R.id.id_viewpager_tv_locoffset);
		
		VisitLocation record = records.get(position);
		
		// kind is compared with equals, so it must be non-null; a kind matching none of the four
		// types keeps the layout's default texts.
		if (record.kind.equals(SeniorVisitLocationActivity.TYPE_ARRIVE)) {
			kindText.setText(context.getString(R.string.label_visit_28));
			tvTimeTitle.setText(context.getString(R.string.label_visit_2) + "：");
			time.setText(record.time);
			tvLoctTitle.setText(context.getString(R.string.visit_arrive_location) + "：");
			location.setText(record.location);
			VisitHelper.setDistanceTip(tvOffsetTittle, record.offset);
		} 
		else if (record.kind.equals(SeniorVisitLocationActivity.TYPE_LEAVE)) {
			// The three check-in kinds differ only in their label strings; time, location and
			// offset are filled the same way.
			kindText.setText(context.getString(R.string.left_check_in));
			tvTimeTitle.setText(context.getString(R.string.label_visit_5) + "：");
			time.setText(record.time);
			tvLoctTitle.setText(context.getString(R.string.left_location) + "：");
			location.setText(record.location);
			VisitHelper.setDistanceTip(tvOffsetTittle, record.offset);
		} 
		else if (record.kind.equals(SeniorVisitLocationActivity.TYPE_LOST)) {
			kindText.setText(context.getString(R.string.lost_check_in));
			tvTimeTitle.setText(context.getString(R.string.lost_time) + "：");
			time.setText(record.time);
			tvLoctTitle.setText(context.getString(R.string.lost_position) + "：");
			location.setText(record.location);
			VisitHelper.setDistanceTip(tvOffsetTittle, record.offset);
		} 
		else if (record.kind.equals(SeniorVisitLocationActivity.TYPE_CM)) {
			// The time row is reused to show the location, so the location row and offset label
			// are hidden.
			kindText.setText(record.title);
			tvTimeTitle.setText(context.getString(R.string.cm_location) + "：");
			time.setText(record.location);
			// No branch turns these back on, which holds because every page is inflated fresh,
			// never recycled.
			tvLoctTitle.setVisibility(View.GONE);
			location.setVisibility(View.GONE);
			tvOffsetTittle.setVisibility(View.GONE);
		}
		
		container.addView(view);
		
		return view;
		
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page view is its own key, as returned by instantiateItem.
		return view.equals(object);
	}
}
