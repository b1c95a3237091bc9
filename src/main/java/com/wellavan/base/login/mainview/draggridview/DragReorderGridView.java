/*
 * A shortcut grid with long-press reordering. Long-pressing any item except the add entry turns on
 * edit mode in the grid and the DragGridAdapter, and starts a drag. While dragging, onTouchEvent
 * consumes all touches. On release it reports a move to the item under the finger through
 * DragReorderCallback, then ends the drag. Edit mode stays on until exitEditMode. Delete taps come
 * back through removeAt.
 */
package com.wellavan.base.login.mainview.draggridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.wellavan.base.login.model.AppMenuInfo;

/**
 * 快捷方式网格：长按进入编辑状态（显示删除标记）并开始拖动，松开时把拖动项移到松开处
 */
public class DragReorderGridView extends GridView implements AdapterView.OnItemLongClickListener {
	private boolean editMode = false;
	private boolean dragging = false;
	/**
	 * The item the drag started from. It is set on long press and read on release.
	 */
	private int dragPosition = INVALID_POSITION;
	private DragReorderCallback callback;
	private ItemRemovedListener removedListener;

	public DragReorderGridView(Context context) {
		this(context, null);
	}

	public DragReorderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(this);
	}

	public void setDragReorderCallback(DragReorderCallback callback) {
		this.callback = callback;
	}

	public void setItemRemovedListener(ItemRemovedListener listener) {
		this.removedListener = listener;
	}

	public boolean isEditMode() {
		return editMode;
	}

	public void exitEditMode() {
		editMode = false;
		dragging = false;
		if (getAdapter() instanceof DragGridAdapter) {
			((DragGridAdapter) getAdapter()).setEditMode(false);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Assumes a DragGridAdapter. The add entry (menuType 0) cannot start editing or dragging.
		AppMenuInfo menu = (AppMenuInfo) getAdapter().getItem(position);
		if (menu.menuType == 0) {
			return false;
		}
		editMode = true;
		dragging = true;
		dragPosition = position;
		((DragGridAdapter) getAdapter()).setEditMode(true);
		if (callback != null) {
			callback.startDrag();
		}
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Outside a drag the grid scrolls and clicks as usual.
		if (!dragging) {
			return super.onTouchEvent(ev);
		}
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			dragging = false;
			// The release point is mapped to a grid position.
			int endPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
			// A move is reported only for a real release (not a cancel) over a different item that
			// is not the add entry. Dropping on empty space reports nothing.
			if (action == MotionEvent.ACTION_UP && endPosition != INVALID_POSITION && endPosition != dragPosition
					&& ((AppMenuInfo) getAdapter().getItem(endPosition)).menuType != 0 && callback != null) {
				callback.moveItem(dragPosition, endPosition);
			}
			// endDrag runs after every release or cancel, whether or not an item moved.
			if (callback != null) {
				callback.endDrag();
			}
		}
		// During a drag every event is consumed, so the grid does not scroll.
		return true;
	}

	/** 点击删除标记 */
	void removeAt(int position) {
		// The callback is told first, then the removal listener. Either can be missing.
		if (callback != null) {
			callback.removeItem(position);
		}
		if (removedListener != null) {
			removedListener.onItemRemoved(position);
		}
	}
}
