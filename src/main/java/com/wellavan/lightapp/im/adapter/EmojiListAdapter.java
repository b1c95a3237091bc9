/*
 * Shows each emoji name in the list as a square picture. getView reuses or builds an ImageView and
 * looks the drawable up by prefix plus name each time a row is drawn, so the list only ever holds
 * names.
 */
package com.wellavan.lightapp.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * 表情面板：每个条目是表情图片的资源名（如 "ee_1"，图片为 drawable 中带前缀的同名图片），
 * getItem 返回条目名。
 */
public class EmojiListAdapter extends ArrayAdapter<String> {
	private final String drawablePrefix;

	public EmojiListAdapter(Context context, int resource, List<String> objects) {
		// The three-argument form always uses the prefix "daily_".
		this(context, resource, objects, "daily_");
	}

	public EmojiListAdapter(Context context, int resource, List<String> objects, String drawablePrefix) {
		super(context, resource, objects);
		this.drawablePrefix = drawablePrefix;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView instanceof ImageView) {
			imageView = (ImageView) convertView;
		} else {
			imageView = new ImageView(getContext());
			// 40 dp in pixels: at density 2.0 that is 80 px, and the cast truncates any fraction.
			int size = (int) (40 * getContext().getResources().getDisplayMetrics().density);
			imageView.setLayoutParams(new android.widget.AbsListView.LayoutParams(size, size));
		}
		String name = getItem(position);
		// With the default prefix the name "ee_1" looks up the drawable "daily_ee_1";
		// getIdentifier gives 0 when no drawable has that name, and then no image is set.
		int resId = getContext().getResources().getIdentifier(drawablePrefix + name, "drawable",
				getContext().getPackageName());
		if (resId != 0) {
			imageView.setImageResource(resId);
		}
		imageView.setContentDescription(name);
		return imageView;
	}
}
