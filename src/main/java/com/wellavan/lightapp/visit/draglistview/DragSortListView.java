package com.wellavan.lightapp.visit.draglistview;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose rows can be moved to another place or removed. The moves reach the listeners
 * given here: a DropListener or a DragSortListener on a move, a RemoveListener on a removal.
 * Dragging by touch goes through moveItem/removeItem.
 */
public class DragSortListView extends ListView {

	/** Speed factor of the auto scroll while a row is dragged near an edge. */
	float slideSpeed = 0.5f;
	private DropListener dropListener;
	private DragSortListener dragSortListener;
	private RemoveListener removeListener;
	private WrapperAdapter wrapperAdapter;
	/** The row the finger went down on, set by SwipeController. */
	int touchPosition = INVALID_POSITION;

	public DragSortListView(Context context) {
		super(context);
	}

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface DropListener {
		void drop(int from, int to);
	}

	public interface RemoveListener {
		void onItemRemove(int which);
	}

	/** Listener of a finished drag-sort move. */
	public interface DragSortListener {
		void drop(int from, int to);
	}

	public interface FloatViewManager {
		View onCreateFloatView(int position);

		void onDragFloatView(View floatView, Point location, Point touch);

		void onDestroyFloatView(View floatView);
	}

	public interface ScrollSpeedProfile {
		float computeSpeed(float pos, long deltaT);
	}

	public void setDropListener(DropListener l) {
		dropListener = l;
	}

	public void setDragSortListener(DragSortListener l) {
		dragSortListener = l;
	}

	public void setRemoveListener(RemoveListener l) {
		removeListener = l;
	}

	/**
	 * Moves the row at from to to, as a finished drag does.
	 */
	public void moveItem(int from, int to) {
		if (dropListener != null) {
			dropListener.drop(from, to);
		}
		if (dragSortListener != null) {
			dragSortListener.drop(from, to);
		}
	}

	/**
	 * Removes the row at which, as a swipe out does.
	 */
	public void removeItem(int which) {
		if (removeListener != null) {
			removeListener.onItemRemove(which);
		}
	}

	/**
	 * Ends a swipe of the row under the finger: a fling far enough removes it.
	 */
	public void animateOut(boolean remove, float velocityX) {
		int position = touchPosition;
		if (remove && position != INVALID_POSITION) {
			removeItem(position);
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		wrapperAdapter = adapter == null ? null : new WrapperAdapter(adapter);
		super.setAdapter(wrapperAdapter);
	}

	/**
	 * Passes the rows of the given adapter through and repeats its change events.
	 */
	public class WrapperAdapter extends BaseAdapter {
		private final ListAdapter adapter;

		public WrapperAdapter(ListAdapter adapter) {
			this.adapter = adapter;
			adapter.registerDataSetObserver(new AdapterDataObserver(this, DragSortListView.this));
		}

		public ListAdapter getAdapter() {
			return adapter;
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return adapter.getView(position, convertView, parent);
		}
	}
}
