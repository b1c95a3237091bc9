/*
 * Holds the state every form field shares: the four bound child views, the field code, the
 * required flag and the editable flag. A subclass inflates its layout into itself and then calls
 * bindCommonViews once. After that the label, hint, value, style and line setters work by
 * delegating to those children. getValue and clearValue read and write the shown text, and
 * subclasses that keep an id behind the text override them.
 */
package com.wellavan.lightapp.kehu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

/**
 * Base of the form fields: a label, a red star for required fields, the shown value and a bottom
 * line. A field's layout uses the cmv_* ids for these parts and binds them with bindCommonViews.
 */
public class CMCustomView extends LinearLayout {

	protected TextView labelView;
	protected TextView mustInputView;
	protected TextView contentView;
	protected View bottomLine;

	/**
	 * The field's code, the key its value is sent under.
	 */
	protected String code = "";
	protected boolean mustInput;
	/**
	 * False makes the field read-only: taps no longer open its picker.
	 */
	public boolean editable = true;

	public CMCustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Must run before any setter that touches the children, because until then all four are null
	 * and only setMaxlen and setEdit check for that. A layout missing one of the ids leaves that
	 * field null.
	 */
	protected void bindCommonViews(View view) {
		labelView = (TextView) view.findViewById(R.id.cmv_tv_label);
		mustInputView = (TextView) view.findViewById(R.id.cmv_tv_must);
		contentView = (TextView) view.findViewById(R.id.cmv_tv_content);
		bottomLine = view.findViewById(R.id.cmv_v_bottom_line);
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public void setLabel(CharSequence label) {
		labelView.setText(label);
	}

	public String getLabel() {
		return labelView.getText().toString();
	}

	/**
	 * "1" marks the field as required.
	 */
	public void setMustinput(String mustinput) {
		// Only the exact string "1" counts, so null, "0" or "true" all give not required; GONE
		// also frees the star's space.
		mustInput = "1".equals(mustinput);
		mustInputView.setVisibility(mustInput ? View.VISIBLE : View.GONE);
	}

	public boolean isMustInput() {
		return mustInput;
	}

	public void setHint(String hint) {
		contentView.setHint(hint);
	}

	public void setLabelSize(float size) {
		// The size is read as scaled pixels, so 14 gives 14sp and follows the user's font scale.
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	public void setLabelColor(int color) {
		labelView.setTextColor(color);
	}

	public void setContentSize(float size) {
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	public void setContentColor(int color) {
		contentView.setTextColor(color);
	}

	public void setBottomLineStatus(boolean status) {
		bottomLine.setVisibility(status ? View.VISIBLE : View.GONE);
	}

	public void setValue(String value) {
		contentView.setText(value);
	}

	public String getValue() {
		return contentView.getText().toString();
	}

	/**
	 * Goes through setValue, so a subclass that overrides setValue also sees the clear.
	 */
	public void clearValue() {
		setValue("");
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Keeps editable in step, so disabling the field also stops the taps that subclasses gate
		// on editable.
		setEditable(enabled);
	}

	/**
	 * Names the van-sale forms use: the most characters the content takes, and editable.
	 */
	public void setMaxlen(int maxlen) {
		// A maxlen of zero or less is ignored. Otherwise the new one-element array replaces any
		// filters already set; for example, 20 caps the content at 20 characters.
		if (maxlen > 0 && contentView != null) {
			contentView.setFilters(new android.text.InputFilter[] { new android.text.InputFilter.LengthFilter(maxlen) });
		}
	}

	public void setEdit(boolean edit) {
		setEditable(edit);
		if (contentView != null) {
			// Besides the flag, the content view itself is enabled or disabled.
			contentView.setEnabled(edit);
		}
	}
}
