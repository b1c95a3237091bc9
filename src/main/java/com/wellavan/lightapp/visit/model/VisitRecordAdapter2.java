/*
 * Renders visit records as list rows through BaseListAdapter, which supplies the holder used for
 * child-view lookups and takes the row layout from getLayoutId. Each row shows the record's
 * planTime, its state and a reformatted time, a plan or temporary label, a conclusion, a photo
 * thumbnail with a count, and a location line. The location line's text and color come from
 * comparing the record's offset with a distance threshold read from the "bfgl" settings map.
 * Tapping the thumbnail passes the record's URL list to ImagePreviewClickListener.
 */
package com.wellavan.lightapp.visit.model;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.ImageLoader;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.adapter.BaseListAdapter;
import com.wellavan.base.login.mainview.LoginSettings;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class VisitRecordAdapter2 extends BaseListAdapter {

	private List<VisitInfo> records;

	public VisitRecordAdapter2(Context context, List<VisitInfo> records) {
		super(context);
		this.records = records;
	}

	public VisitInfo getVisitInfo(int position) {
		return records.get(position);
	}

	@Override
	public int getLayoutId() {
		return R.layout.visit_record_item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
		// The time is parsed with the first pattern and printed with the second, which drops the
		// seconds.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

		TextView tvCustomName = (TextView) holder.findChildView(convertView, R.id.tvCustomName);
		TextView tvInfo = (TextView) holder.findChildView(convertView, R.id.tvInfo);
		TextView tvType = (TextView) holder.findChildView(convertView, R.id.tvType);
		TextView tvConclusion = (TextView) holder.findChildView(convertView, R.id.tvConclusion);
		View rlImage = holder.findChildView(convertView, R.id.rlImage);
		TextView tvImageCount = (TextView) holder.findChildView(convertView, R.id.tvImageCount);
		ImageView imageView = (ImageView) holder.findChildView(convertView, R.id.imageView1);
		TextView tvPositionOffset = (TextView) holder.findChildView(convertView, R.id.tvPositionOffset);

		VisitInfo item = records.get(position);

		tvCustomName.setText(item.planTime);

		// The time comes from visitorName. If it fails to parse, the raw string is shown
		// unchanged, and a null value prints as "null".
		String visitTime = item.visitorName;
		try {
			if (visitTime != null) {
				Date visit = sdf.parse(visitTime);
				visitTime = sdf2.format(visit);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		tvInfo.setText(item.visitState + "  " + visitTime);

		// The label defaults to temporary. finishWork "1" switches it to the plan label, while "2"
		// or any other value keeps temporary.
		String type = getContext().getString(R.string.cmlabel_temp);
		if ("1".equals(item.finishWork)) {
			type = getContext().getString(R.string.cmlabel_plan);
		} else if ("2".equals(item.finishWork)) {
			type = getContext().getString(R.string.cmlabel_temp);
		}
		tvType.setText(type);

		tvConclusion.setText(item.lostReason);

		// Photo ids drive the count and the thumbnail, and the preview uses URLs split from
		// reason. For example, photoIds "a,b,c" gives a count of 3 and loads "a".
		if (item.photoIds != null && !TextUtils.isEmpty(item.photoIds.trim())) {
			rlImage.setVisibility(View.VISIBLE);
			String[] ids = item.photoIds.trim().split(",");
			String[] urls = item.reason == null ? new String[0] : item.reason.trim().split(",");
			tvImageCount.setText(String.format(getContext().getString(R.string.kaoqin_all_count), ids.length));
			ImageLoader.with(getContext()).load(ids[0]).into(imageView);
			imageView.setOnClickListener(new ImagePreviewClickListener(this, urls));
		} else {
			rlImage.setVisibility(View.GONE);
		}

		// This default uses a fixed "2" km and survives only when no "bfgl" map is found, since
		// every branch below overwrites it.
		String locationInfo = String.format(ExmobiApp.getInstance().getString(R.string.location_tips_2), "2",
				ExmobiApp.getInstance().getString(R.string.km_in));
		HashMap<String, String> vvMap = (HashMap) LoginSettings.getInstance().getParamMap(getContext()).get("bfgl");
		if (vvMap != null) {
			DecimalFormat df = new DecimalFormat("0.0");
			// The threshold defaults to 2000 and is replaced by visit_position_error when that
			// value is numeric. It is divided by 1000 for the km label with one decimal, so 2000
			// shows as "2.0".
			double positionError = 2000;
			if (CommonUtils.isNumeric(vvMap.get("visit_position_error"))) {
				positionError = Double.parseDouble(vvMap.get("visit_position_error"));

				locationInfo = String.format(ExmobiApp.getInstance().getString(R.string.location_tips_2),
						df.format(positionError / 1000), ExmobiApp.getInstance().getString(R.string.km_in));
			}
			// The record's offset is read from longitude. A non-numeric value counts as 0, which
			// always falls within a non-negative threshold.
			double nowPositionOffect = 0;// 当前位置的偏差
			if (CommonUtils.isNumeric(item.longitude)) {
				nowPositionOffect = Double.parseDouble(item.longitude);
			}
			// The branches are checked in order. A missing address shows the location-failure text
			// in orange, and a missing visitStatus shows a label plus latitude in orange.
			// Otherwise an offset within the threshold shows gray and one beyond it shows orange.
			// For example, a threshold of 500 with an offset of 650 gives the "0.5" location_tips
			// text in orange.
			if (item.address == null || TextUtils.isEmpty(item.address.trim())) {
				locationInfo = getContext().getString(R.string.cmlabel_failure_loc);
				tvPositionOffset.setTextColor(Color.parseColor("#F54700"));
			} else if (item.visitStatus == null || TextUtils.isEmpty(item.visitStatus.trim())) {
				locationInfo = getContext().getString(R.string.no_cm_mark_7) + item.latitude;
				tvPositionOffset.setTextColor(Color.parseColor("#F54700"));
			} else if (nowPositionOffect <= positionError) {
				locationInfo = String.format(ExmobiApp.getInstance().getString(R.string.location_tips_2),
						df.format(positionError / 1000), ExmobiApp.getInstance().getString(R.string.km_in));
				tvPositionOffset.setTextColor(Color.parseColor("#999999"));
			} else if (nowPositionOffect > positionError) {
				locationInfo = String.format(ExmobiApp.getInstance().getString(R.string.location_tips),
						df.format(positionError / 1000), ExmobiApp.getInstance().getString(R.string.km));
				tvPositionOffset.setTextColor(Color.parseColor("#F54700"));
			} else {
				locationInfo = String.format(ExmobiApp.getInstance().getString(R.string.location_tips_2),
						df.format(positionError / 1000), ExmobiApp.getInstance().getString(R.string.km_in));
				tvPositionOffset.setTextColor(Color.parseColor("#999999"));
			}

		}
		tvPositionOffset.setText(locationInfo);

		return convertView;
	}

	public VisitInfo getRecord(int position) {
		return records.get(position);
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return getRecord(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
