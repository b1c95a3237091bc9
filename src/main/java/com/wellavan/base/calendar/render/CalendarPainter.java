package com.wellavan.base.calendar.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 日历绘制图层
 */
public class CalendarPainter {

	/**
	 * 绘制背景
	 * 
	 * @param canvas
	 * @param dstRect
	 * @param paint
	 */
	public void drawBackground(Canvas canvas, Rect dstRect, Paint paint) {}

	/**
	 * 绘制背景
	 * 
	 * @param canvas
	 * @param dstRect
	 * @param paint
	 * @param dateTag
	 */
	public void drawBackground(Canvas canvas, Rect dstRect, Paint paint,
			String dateTag) {
		// Each dateTag overload drops the tag and forwards to the plain overload, so a subclass
		// may override either form. The plain forms draw nothing here.
		drawBackground(canvas, dstRect, paint);
	}

	/**
	 * 绘制头部
	 * 
	 * @param canvas
	 * @param dstRect
	 * @param paint
	 */
	public void drawHeader(Canvas canvas, Rect dstRect, Paint paint) {}
	
	/**
	 * 绘制头部
	 * 
	 * @param canvas
	 * @param dstRect
	 * @param paint
	 * @param dateTag
	 */
	public void drawHeader(Canvas canvas, Rect dstRect, Paint paint,
			String dateTag) {
		// The tag is ignored unless a subclass overrides this overload.
		drawHeader(canvas, dstRect, paint);
	}

	/**
	 * 绘制内容
	 * 
	 * @param canvas
	 * @param dstRect
	 * @param paint
	 */
	public void drawContent(Canvas canvas, Rect dstRect, Paint paint) {}

	/**
	 * 绘制内容
	 * 
	 * @param canvas
	 * @param dstRect
	 * @param paint
	 * @param dateTag
	 */
	public void drawContent(Canvas canvas, Rect dstRect, Paint paint,
			String dateTag) {
		// Forwards without the tag; override this overload to draw per date.
		drawContent(canvas, dstRect, paint);
	}

	/**
	 * 绘制装饰
	 * 
	 * @param canvas
	 * @param dstRect
	 * @param paint
	 */
	public void drawDecoration(Canvas canvas, Rect dstRect, Paint paint) {}
	
	/**
	 * 绘制装饰
	 * 
	 * @param canvas
	 * @param dstRect
	 * @param paint
	 * @param dateTag
	 */
	public void drawDecoration(Canvas canvas, Rect dstRect, Paint paint,
			String dateTag) {
		// Forwards without the tag, as the other layers do.
		drawDecoration(canvas, dstRect, paint);
	}

	/**
	 * 绘制遮罩（浮层）
	 * 
	 * @param canvas
	 * @param dstRect
	 * @param paint
	 */
	public void drawOverlay(Canvas canvas, Rect dstRect, Paint paint) {}
	
	/**
	 * 绘制遮罩（浮层）
	 * 
	 * @param canvas
	 * @param dstRect
	 * @param paint
	 * @param dateTag
	 */
	public void drawOverlay(Canvas canvas, Rect dstRect, Paint paint,
			String dateTag) {
		// Forwards without the tag, as the other layers do.
		drawOverlay(canvas, dstRect, paint);
	}

	/**
	 * 绘制前景
	 * 
	 * @param canvas
	 * @param dstRect
	 * @param paint
	 */
	public void drawForeground(Canvas canvas, Rect dstRect, Paint paint) {}
	
	/**
	 * 绘制前景
	 * 
	 * @param canvas
	 * @param dstRect
	 * @param paint
	 * @param dateTag
	 */
	public void drawForeground(Canvas canvas, Rect dstRect, Paint paint,
			String dateTag) {
		// Forwards without the tag, as the other layers do.
		drawForeground(canvas, dstRect, paint);
	}
}
