/*
 * Shows an approval change log as a list of rows. Each row has a title and a before/after pair,
 * drawn either as text or as two image grids. The choice depends on the row's address field. Image
 * mode builds an ImageGridAdapter per grid, which splits a comma-joined path string, resolves each
 * path through LoginSettings and loads it with ImageLoader. Tapping a cell hands the grid's
 * imageInfos and the cell position to ImageClickListener, which opens the preview screen. Inner
 * adapters use the outer context, so both list and grids inflate and start activities from that
 * one context.
 */
package com.wellavan.lightapp.kehu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.ImageLoader;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.kehu.view.CustomGridView;

import java.util.ArrayList;
import java.util.HashMap;

public class ApprovalLogAdapter extends BaseAdapter {


	/**
	 * Shared with the inner ImageGridAdapter, which inflates cells, resolves URLs and exposes it
	 * to ImageClickListener through getContext.
	 */
	Context context;
	/**
	 * May be null; getCount then reports zero rows, but getItem and getView would fail on a null
	 * list.
	 */
	private ArrayList<Detail> items;

	public ApprovalLogAdapter(Context context, ArrayList<Detail> items) {
		this.context = context;
		this.items = items;
	}

	public void setItems(ArrayList<Detail> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be bound before any data arrives.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LogItemHolder holder;
		// Inflate and look up child views only when there is no recycled row; the holder is kept
		// as the view's tag so later binds skip findViewById.
		if (convertView ==
				null) {
			holder = new LogItemHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.cm_approval_log_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.cm_log_title);
			holder.beforeContentView = (TextView) convertView.findViewById(R.id.cm_log_before_content);
			holder.laterContentView = (TextView) convertView.findViewById(R.id.cm_log_later_content);
			holder.beforeImgGrid = (CustomGridView) convertView.findViewById(R.id.cm_log_before_img);
			holder.laterImgGrid = (CustomGridView) convertView.findViewById(R.id.cm_log_later_img);
			convertView.setTag(holder);
		} else {
			holder = (LogItemHolder) convertView.getTag();
		}
		Detail item = items.get(position);
		// 标题
		holder.titleView.setText(item.code);
		// 调整前和调整后内容
		if ("1".equals(item.address)) {
			// When address is "1", name and phone hold the before and after image paths; otherwise
			// they are shown as text. Both branches set all four visibilities because a recycled
			// row may come from the other mode.
			holder.beforeContentView.setVisibility(View.GONE);
			holder.laterContentView.setVisibility(View.GONE);
			holder.beforeImgGrid.setVisibility(View.VISIBLE);
			holder.laterImgGrid.setVisibility(View.VISIBLE);
			// A fresh grid adapter per bind, so a recycled row never keeps the previous row's
			// images.
			holder.beforeImgGrid.setAdapter(new ImageGridAdapter(item.name));
			holder.laterImgGrid.setAdapter(new ImageGridAdapter(item.phone));
		} else {
			holder.beforeContentView.setVisibility(View.VISIBLE);
			holder.laterContentView.setVisibility(View.VISIBLE);
			holder.beforeImgGrid.setVisibility(View.GONE);
			holder.laterImgGrid.setVisibility(View.GONE);
			// An empty or null value shows the R.string.empty text rather than a blank line.
			holder.beforeContentView.setText(TextUtils.isEmpty(item.name) ? context.getString(R.string.empty) : item.name);
			holder.laterContentView.setText(TextUtils.isEmpty(item.phone) ? context.getString(R.string.empty) : item.phone);
		}
		return convertView;
	}


	/**
	 * Cached child views of one log row, stored as the row view's tag.
	 */
	public class LogItemHolder {
		public TextView titleView;
		public TextView beforeContentView;
		public TextView laterContentView;
		public CustomGridView beforeImgGrid;
		public CustomGridView laterImgGrid;
	}

	/**
	 * Non-static inner class, so it uses the outer adapter's context for inflation, URL resolution
	 * and image loading.
	 */
	public class ImageGridAdapter extends BaseAdapter {

		/**
		 * Raw path strings in input order; their count is the number of grid cells.
		 */
		private ArrayList<String> paths = new ArrayList<String>();
		/**
		 * One map per path, holding the cell index as text under image_id and the resolved URL
		 * under path; handed whole to the preview screen.
		 */
		ArrayList<HashMap<String, String>> imageInfos = new ArrayList<HashMap<String, String>>(); // 图片信息

		public ImageGridAdapter(String imgs) {
			// A null or empty string leaves both lists empty, so the grid shows no cells.
			if (!TextUtils.isEmpty(imgs)) {
				if (imgs.contains(",")) {
					CommonUtils.splitInto(imgs, ',', paths);
				} else {
					paths.add(imgs);
				}
				// Fills imageInfos in the same order as paths, so index i in both lists refers to
				// the same image; for "a.jpg,b.jpg" two entries are built, with image_id "0" and
				// "1".
				for (int i = 0; paths != null && i < paths.size(); i++) {
					String path = LoginSettings.getInstance().resolveUrl(context, paths.get(i));
					HashMap<String, String> imageInfo = new HashMap<String, String>();
					imageInfo.put("image_id", "" + i);
					imageInfo.put("path", path);
					imageInfos.add(imageInfo);
				}
			}
		}

		@Override
		public int getCount() {
			// Counts paths, while getView reads imageInfos; the constructor loop keeps both lists
			// the same size.
			return paths.size();
		}

		@Override
		public Object getItem(int position) {
			return paths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ImageViewHolder holder;
			if (convertView == null) {
				holder = new ImageViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.cm_approval_item_img, null);
				holder.image = (ImageView) convertView.findViewById(R.id.item_image);
				convertView.setTag(holder);
			} else {
				holder = (ImageViewHolder) convertView.getTag();
			}
			// Uses the resolved URL, not the raw path.
			String imgPath = imageInfos.get(position).get("path");
			// An empty URL skips loading, so a recycled cell keeps whatever image it last showed.
			if (!TextUtils.isEmpty(imgPath)) {
				ImageLoader.with(context).load(imgPath).into(holder.image);
			}
			// A new listener on each bind, so the click always carries this cell's current
			// position.
			holder.image.setOnClickListener(new ImageClickListener(this, position));
			return convertView;
		}

		// 外部类的上下文，供点击监听使用
		Context getContext() {
			return context;
		}

	}

	public class ImageViewHolder {
		public ImageView image;
	}


}
