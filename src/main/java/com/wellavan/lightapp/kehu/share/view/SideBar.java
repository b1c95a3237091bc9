/*
 * Draws the 28 index letters in equal cells down the view and turns touches into letter changes.
 * dispatchTouchEvent maps the finger's height to a cell and remembers it in touched, so each
 * letter is reported once while the finger stays on it. onDraw highlights that cell until the
 * finger lifts or the gesture is cancelled.
 */
package com.wellavan.lightapp.kehu.share.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Index bar beside a list sorted by letter: "$" (people with an explicit sort order), A to Z and
 * "#". Touching or sliding over a letter reports it and shows it large in the text view set by
 * setTextView until the finger lifts.
 */
public class SideBar extends View {

	public interface SideBarListener {
		void onTouchingLetterChanged(String s);
	}

	public static final String[] LETTERS = { "$", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private final Paint paint = new Paint();
	private SideBarListener listener;
	private TextView letterView;
	/**
	 * Index into LETTERS of the highlighted cell, -1 when none is touched.
	 */
	private int touched = -1;

	public SideBar(Context context) {
		this(context, null);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		// 11 sp by default, turned into pixels with the display's scaled density.
		paint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public void setTextView(TextView letterView) {
		this.letterView = letterView;
	}

	public void setOnTouchingLetterChangedListener(SideBarListener listener) {
		this.listener = listener;
	}

	/** Letter size in sp. */
	public void setTextSize(int sp) {
		paint.setTextSize(sp * getResources().getDisplayMetrics().scaledDensity);
		invalidate();
	}

	/** Letters the list holds; kept for the lists that narrow the bar to them. */
	public String[] filter;

	public void setFilter(String[] letters) {
		filter = letters;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cell = (float) getHeight() / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == touched ? Color.parseColor("#ff9008") : Color.parseColor("#666666"));
			float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
			// The baseline sits at the bottom of the letter's cell; e.g. a 560 px bar gives 20 px
			// cells, and "A" is drawn at 40.
			canvas.drawText(LETTERS[i], x, cell * i + cell, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// e.g. height 560 and y 100 give 100/560*28 = 5, the cell of "E".
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			touched = -1;
			if (letterView != null) {
				letterView.setVisibility(View.INVISIBLE);
			}
		} else if (index != touched && index >= 0 && index < LETTERS.length) {
			// Reached only for a new cell inside the bar, so sliding within one letter reports it
			// once.
			touched = index;
			if (listener != null) {
				listener.onTouchingLetterChanged(LETTERS[index]);
			}
			if (letterView != null) {
				letterView.setText(LETTERS[index]);
				letterView.setVisibility(View.VISIBLE);
			}
		}
		invalidate();
		// Every touch event is consumed, so views behind the bar never receive them.
		return true;
	}
}
