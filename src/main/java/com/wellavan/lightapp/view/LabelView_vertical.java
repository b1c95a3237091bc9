/*
 * Read-only field built from label_view_vertical that exposes its title row and arrow to callers
 * and holds a CustomerDetailItem it never reads itself.
 */
package com.wellavan.lightapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.adapter.CustomerDetailItem;
import com.wellavan.lightapp.kehu.view.CMCustomView;

/**
 * Read-only field: label above its text, with an optional arrow at the right.
 */
public class LabelView_vertical extends CMCustomView {

	private final View titleLayout;
	private final ImageView arrowIcon;
	private CustomerDetailItem detailItem;

	public LabelView_vertical(Context context) {
		this(context, null);
	}

	public LabelView_vertical(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		View view = LayoutInflater.from(context).inflate(R.layout.label_view_vertical, this, true);
		bindCommonViews(view);
		// The layout must contain lv_ll_title, as setTitleVisible uses it without a null check.
		titleLayout = view.findViewById(R.id.lv_ll_title);
		arrowIcon = (ImageView) view.findViewById(R.id.lv_iv_arrow);
	}

	public void setTitleVisible(boolean visible) {
		// GONE takes the title row out of the layout, so it occupies no space.
		titleLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * The arrow at the right, hidden until a screen shows it.
	 */
	public ImageView getArrowIcon() {
		// This class never changes the arrow's visibility; callers do it through this reference.
		return arrowIcon;
	}

	/**
	 * The customer detail row this field shows.
	 */
	public void setDetailItem(CustomerDetailItem detailItem) {
		this.detailItem = detailItem;
	}

	public CustomerDetailItem getDetailItem() {
		return detailItem;
	}
}
