/*
 * Grid adapter that shows at most three thumbnails of a visit's photos, resolving each stored path
 * to a URL and numbering it. With more than three photos the third cell is dimmed and labeled with
 * the hidden count. Each cell gets a PhotoClickListener that reads this adapter's package-private
 * fields to open a preview or the visit detail.
 */
package com.wellavan.lightapp.visit.model;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.ImageLoader;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;

import java.util.ArrayList;
import java.util.HashMap;

public class PhotoGridAdapter extends BaseAdapter {
	boolean readOnly = false;
	Context context;
	SeniorVisitInfo visitInfo;
	/**
	 * Holds the first three entries of photoList, the same map objects, and drives getCount and
	 * getItem.
	 */
	public ArrayList<HashMap<String, String>> displayList;
	ArrayList<HashMap<String, String>> photoList;
	boolean isRevoked;

	public PhotoGridAdapter(Context context, SeniorVisitInfo visitInfo,
			ArrayList<String> photoList, boolean isRevoked) {

		this.context = context;
		this.visitInfo = visitInfo;

		displayList = new ArrayList<HashMap<String, String>>();

		this.photoList = new ArrayList<HashMap<String, String>>(
				photoList.size());
		for (int i = 0; i < photoList.size(); i++) {
			HashMap<String, String> photo = new HashMap<String, String>();
			// image_id is the photo's index in the given list as text; e.g. the second photo gets
			// "1", later set as the image view's tag.
			photo.put("image_id", "" + i);
			photo.put("path",
					LoginSettings.getInstance().resolveUrl(context,
							photoList.get(i)));
			this.photoList.add(photo);
		}

		// Only the first three photos are shown in the grid
		if (this.photoList.size() >= 3) {
			displayList.add(this.photoList.get(0));
			displayList.add(this.photoList.get(1));
			displayList.add(this.photoList.get(2));
		} else {
			displayList.addAll(this.photoList);
		}

		this.isRevoked = isRevoked;

	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	@Override
	public int getCount() {
		return displayList.size();
	}

	@Override
	public Object getItem(int position) {
		return displayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(
					R.layout.daily_layout_camera_griditem, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.photoView = (ImageView) convertView
					.findViewById(R.id.daily_img_griditem);
			holder.countView = (TextView) convertView
					.findViewById(R.id.daily_tv_griditem);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String path = displayList.get(position).get("path");
		String image_id = displayList.get(position).get("image_id");
		// A thumbnail needs a dot after the last slash; e.g. a/b/p.jpg becomes a/b/p_small.jpg,
		// while a path with no extension shows the error image.
		int pointIndex = path.lastIndexOf('.');
		if (pointIndex > 0 && pointIndex > path.lastIndexOf('/')) {
			// Load the thumbnail variant of the image
			StringBuffer fullPathSb = new StringBuffer(path);
			fullPathSb.insert(pointIndex, "_small");
			holder.photoView.setTag(image_id);
			ImageLoader.with(context).load(fullPathSb.toString())
					.into(holder.photoView);
		} else {
			holder.photoView.setImageResource(R.drawable.errorimage);
		}

		// With five photos cell 2 shows "+2" under a translucent black filter; otherwise the label
		// is hidden and the filter cleared, since a recycled view may still carry them.
		if (position == 2 && photoList.size() > 3) {
			holder.countView.setText("+" + (photoList.size() - 3));
			holder.countView.setVisibility(View.VISIBLE);
			holder.photoView.setColorFilter(Color.parseColor("#66000000"));
		} else {
			holder.countView.setVisibility(View.GONE);
			holder.photoView.setColorFilter(null);
		}

		// A new listener on each bind, so a recycled view always reports its current position.
		holder.photoView.setOnClickListener(new PhotoClickListener(
				PhotoGridAdapter.this, position));

		return convertView;
	}

	class ViewHolder {
		ImageView photoView;
		TextView countView;
	}
}
