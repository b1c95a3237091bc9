/*
 * Builds a full-screen popup from the action_sheet layout, and setItems adds the item rows under
 * as_ll_items. Every clickable part gets an ActionSheetClickListener carrying an index: the root
 * view and the cancel text use -1, and each item uses its array position. The single listener
 * given to setItems receives item taps, cancels and, through ActionSheetDismissListener, every
 * dismissal, so nothing is reported until setItems has set it.
 */
package com.wellavan.lightapp.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

/**
 * Bottom sheet of text items above a cancel button. Item taps go to the listener, which closes
 * the sheet itself; cancel and a tap outside the items close it here.
 */
public class ActionSheet extends PopupWindow {

	public interface ActionSheetListener {
		void onCancel();

		void onDismiss();

		void onItemClick(int index);
	}

	private final Context context;
	private final LinearLayout itemLayout;
	ActionSheetListener listener;

	public ActionSheet(Context context) {
		super(context);
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.action_sheet, null);
		itemLayout = (LinearLayout) view.findViewById(R.id.as_ll_items);
		view.findViewById(R.id.as_tv_cancel).setOnClickListener(new ActionSheetClickListener(this, -1));
		// The root fills the screen, so a tap anywhere the item rows do not take counts as a
		// cancel; item rows have their own click listeners and so take their taps first.
		view.setOnClickListener(new ActionSheetClickListener(this, -1));
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Focusable so the popup receives key events such as Back.
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
		setOnDismissListener(new ActionSheetDismissListener(this));
	}

	/**
	 * Replaces the items; index i of the array is reported as onItemClick(i).
	 */
	public void setItems(String[] items, ActionSheetListener listener) {
		this.listener = listener;
		itemLayout.removeAllViews();
		for (int i = 0; i < items.length; i++) {
			TextView itemView = (TextView) LayoutInflater.from(context).inflate(R.layout.action_sheet_item, itemLayout, false);
			itemView.setText(items[i]);
			itemView.setOnClickListener(new ActionSheetClickListener(this, i));
			itemLayout.addView(itemView);
		}
	}

	/**
	 * Colours only the rows already present, so call it after setItems; a colour string that
	 * Color.parseColor cannot read throws.
	 */
	public void setItemTextColor(String color) {
		int c = Color.parseColor(color);
		for (int i = 0; i < itemLayout.getChildCount(); i++) {
			((TextView) itemLayout.getChildAt(i)).setTextColor(c);
		}
	}

	/**
	 * Cancel: tells the listener, then closes once the click has been handled.
	 */
	void cancel() {
		if (listener != null) {
			listener.onCancel();
		}
		getContentView().post(new CallbackRunnable(this));
	}
}
