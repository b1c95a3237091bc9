/*
 * Shows the chosen option as its own text and, on tap, offers the options in a plain AlertDialog.
 * setValueItems copies the options into valueItems; showOptions labels each one by toString and
 * maps the tapped row back to the same index in that list. Only a pick in the dialog calls the
 * change listener; setSelectedItem alone does not.
 */
package com.wellavan.lightapp.syorder.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.wellavan.lightapp.dailyreport.model.Selectable;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择（如商品单位）：显示所选项，点击弹出可选项，选中后回调。
 */
public class SySpinnerView extends TextView {

	/** 选中回调，列表里只有所选的一项 */
	public interface SpinnerSelectListener {
		void onSpinnerSelected(List<Selectable> selectedItems);
	}

	/**
	 * Private copy of the options, so later changes to the caller's list do not reach the dialog.
	 */
	private final List<Selectable> valueItems = new ArrayList<Selectable>();
	private SpinnerSelectListener changeListener;

	public SySpinnerView(Context context) {
		this(context, null);
	}

	public SySpinnerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new SpinnerClickListener(this));
	}

	public void setContentSize(float px) {
		setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
	}

	public void setOnChangeListener(SpinnerSelectListener listener) {
		changeListener = listener;
	}

	public void setValueItems(List<Selectable> items) {
		valueItems.clear();
		if (items != null) {
			valueItems.addAll(items);
		}
	}

	public void setSelectedItem(Selectable item) {
		setText(item == null ? "" : item.toString());
	}

	/** 弹出可选项；没有可选项时不弹 */
	void showOptions() {
		if (valueItems.isEmpty()) {
			return;
		}
		String[] labels = new String[valueItems.size()];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = valueItems.get(i).toString();
		}
		new AlertDialog.Builder(getContext()).setItems(labels, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is the row index in labels, built in valueItems order, so it picks the
				// matching object; tapping the second row selects valueItems.get(1).
				setSelectedItem(valueItems.get(which));
				if (changeListener != null) {
					List<Selectable> selected = new ArrayList<Selectable>();
					selected.add(valueItems.get(which));
					changeListener.onSpinnerSelected(selected);
				}
			}
		}).show();
	}
}
