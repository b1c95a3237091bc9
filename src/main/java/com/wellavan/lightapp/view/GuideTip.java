/*
 * Inflates guide_tip into a popup and keeps the anchor. On show it picks the visible arrow, aligns
 * it, measures the content and computes a screen position from the anchor's on-screen location. dp
 * converts the caller's dp sizes to pixels with the display density. Taps on the bubble go to
 * GuideTipClickListener.
 */
package com.wellavan.lightapp.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

/**
 * One-time hint bubble pointing at a view. A tap anywhere closes it.
 */
public class GuideTip extends PopupWindow {

	/**
	 * Which edge of the anchor the bubble lines up with.
	 */
	public enum HorizontalAlign {
		LEFT, RIGHT
	}

	/**
	 * Where the bubble's arrow sits: TOP puts the bubble below the anchor, BOTTOM above it.
	 */
	public enum VerticalAlign {
		TOP, BOTTOM
	}

	private final Context context;
	private final View anchor;
	private final TextView tipView;
	private final View topArrow;
	private final View bottomArrow;

	public GuideTip(Context context, View anchor) {
		super(context);
		this.context = context;
		this.anchor = anchor;
		View view = LayoutInflater.from(context).inflate(R.layout.guide_tip, null);
		tipView = (TextView) view.findViewById(R.id.gt_tv_tip);
		topArrow = view.findViewById(R.id.gt_v_arrow_top);
		bottomArrow = view.findViewById(R.id.gt_v_arrow_bottom);
		view.setOnClickListener(new GuideTipClickListener(this));
		setContentView(view);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A fully transparent ColorDrawable, so only the inflated layout is visible.
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		// Because the popup is focusable and outside-touchable, back and touches outside it close
		// it.
		setFocusable(true);
	}

	public void setTip(String tip) {
		tipView.setText(tip);
	}

	/**
	 * Shows the bubble widthDp wide next to the anchor, moved by the given dp offsets.
	 */
	public void show(HorizontalAlign horizontal, VerticalAlign vertical, int widthDp, int xOffDp, int yOffDp) {
		int width = dp(widthDp);
		setWidth(width);
		boolean below = vertical == VerticalAlign.TOP;
		topArrow.setVisibility(below ? View.VISIBLE : View.GONE);
		bottomArrow.setVisibility(below ? View.GONE : View.VISIBLE);
		int arrowGravity = horizontal == HorizontalAlign.RIGHT ? Gravity.RIGHT : Gravity.LEFT;
		((LinearLayout.LayoutParams) topArrow.getLayoutParams()).gravity = arrowGravity;
		((LinearLayout.LayoutParams) bottomArrow.getLayoutParams()).gravity = arrowGravity;

		View content = getContentView();
		// The height is measured before showing because a bubble placed above the anchor needs it;
		// width is exact and height is unbounded.
		content.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		// Example: for an anchor at x 100 that is 200 wide and a 160 px bubble, RIGHT gives x 140
		// so both right edges meet, and LEFT gives 100.
		int x = horizontal == HorizontalAlign.RIGHT ? location[0] + anchor.getWidth() - width : location[0];
		// Below puts the bubble's top at the anchor's bottom; above subtracts the measured height
		// from the anchor's top, e.g. 500 - 120 = 380.
		int y = below ? location[1] + anchor.getHeight() : location[1] - content.getMeasuredHeight();
		showAtLocation(anchor, Gravity.NO_GRAVITY, x + dp(xOffDp), y + dp(yOffDp));
	}

	private int dp(int value) {
		// Scales by display density and truncates, e.g. 15 dp at density 1.5 gives 22 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
	}
}
