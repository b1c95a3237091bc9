/*
 * Draws one line of text twice, each time clipped to one side of a split point, so part of it
 * shows in changeColor and the rest in originColor. setProgress and setDirection move the split
 * and trigger a redraw. onMeasure sizes the view to the text plus padding, and onDraw centres the
 * text in whatever size the parent gives.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 频道标签：文字按进度由正常颜色变为选中颜色。progress 为 0 到 1；direction 0 从左向右变色，1 从右向左，
 * 左右滑动页面时两个相邻标签一个变入、一个变出。
 */
public class ColorTrackView extends View {

	private String text = "";
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int originColor = Color.BLACK;
	private int changeColor = Color.RED;
	private float progress;
	private int direction;

	public ColorTrackView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The default size is 14 sp, converted to pixels with the display metrics.
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
				getResources().getDisplayMetrics()));
	}

	public void setText(CharSequence text) {
		this.text = text == null ? "" : text.toString();
		// The measured size depends on the text width, so layout is requested as well as a redraw.
		requestLayout();
		invalidate();
	}

	public CharSequence getText() {
		return text;
	}

	/** 文字大小（sp） */
	public void setTextSize(float size) {
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
				getResources().getDisplayMetrics()));
		requestLayout();
		invalidate();
	}

	public void setTextOriginColor(int color) {
		originColor = color;
		invalidate();
	}

	public void setTextChangeColor(int color) {
		changeColor = color;
		invalidate();
	}

	public void setProgress(float progress) {
		this.progress = progress;
		invalidate();
	}

	public float getProgress() {
		return progress;
	}

	public void setDirection(int direction) {
		// Does not invalidate; the new direction shows on the next draw, e.g. after setProgress.
		this.direction = direction;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		// The text width is rounded up; resolveSize keeps within an exact or at-most size from the
		// parent.
		int width = (int) Math.ceil(paint.measureText(text)) + getPaddingLeft() + getPaddingRight();
		int height = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float textWidth = paint.measureText(text);
		// Centred across the full width; padding is not taken into account when drawing.
		float left = (getWidth() - textWidth) / 2;
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Vertical centring: with height 40, ascent -14 and descent 4 the baseline is (40 - 4 +
		// 14) / 2 = 25.
		float baseline = (getHeight() - fm.descent - fm.ascent) / 2;
		// 变色部分的分界
		float split = direction == 0 ? left + textWidth * progress : left + textWidth * (1 - progress);
		// Example with left 20, text width 100 and progress 0.3: direction 0 splits at 50, so
		// 0..50 is changeColor; direction 1 splits at 90, so 90..width is changeColor.
		drawPart(canvas, direction == 0 ? changeColor : originColor, left, baseline, 0, split);
		drawPart(canvas, direction == 0 ? originColor : changeColor, left, baseline, split, getWidth());
	}

	private void drawPart(Canvas canvas, int color, float left, float baseline, float from, float to) {
		// save/restore keeps one part's clip from cutting into the next; the paint colour is left
		// as last set.
		canvas.save();
		canvas.clipRect(from, 0, to, getHeight());
		paint.setColor(color);
		canvas.drawText(text, left, baseline, paint);
		canvas.restore();
	}
}
