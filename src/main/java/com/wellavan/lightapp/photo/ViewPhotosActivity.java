/*
 * Shows, in a grid, the photos kept locally by TakePhotosActivity for today, this week or this
 * month. showPeriod asks CalendarHelper for the period's first and last day. It then collects the
 * files of every dated directory between them and refreshes the adapter. The three period buttons
 * and the back button share one click listener.
 */
package com.wellavan.lightapp.photo;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.photo.calendar.CalendarHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 查看照片（菜单 viewPhotos）：按今天、本周、本月（CalendarHelper 的起止日期）列出本机提交过的照片
 */
public class ViewPhotosActivity extends WqBaseActivity {
	public static final int PERIOD_DAY = 0;
	public static final int PERIOD_WEEK = 1;
	public static final int PERIOD_MONTH = 2;
	final List<File> photos = new ArrayList<File>();
	GridView gridView;
	TextView periodText;
	TextView emptyText;
	/**
	 * -1 until onCreate calls showPeriod with PERIOD_DAY.
	 */
	int period = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_view_photos);
		String title = getIntent().getStringExtra("title");
		if (title != null) {
			((TextView) findViewById(R.id.vp_tv_title)).setText(title);
		}
		gridView = (GridView) findViewById(R.id.vp_gv_photos);
		periodText = (TextView) findViewById(R.id.vp_tv_period);
		emptyText = (TextView) findViewById(R.id.vp_tv_empty);
		gridView.setAdapter(new PhotoAdapter());
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.vp_tv_week:
					showPeriod(PERIOD_WEEK);
					break;
				case R.id.vp_tv_month:
					showPeriod(PERIOD_MONTH);
					break;
				case R.id.vp_tv_today:
					showPeriod(PERIOD_DAY);
					break;
				// Only the back button reaches this branch, since the listener is attached to just
				// four views.
				default:
					back();
					break;
				}
			}
		};
		for (int id : new int[] { R.id.vp_tv_back, R.id.vp_tv_today, R.id.vp_tv_week, R.id.vp_tv_month }) {
			findViewById(id).setOnClickListener(listener);
		}
		showPeriod(PERIOD_DAY);
	}

	/**
	 * Lists the photos of the days from the period's first to its last day.
	 */
	void showPeriod(int period) {
		this.period = period;
		CalendarHelper calendar = CalendarHelper.getInstance();
		String start;
		String end;
		if (period == PERIOD_WEEK) {
			start = calendar.getWeekStartString();
			end = calendar.getWeekEndString();
		} else if (period == PERIOD_MONTH) {
			start = calendar.getMonthStartString();
			end = calendar.getMonthEndString();
		} else {
			start = calendar.getTodayString();
			end = start;
		}
		// Start and end strings must have at least ten characters. The label shows the whole start
		// for a single day, otherwise "start ~ end" cut to yyyy-MM-dd.
		periodText.setText(period == PERIOD_DAY ? start : start.substring(0, 10) + " ~ " + end.substring(0, 10));
		start = start.substring(0, 10);
		end = end.substring(0, 10);
		photos.clear();
		// listFiles returns null when the directory does not exist, for example before any
		// submission. The list then stays empty and the empty text is shown.
		File[] days = new File(TakePhotosActivity.photosDir()).listFiles();
		if (days != null) {
			// Sorting the directories, then each one's files, orders the grid by date and then by
			// file name.
			Arrays.sort(days);
			for (File day : days) {
				// String comparison works as date order because the directory names are
				// yyyy-MM-dd, zero-padded and year first. Both ends are inclusive, so today's
				// directory matches when start and end are equal.
				if (day.isDirectory() && day.getName().compareTo(start) >= 0 && day.getName().compareTo(end) <= 0) {
					File[] files = day.listFiles();
					if (files != null) {
						Arrays.sort(files);
						photos.addAll(Arrays.asList(files));
					}
				}
			}
		}
		emptyText.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
		((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
	}

	class PhotoAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return photos.size();
		}

		@Override
		public Object getItem(int position) {
			return photos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// The album item layout's check mark is hidden once, on inflation. Reused rows
				// keep it hidden.
				convertView = getLayoutInflater().inflate(R.layout.compons_camera_album_item, parent, false);
				convertView.findViewById(R.id.cai_iv_check).setVisibility(View.GONE);
			}
			ImageView imageView = (ImageView) convertView.findViewById(R.id.cai_iv_image);
			Picasso.with(ViewPhotosActivity.this).load(photos.get(position))
					.placeholder(R.drawable.camera_album_placeholder).into(imageView);
			return convertView;
		}
	}
}
