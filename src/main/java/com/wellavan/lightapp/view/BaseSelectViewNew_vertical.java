/*
 * Pick-list field built on CMCustomView that keeps the offered items and its own copy of the
 * picked items. Setters replace either list and call refresh, which writes the picked texts into
 * the content view and shows the clear link only while it is enabled, the field is editable and
 * something is picked. User picks arrive through onPicked, which stores them and then tells the
 * listener, while programmatic setters never tell it. getValue and getSelectedId join texts or
 * keys with the separator, but the shown text always uses its own full-width comma.
 */
package com.wellavan.lightapp.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.dailyreport.model.Selectable;
import com.wellavan.lightapp.kehu.view.CMCustomView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pick-list field, label above the value. A tap opens the list of value items; a single pick
 * closes it at once, a multiple pick is taken with the list's done link.
 */
public class BaseSelectViewNew_vertical extends CMCustomView {

	/**
	 * Told after the user changed the picked items.
	 */
	public interface OnSelectListener {
		void onSelected(List<Selectable> selected);
	}

	/**
	 * Takes a tap on the field instead of the built-in list.
	 */
	public interface ClickListener {
		void onClick();
	}

	/**
	 * Replaced, never appended, by setValueItems; it starts empty.
	 */
	List<Selectable> valueItems = new ArrayList<Selectable>();
	List<Selectable> selectedItems = new ArrayList<Selectable>();
	boolean multiple;
	/**
	 * Default separator for getValue and getSelectedId only; the shown text ignores it.
	 */
	String separate = ",";
	boolean showClear;
	TextView clearView;
	OnSelectListener selectListener;
	ClickListener clickCallback;
	/**
	 * The last list opened by showSelect; onSpanClick reads and closes it, so onSpanClick must
	 * only run while that list is open.
	 */
	SelectPopup popup;

	public BaseSelectViewNew_vertical(Context context) {
		this(context, null);
	}

	public BaseSelectViewNew_vertical(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.base_select_view_vertical);
	}

	/**
	 * For fields built in code; editable false makes the field read-only from the start.
	 */
	public BaseSelectViewNew_vertical(Context context, AttributeSet attrs, boolean editable) {
		this(context, attrs);
		// Runs after the default layout is inflated, so the refresh inside setEditable can already
		// reach clearView.
		setEditable(editable);
	}

	/**
	 * Shared by every constructor and by subclasses, which pass their own layout. That layout must
	 * contain the view with id bsv_tv_clear, because the clear link is looked up and wired here
	 * without a check.
	 */
	protected BaseSelectViewNew_vertical(Context context, AttributeSet attrs, int layoutId) {
		super(context, attrs);
		setOrientation(VERTICAL);
		View view = LayoutInflater.from(context).inflate(layoutId, this, true);
		bindCommonViews(view);
		clearView = (TextView) view.findViewById(R.id.bsv_tv_clear);
		clearView.setOnClickListener(new SelectClearClickListener(this));
		setOnClickListener(new BaseSelectViewClickListener(this));
	}

	/**
	 * The items the list offers.
	 */
	public void setValueItems(List<? extends Selectable> items) {
		// A new list each time, so later changes to the caller's list do not reach the field; null
		// leaves it empty.
		valueItems = new ArrayList<Selectable>();
		if (items != null) {
			valueItems.addAll(items);
		}
	}

	/**
	 * Picks one item; null clears the field. The listener is not told.
	 */
	public void setSelectedItem(Selectable item) {
		List<Selectable> items = new ArrayList<Selectable>();
		if (item != null) {
			items.add(item);
		}
		setSelectedItems(items);
	}

	/**
	 * Picks the given items; null clears the field. The listener is not told.
	 */
	public void setSelectedItems(List<? extends Selectable> items) {
		// Copied for the same reason as in setValueItems, then refresh updates the shown text and
		// the clear link.
		selectedItems = new ArrayList<Selectable>();
		if (items != null) {
			selectedItems.addAll(items);
		}
		refresh();
	}

	/**
	 * Returns the field's own list, not a copy. Changing it directly skips refresh, so the shown
	 * text stays as it was.
	 */
	public List<Selectable> getSelectedItems() {
		return selectedItems;
	}

	/** The shown texts of the picked items (callers: diaobodan). */
	public CharSequence getSelectedLabel() {
		return getValue();
	}

	/**
	 * The keys of the picked items joined by the separator; "" when nothing is picked.
	 */
	public String getSelectedId() {
		// Example: picked keys "1" and "2" with the default separator give "1,2"; a single item
		// gives its key alone.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < selectedItems.size(); i++) {
			if (i > 0) {
				sb.append(separate);
			}
			sb.append(selectedItems.get(i).getKey());
		}
		return sb.toString();
	}

	/**
	 * The shown texts of the picked items joined by the separator; "" when nothing is picked.
	 */
	@Override
	public String getValue() {
		return join(separate);
	}

	@Override
	public void clearValue() {
		// Goes through setSelectedItem, so the listener is not told of the clearing.
		setSelectedItem(null);
	}

	/**
	 * Separator of several picked items in getValue and getSelectedId.
	 */
	public void setSeparate(String separate) {
		this.separate = separate;
	}

	public void setShowClear(boolean showClear) {
		this.showClear = showClear;
		refresh();
	}

	@Override
	public void setEditable(boolean editable) {
		super.setEditable(editable);
		refresh();
	}

	public void setOnSelectListener(OnSelectListener listener) {
		selectListener = listener;
	}

	public void setClickCallback(ClickListener callback) {
		clickCallback = callback;
	}

	/**
	 * Opens the list of value items with the picked ones checked.
	 */
	public void showSelect() {
		popup = new SelectPopup(this, labelView.getText());
		popup.show();
	}

	/**
	 * Done link of a multiple pick: takes the checked items.
	 */
	void onSpanClick() {
		onPicked(popup.getCheckedItems());
		popup.dismiss();
	}

	/**
	 * Takes the user's pick and tells the listener.
	 */
	void onPicked(List<Selectable> items) {
		// setSelectedItems copies the list, so the listener below receives the field's stored list
		// rather than the argument.
		setSelectedItems(items);
		if (selectListener != null) {
			selectListener.onSelected(selectedItems);
		}
	}

	/**
	 * Matches by key, not by object identity, so an item rebuilt with the same key counts as
	 * picked. TextUtils.equals also treats two null keys as equal.
	 */
	boolean isSelected(Selectable item) {
		for (Selectable s : selectedItems) {
			if (TextUtils.equals(s.getKey(), item.getKey())) {
				return true;
			}
		}
		return false;
	}

	private void refresh() {
		// The shown text always uses the full-width comma. Items "A" and "B" show as "A，B", while
		// getValue gives "A,B" with the default separator.
		contentView.setText(join("，"));
		// The clear link hides once the field turns read-only or empty, which is why setEditable
		// and setShowClear also call refresh.
		clearView.setVisibility(showClear && editable && selectedItems.size() > 0 ? View.VISIBLE : View.GONE);
	}

	private String join(String sep) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < selectedItems.size(); i++) {
			if (i > 0) {
				sb.append(sep);
			}
			// Each item's toString supplies its shown text.
			sb.append(selectedItems.get(i).toString());
		}
		return sb.toString();
	}
}
