/*
 * A single-line text field that inflates the shared vertical layout and binds the inherited common
 * views. It holds text-filter state and offers containsEmoji to test input.
 */
package com.wellavan.lightapp.kehu.view;

import com.welmerex.shennongke.client.R;
import android.view.LayoutInflater;
import android.view.View;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A single-line text field.
 */
public class SingleTextView extends CMCustomView {

	public SingleTextView(Context context) {
		this(context, null);
	}

	public SingleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		View view = LayoutInflater.from(context).inflate(R.layout.single_text_view_vertical, this, true);
		bindCommonViews(view);
	}


	public String cacheId = "";

	public String getCacheId() {
		return cacheId;
	}

	public String getFieldKey() {
		return code;
	}
	public boolean resetting;
	public int cursorPos;
	public android.widget.EditText editText;
	public String beforeText;
	public boolean filterEnabled;
	public boolean showClear;
	public View clearButton;
	public interface TextChangeListener {
		void onTextChanged(CharSequence s, int start, int before, int count);
	}

	public TextChangeListener textChangeListener;
	public boolean emojiCheckEnabled;

	/**
	 * Scans each UTF-16 char and returns true at once for any surrogate half, which covers every
	 * code point outside the Basic Multilingual Plane, or for any OTHER_SYMBOL char such as ©.
	 * null or "" gives false, and "hi" gives false.
	 */
	public static boolean containsEmoji(String text) {
		if (text == null) {
			return false;
		}
		for (int i = 0; i < text.length(); i++) {
			int type = Character.getType(text.charAt(i));
			if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
				return true;
			}
		}
		return false;
	}
}
