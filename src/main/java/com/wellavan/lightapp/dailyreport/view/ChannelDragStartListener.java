/*
 * Starts dragging a grid cell on long press. It records the pressed position on the grid, computes
 * cell size and row count, snapshots the cell into a bitmap, vibrates, and hands the bitmap and
 * the raw touch point to the grid's startDrag and prepareDrag. The grid fields written here are
 * the state that the grid's own drag code reads afterwards.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

class ChannelDragStartListener implements AdapterView.OnItemLongClickListener {
	final ChanelGridView grid;
	/**
	 * Motion event captured when this listener was built; its coordinates stand for the press
	 * point.
	 */
	final MotionEvent ev;

	ChannelDragStartListener(ChanelGridView grid, MotionEvent ev) {
		this.grid = grid;
		this.ev = ev;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
        boolean ret = false;
	    int x = (int)ev.getX();
        int y = (int)ev.getY();
        grid.longPressPosition = position;
        grid.dragPosition = position;
        
        // Position 0 cannot be dragged; returning false leaves the long press unconsumed.
        if(grid.longPressPosition < 1) {
        	return ret;
        }
        // getChildAt counts only visible children, so the first visible position is subtracted
        // from the adapter position.
        ViewGroup item = (ViewGroup)grid.getChildAt(grid.dragPosition - grid.getFirstVisiblePosition());
        TextView titleView = (TextView)item.findViewById(R.id.chanel_item_text);
        titleView.setSelected(true);
        titleView.setEnabled(false);

        grid.itemHeight = item.getHeight();
        grid.itemWidth = item.getWidth();
        grid.itemCount = grid.getCount();
        // Rows are rounded up: 10 items in 4 columns gives 2 full rows with remainder 2, so 3
        // rows.
        grid.rowCount = grid.itemCount / grid.numColumns;
        grid.remainder = grid.itemCount % grid.numColumns;

        if(grid.remainder != 0) {
        	grid.rowCount = grid.rowCount + 1;
        }
        if(grid.dragPosition != AdapterView.INVALID_POSITION) {
                // Offset of the last touch from the cell's top-left corner.
                grid.offsetX = grid.lastTouchX - item.getLeft();
                grid.offsetY = grid.lastTouchY - item.getTop();
                // Difference between the screen and view-local coordinates of the press.
                grid.touchOffsetX = (int)(ev.getRawX() - x);
                grid.touchOffsetY = (int)(ev.getRawY() - y);
                grid.dragView = item;
                // Clearing and re-enabling the drawing cache makes the snapshot match the cell's
                // current look, including the selected, disabled title set above.
                item.destroyDrawingCache();
                item.setDrawingCacheEnabled(true);
                Bitmap bm = Bitmap.createBitmap(item.getDrawingCache());               
                grid.vibrator.vibrate(50);
                grid.startDrag(bm, (int)ev.getRawX(),(int)ev.getRawY());
                grid.prepareDrag();
                // The real cell is hidden so that only the floating copy shows while dragging.
                item.setVisibility(View.INVISIBLE);
                ret = true;
                // Grid scrolling is switched off and the parent is told not to intercept touches,
                // so the drag gesture stays with the grid.
                grid.canScroll = false;
          //禁止父容器拦截触摸事件
				grid.requestDisallowInterceptTouchEvent(true);
				
		}
		return ret;
	}

}
