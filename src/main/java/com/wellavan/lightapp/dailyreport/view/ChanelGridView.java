/*
 * Keeps the drag state for reordering channels in package-private fields that other classes in the
 * package can read and set, and owns the floating drag image. startDrag adds an ImageView window
 * at the touch point, stopDrag removes it, and prepareDrag resets the move positions to the
 * pressed item.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * 用户已选的频道（频道编辑中的“我的频道”）。放在可滚动的频道编辑页中，按全部条目的高度显示。
 * 长按（ChannelDragStartListener）时条目的图像浮在手指下拖动，移动动画结束时
 * （ChanelGridViewAnimationListener）条目在适配器中换位。
 */
public class ChanelGridView extends GridView {
	/** 长按和正在拖动的条目 */
	int longPressPosition = INVALID_POSITION;
	int dragPosition = INVALID_POSITION;
	/** 移动的起点、终点和当前位置 */
	int fromPosition;
	int toPosition;
	int currentPosition;
	/** 正在播放移动动画；最后一个动画的 toString，它结束时才换位 */
	boolean animating;
	String animationTag = "";
	int itemHeight;
	int itemWidth;
	int itemCount;
	int rowCount;
	int remainder;
	int numColumns = 4;
	/** 手指在条目内和网格在屏幕上的偏移 */
	int offsetX;
	int offsetY;
	int lastTouchX;
	int lastTouchY;
	int touchOffsetX;
	int touchOffsetY;
	View dragView;
	boolean canScroll = true;
	Vibrator vibrator;
	private ImageView dragImageView;
	private WindowManager windowManager;
	private WindowManager.LayoutParams dragParams;

	public ChanelGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	@Override
	public void setNumColumns(int numColumns) {
		super.setNumColumns(numColumns);
		this.numColumns = numColumns;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST height of Integer.MAX_VALUE >> 2 lets the grid measure all its rows instead
		// of scrolling; the shift keeps the size within the bits MeasureSpec has for it.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	/**
	 * 条目的图像浮在 (rawX, rawY) 处
	 */
	void startDrag(Bitmap bitmap, int rawX, int rawY) {
		// Any previous floating image is removed first, so only one exists at a time.
		stopDrag();
		dragParams = new WindowManager.LayoutParams();
		dragParams.gravity = Gravity.TOP | Gravity.LEFT;
		// Subtracting offsetX and offsetY, which must already be set, places the window relative
		// to the raw touch point.
		dragParams.x = rawX - offsetX;
		dragParams.y = rawY - offsetY;
		// The image is drawn 10% larger: a 200 by 80 bitmap gets a 220 by 88 window.
		dragParams.width = (int) (bitmap.getWidth() * 1.1f);
		dragParams.height = (int) (bitmap.getHeight() * 1.1f);
		// The window takes neither focus nor touches, so move events keep going to the grid below
		// it.
		dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		dragParams.format = PixelFormat.TRANSLUCENT;
		dragImageView = new ImageView(getContext());
		dragImageView.setImageBitmap(bitmap);
		windowManager.addView(dragImageView, dragParams);
	}

	/**
	 * 拖动从长按的条目开始
	 */
	void prepareDrag() {
		// Call this after dragPosition is set; from, current and to then all start at the pressed
		// item, so no move is pending yet.
		fromPosition = dragPosition;
		currentPosition = dragPosition;
		toPosition = dragPosition;
	}

	/**
	 * 去掉浮动的图像，恢复滚动
	 */
	void stopDrag() {
		if (dragImageView != null) {
			windowManager.removeView(dragImageView);
			dragImageView = null;
		}
		// Scrolling is turned back on even when no image was showing.
		canScroll = true;
	}
}
