/*
 * ImageView that paints a fixed color over the drawn image while cover is set; setCover triggers a
 * redraw.
 */
package com.wellavan.lightapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image that can be dimmed by a translucent cover, e.g. while its upload runs or after it failed.
 */
public class MaskImage extends ImageView {

	private boolean cover;

	public MaskImage(Context context) {
		super(context);
	}

	public MaskImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCover(boolean cover) {
		this.cover = cover;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (cover) {
			// Painted after super.onDraw so it lies over the image, not under it.
			canvas.drawColor(Color.parseColor("#80000000"));
		}
	}
}
