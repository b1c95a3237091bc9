/*
 * Turns the field's value, a comma-separated list of addresses, into one thumbnail per non-empty
 * address, each loaded by Picasso into a view inflated from base_image_item. The value string is
 * kept exactly as given, except that null becomes empty, and getValue returns it unchanged.
 */
package com.wellavan.lightapp.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.view.CMCustomView;

/**
 * Read-only picture field: label above a row of thumbnails, one per address in the value.
 */
public class BaseImageView extends CMCustomView {

	private final View titleLayout;
	private final LinearLayout imageLayout;
	private String value = "";

	public BaseImageView(Context context) {
		this(context, null);
	}

	public BaseImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		View view = LayoutInflater.from(context).inflate(R.layout.base_image_view, this, true);
		bindCommonViews(view);
		titleLayout = view.findViewById(R.id.lv_ll_title);
		imageLayout = (LinearLayout) view.findViewById(R.id.biv_ll_images);
	}

	public void setTitleVisible(boolean visible) {
		titleLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Shows the pictures of a comma-separated list of addresses.
	 */
	@Override
	public void setValue(String value) {
		this.value = value == null ? "" : value;
		// Old thumbnails are removed first, so each call shows only the new list.
		imageLayout.removeAllViews();
		for (String url : this.value.split(",")) {
			// Empty pieces from doubled, leading or trailing commas are skipped, so ",a,,b" shows
			// two images; spaces around an address are not trimmed.
			if (!TextUtils.isEmpty(url)) {
				ImageView iv = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.base_image_item, imageLayout, false);
				// Shows widget_image_loading while the image loads and widget_image_failed if
				// loading fails.
				Picasso.with(getContext()).load(url).placeholder(R.drawable.widget_image_loading)
						.error(R.drawable.widget_image_failed).into(iv);
				imageLayout.addView(iv);
			}
		}
	}

	@Override
	public String getValue() {
		return value;
	}
}
