/*
 * Keeps the picked objects in selectedList and shows only their count through the bsm_count
 * string, or nothing when the list is empty. setSelectedList is the single place that rewrites the
 * list and the text; onPicked, removeSelected and clearSelection call it and then tell the
 * listener the new size, while setSelectedList alone stays silent.
 */
package com.wellavan.lightapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.view.CMCustomView;

import java.util.ArrayList;
import java.util.List;

/**
 * Field holding several picked objects, e.g. customers of a visit plan, shown as their count.
 * Subclasses open their picker and hand its answer to onPicked.
 */
public class BaseSelectMultView extends CMCustomView {

	/**
	 * Told after the picked objects changed, with their new count.
	 */
	public interface OnSelectChangeListener {
		void onSelectChanged(int count);
	}

	final List<Object> selectedList = new ArrayList<Object>();
	OnSelectChangeListener selectChangeListener;

	public BaseSelectMultView(Context context) {
		this(context, null);
	}

	public BaseSelectMultView(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.base_select_mult_view);
	}

	protected BaseSelectMultView(Context context, AttributeSet attrs, int layoutId) {
		super(context, attrs);
		setOrientation(VERTICAL);
		View view = LayoutInflater.from(context).inflate(layoutId, this, true);
		bindCommonViews(view);
	}

	/**
	 * Returns the live list, not a copy, so passing it straight back to setSelectedList would
	 * clear it first and leave it empty.
	 */
	public List<?> getSelectedList() {
		return selectedList;
	}

	/**
	 * Shows the given objects as picked; null clears the field. The listener is not told.
	 */
	public void setSelectedList(List<?> list) {
		selectedList.clear();
		if (list != null) {
			selectedList.addAll(list);
		}
		contentView.setText(selectedList.isEmpty() ? "" : getContext().getString(R.string.bsm_count, selectedList.size()));
	}

	/**
	 * Takes the picker's answer and tells the listener.
	 */
	protected void onPicked(List<?> list) {
		setSelectedList(list);
		notifyChanged();
	}

	public void removeSelected(Object item) {
		selectedList.remove(item);
		// Passes a copy because setSelectedList clears selectedList before adding, which would
		// empty a list passed in as itself. remove uses equals and drops only the first match; the
		// listener is told even when nothing was removed.
		setSelectedList(new ArrayList<Object>(selectedList));
		notifyChanged();
	}

	public void clearSelection() {
		setSelectedList(null);
		notifyChanged();
	}

	@Override
	public void clearValue() {
		clearSelection();
	}

	public void setOnSelectChangeListener(OnSelectChangeListener listener) {
		selectChangeListener = listener;
	}

	void notifyChanged() {
		if (selectChangeListener != null) {
			selectChangeListener.onSelectChanged(selectedList.size());
		}
	}
}
