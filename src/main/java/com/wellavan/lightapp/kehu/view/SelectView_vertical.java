/*
 * A single-choice field whose choices are a "#"-separated string. setSelectItem stores the string
 * and setSelectViewListener installs a click handler. showPopup splits the string and shows an
 * AlertDialog, and the picked entry is written through the inherited setValue.
 */
package com.wellavan.lightapp.kehu.view;

import com.welmerex.shennongke.client.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import com.wellavan.compons.view.ConfirmDialog;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A field picking one of a list of values.
 */
public class SelectView_vertical extends CMCustomView {

	public SelectView_vertical(Context context) {
		this(context, null);
	}

	public SelectView_vertical(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		View view = LayoutInflater.from(context).inflate(R.layout.cm_field_select, this, true);
		bindCommonViews(view);
	}

	public TextView valueText;

	public String cacheId = "";

	public String getCacheId() {
		return cacheId;
	}

	public String getFieldKey() {
		return code;
	}
	public ConfirmDialog tipsDialog;
	public java.util.ArrayList<Object> items;
	public ActionCallback emptyCallback;

	public void showSelectList() {
	}
	public boolean showClear;
	public boolean editEnabled;
	public View clearButton;
	public View arrowView;

	/**
	 * Hears the field being opened (e.g. to load its choices first).
	 */
	public interface SelectViewListener {
		void onShow();
	}

	public SelectViewListener selectViewListener;
	/** The choices, "#"-separated, as setSelectItem got them. */
	String selectItems = "";

	public void setSelectViewListener(SelectViewListener listener) {
		this.selectViewListener = listener;
		// Each call installs a fresh click listener on the whole field, replacing the previous
		// one.
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an editable field reacts. A set listener takes the tap instead of the
				// popup, for example to load choices first; with no listener the built-in popup
				// opens.
				if (editable && selectViewListener != null) {
					selectViewListener.onShow();
				} else if (editable) {
					showPopup();
				}
			}
		});
	}

	/**
	 * Sets the choices: "A#B#C".
	 */
	public void setSelectItem(String items) {
		// null is stored as "", so showPopup never splits null.
		selectItems = items == null ? "" : items;
	}

	/**
	 * Shows the choices; picking one sets it as the value.
	 */
	public void showPopup() {
		// The empty case is handled apart because "".split("#") yields one empty string, which
		// would show one blank choice. "A#B#C" gives three choices, and a trailing "#" adds none
		// because split drops trailing empty strings.
		final String[] choices = selectItems.length() == 0 ? new String[0] : selectItems.split("#");
		new android.app.AlertDialog.Builder(getContext()).setTitle(getLabel())
				.setItems(choices, new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(android.content.DialogInterface dialog, int which) {
						// which indexes the same array passed to setItems, so it is always in
						// range.
						setValue(choices[which]);
					}
				}).show();
	}
}
