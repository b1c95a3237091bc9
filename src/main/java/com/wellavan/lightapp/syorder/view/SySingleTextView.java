/*
 * Builds a one-line text field from the sy_single_text_view layout and hands its behaviour to
 * three helper listeners: a text watcher and a focus listener on the input, and a click listener
 * on the clear button. The fields are package-private so those helpers can read and change the
 * state kept here, such as the flags and the text and cursor before an edit. The clear button
 * starts hidden.
 */
package com.wellavan.lightapp.syorder.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

/**
 * 单行文本输入：左侧标签，输入框带清除按钮，可把全角字符转半角、拒绝表情；设了 owner 时在拜访缓存中保存输入。
 */
public class SySingleTextView extends LinearLayout {

	EditText editText;
	View clearButton;
	TextView labelView;
	boolean restoring = false;
	int cursorBefore = 0;
	String textBefore = "";
	boolean normalizeInput = false;
	boolean showClear = true;
	boolean checkEmoji = true;
	TextWatcher extraWatcher;
	private String owner;
	private String customerId;

	public SySingleTextView(Context context) {
		this(context, null);
	}

	public SySingleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.sy_single_text_view, this);
		labelView = (TextView) findViewById(R.id.sy_single_label);
		editText = (EditText) findViewById(R.id.sy_single_et);
		clearButton = (ImageView) findViewById(R.id.sy_single_clear);
		clearButton.setVisibility(View.GONE);
		editText.addTextChangedListener(new SingleTextWatcher(this, context));
		editText.setOnFocusChangeListener(new SingleTextFocusListener(this));
		clearButton.setOnClickListener(new SingleTextClearListener(this));
	}

	public void setLabel(String label) {
		labelView.setText(label);
	}

	public void setHint(String hint) {
		editText.setHint(hint);
	}

	public void setOwner(String owner, String customerId) {
		this.owner = owner;
		this.customerId = customerId;
	}

	public String getOwner() {
		return owner;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setShowClear(boolean show) {
		showClear = show;
	}

	public CharSequence getValue() {
		// Trims surrounding spaces, so input made only of spaces reads as empty.
		return editText.getText().toString().trim();
	}

	public void setValue(String value) {
		// Goes through EditText.setText, so the text watcher added in the constructor runs for
		// this change too.
		editText.setText(value);
	}

	/** 是否含表情等辅助平面字符或常见符号区字符 */
	public static boolean containsEmoji(String text) {
		if (text == null) {
			return false;
		}
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Any surrogate half counts, so every character outside the basic plane is reported,
			// not only emoji; "ab" followed by one such character returns true at index 2.
			if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) {
				return true;
			}
		}
		return false;
	}
}
