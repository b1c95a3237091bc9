/*
 * A vertical form block built in code: a label above a multi-line input, with padding, and click,
 * text-change and touch helpers on the input that are each given this view. Most getters and
 * setters pass straight through to the label or the input. setCacheKey only stores the template
 * and field keys, which the helpers can reach through the package fields and getFieldKey().
 * setOnInputClickListener keeps its listener in clickListener instead of setting it on the input.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 模板日报的一个栏目：标题和多行输入框。输入的内容按模板（cacheKey）和栏目（fieldKey）存为草稿。
 */
public class DailyMultilineTextView extends LinearLayout {
	Context context;
	TextView labelView;
	EditText editText;
	String cacheKey;
	private String fieldKey;
	View.OnClickListener clickListener;
	TextWatcher textChangeListener;
	View.OnTouchListener touchListener;

	public DailyMultilineTextView(Context context) {
		this(context, null);
	}

	public DailyMultilineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(VERTICAL);
		// 8 dp turned into pixels by screen density, so a density of 2.0 gives 16 px on every
		// side; the cast drops any fraction.
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		labelView = new TextView(context);
		labelView.setTextColor(0xff333333);
		addView(labelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		editText = new EditText(context);
		// The input is at least three lines tall even when empty, and its text starts at the top
		// instead of the vertical middle.
		editText.setMinLines(3);
		editText.setGravity(android.view.Gravity.TOP);
		addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Each helper gets this view, so it can reach editText, cacheKey, clickListener and
		// getFieldKey() from the same package.
		editText.setOnClickListener(new MultilineClickListener(this));
		editText.addTextChangedListener(new MultilineTextWatcher(this));
		editText.setOnTouchListener(new MultilineTouchListener(this));
	}

	/**
	 * 草稿的模板和栏目；设置后输入的内容随时存入草稿
	 */
	public void setCacheKey(String cacheKey, String fieldKey) {
		this.cacheKey = cacheKey;
		this.fieldKey = fieldKey;
	}

	public String getFieldKey() {
		return fieldKey;
	}

	public void setLabel(CharSequence label) {
		labelView.setText(label);
	}

	public CharSequence getLabel() {
		return labelView.getText();
	}

	public void setHint(CharSequence hint) {
		editText.setHint(hint);
	}

	public EditText getEditText() {
		return editText;
	}

	public void setText(CharSequence text) {
		editText.setText(text);
	}

	public Editable getInputText() {
		return editText.getText();
	}

	public Editable getInputEditable() {
		return editText.getEditableText();
	}

	public int getInputSelectionStart() {
		return editText.getSelectionStart();
	}

	public CharSequence getContent() {
		return editText.getText();
	}

	public void appendText(CharSequence text) {
		editText.append(text);
	}

	public void setSelection(int index) {
		editText.setSelection(index);
	}

	public boolean hasInputFocus() {
		return editText.hasFocus();
	}

	/**
	 * The listener is only stored, not set on the input, because setOnClickListener would replace
	 * the MultilineClickListener set in the constructor.
	 */
	public void setOnInputClickListener(View.OnClickListener listener) {
		clickListener = listener;
	}

	/**
	 * Unlike the click listener, this one is set directly on the input and replaces any focus
	 * listener already there.
	 */
	public void setOnInputFocusChangeListener(View.OnFocusChangeListener listener) {
		editText.setOnFocusChangeListener(listener);
	}
}
