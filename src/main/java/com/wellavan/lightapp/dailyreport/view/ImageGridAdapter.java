/*
 * Feeds a grid that shows at most the first three photos of one ReportItem. The constructor builds
 * a thumbnail entry for every photo, preferring an existing local file over the stored path, and
 * copies up to three of them into images, whose size drives getCount. getView loads each cell's
 * picture from the report's photos, shows on the third cell how many photos are hidden, and routes
 * each cell's tap to ImageClickListener with the adapter and position.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.ImageLoader;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.dailyreport.model.ReportItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Grid适配器：显示照片画廊
 */
public class ImageGridAdapter extends BaseAdapter {
	ReportItem info;
	Context context;
	/**
	 * Holds one map per photo, with keys image_id (its index as text) and path; the list is shared
	 * with ImageClickListener for the preview.
	 */
	ArrayList<HashMap<String, String>> thumbnails;
	/**
	 * Holds at most three entries, taken from the front of thumbnails.
	 */
	public ArrayList<HashMap<String, String>> images;

	/**
	 * 初始化照片列表，最多显示前三张
	 */
	public ImageGridAdapter(Context context, ReportItem info) {
		this.context = context;
		this.info = info;
		images = new ArrayList<HashMap<String, String>>();
		int count = info.photos.size();
		thumbnails = new ArrayList<HashMap<String, String>>(count);

		for (int i = 0; i < count; i++) {
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("image_id", "" + i);
			// The local copy is used only if its path is set and the file still exists; otherwise
			// the stored path is kept.
			if (!TextUtils.isEmpty(info.photos.get(i).localPath) && new File(info.photos.get(i).localPath).exists()) {
				item.put("path", info.photos.get(i).localPath);
			} else {
				item.put("path", info.photos.get(i).path);
			}
			thumbnails.add(item);
		}
		if (thumbnails.size() >= 3) {
			images.add(thumbnails.get(0));
			images.add(thumbnails.get(1));
			images.add(thumbnails.get(2));
		} else {
			images.addAll(thumbnails);
		}
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取每个格子显示的view
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.daily_layout_camera_griditem, null);
			viewHolder = new ViewHolder();
			convertView.setTag(viewHolder);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.daily_img_griditem);
			viewHolder.countLabel = (TextView) convertView.findViewById(R.id.daily_tv_griditem);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Pictures come from info.photos at the same index, not from images: an existing local
		// file is tried first, then imagePath, and otherwise an error drawable is shown.
		String imgpath = info.photos.get(position).imagePath;
		String bigpath = info.photos.get(position).localPath;
		String imageid = info.photos.get(position).id;
		if (!TextUtils.isEmpty(bigpath) && new File(bigpath).exists()) {
			viewHolder.image.setTag(imageid);
			ImageLoader.with(context).load(bigpath).into(viewHolder.image);
		} else if (!"".equalsIgnoreCase(imgpath)) {
			viewHolder.image.setTag(imageid);
			ImageLoader.with(context).load(imgpath).into(viewHolder.image);
		} else {
			viewHolder.image.setImageResource(R.drawable.errorimage);
		}
		if (position == 2 && thumbnails.size() > 3) {
			// Counts the photos beyond the three shown; for example, five photos give "+2".
			viewHolder.countLabel.setText("+" + (thumbnails.size() - 3));
			viewHolder.countLabel.setVisibility(View.VISIBLE);
		} else {
			// The label is hidden explicitly because a recycled view may still show it from an
			// earlier bind.
			viewHolder.countLabel.setVisibility(View.GONE);
		}
		viewHolder.image.setOnClickListener(new ImageClickListener(this, position));
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView countLabel;
	}

}
