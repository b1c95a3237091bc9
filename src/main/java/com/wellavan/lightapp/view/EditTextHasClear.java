/*
 * Keeps the right compound drawable in step with focus, enabled state and text length. Focus
 * changes and every text change call updateClearIcon. A tap released over the icon's strip at the
 * right edge empties the text, and that text change hides the icon again.
 */
package com.wellavan.lightapp.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.welmerex.shennongke.client.R;

/**
 * Text field with a clear icon at its right end, shown while it has focus and text. Tapping the
 * icon empties the field.
 */
public class EditTextHasClear extends EditText implements TextWatcher {

	private final Drawable clearIcon;
	private boolean focused;

	public EditTextHasClear(Context context) {
		this(context, null);
	}

	public EditTextHasClear(Context context, AttributeSet attrs) {
		// Passing editTextStyle keeps the normal EditText look for the shorter constructors.
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public EditTextHasClear(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		clearIcon = getResources().getDrawable(R.drawable.edit_clear);
		// The bounds must be set here because setCompoundDrawables draws each drawable at its own
		// bounds, unlike the WithIntrinsicBounds variant.
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
		addTextChangedListener(this);
		updateClearIcon();
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		this.focused = focused;
		updateClearIcon();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The icon must be showing, which is checked through the right drawable slot. Example:
		// with width 400, right padding 10 and a 40-wide icon, an up event at x 350 or more clears
		// the text.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() >= getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		updateClearIcon();
	}

	/**
	 * The left, top and bottom drawables are passed back unchanged, so only the right slot is
	 * replaced.
	 */
	private void updateClearIcon() {
		Drawable[] drawables = getCompoundDrawables();
		// A disabled field never shows the icon, even while focused.
		boolean show = focused && isEnabled() && length() > 0;
		setCompoundDrawables(drawables[0], drawables[1], show ? clearIcon : null, drawables[3]);
	}
}
