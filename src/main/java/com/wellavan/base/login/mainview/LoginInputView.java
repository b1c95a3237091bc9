/*
 * A login input row built from an inflated layout: an icon, an edit field, a clear button, an eye
 * button and an underline. setup decides between password, phone and plain text. The focus methods
 * are driven from outside: they recolour the underline and show the clear button, and the eye
 * button for passwords. Clicks clear the text or switch the password between hidden and plain.
 */
package com.wellavan.base.login.mainview;

import android.content.Context;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welmerex.shennongke.client.R;

/**
 * 登录页的输入框：图标、输入框、清除按钮和下划线。获得焦点时下划线高亮，密码框获得焦点时显示明文切换按钮。
 */
public class LoginInputView extends LinearLayout implements View.OnClickListener {
	private ImageView iconView;
	private EditText editText;
	private ImageView clearButton;
	private ImageView eyeButton;
	private View underline;
	/**
	 * Set by setup. The eye button is shown only when this is true.
	 */
	private boolean password = false;
	/**
	 * Whether a password is currently shown as plain text. It starts hidden.
	 */
	private boolean plain = false;

	public LoginInputView(Context context) {
		this(context, null);
	}

	public LoginInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.login_input_view, this, true);
		iconView = (ImageView) findViewById(R.id.login_input_icon);
		editText = (EditText) findViewById(R.id.login_input_edit);
		clearButton = (ImageView) findViewById(R.id.login_input_clear);
		eyeButton = (ImageView) findViewById(R.id.login_input_eye);
		underline = findViewById(R.id.login_input_line);
		clearButton.setOnClickListener(this);
		eyeButton.setOnClickListener(this);
	}

	/** 设置图标、提示文字、是否为密码框 */
	public void setup(int iconRes, String hint, boolean isPassword, boolean number) {
		iconView.setImageResource(iconRes);
		editText.setHint(hint);
		password = isPassword;
		if (isPassword) {
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		} else if (number) {
			editText.setInputType(InputType.TYPE_CLASS_PHONE);
		}
	}

	public EditText getEditText() {
		return editText;
	}

	public String getText() {
		// Trimmed copy. Use getInput for the raw text.
		return editText.getText().toString().trim();
	}

	/** 输入的内容 */
	public CharSequence getInput() {
		return editText.getText();
	}

	public void setText(String text) {
		editText.setText(text);
	}

	public void setFocused(boolean focused) {
		underline.setBackgroundResource(focused ? R.color.login_line_focused : R.color.login_line_normal);
		// The clear button appears only while the field is focused and non-empty.
		clearButton.setVisibility(focused && editText.length() > 0 ? View.VISIBLE : View.GONE);
	}

	public void setPasswordFocused(boolean focused) {
		setFocused(focused);
		// Calls setFocused first, so a password field also updates its underline and clear button.
		eyeButton.setVisibility(focused && password ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v == clearButton) {
			editText.setText("");
		} else if (v == eyeButton) {
			plain = !plain;
			// A null transformation shows the characters as typed.
			editText.setTransformationMethod(plain ? null : PasswordTransformationMethod.getInstance());
			// Moves the cursor back to the end after the transformation changes.
			editText.setSelection(editText.length());
			eyeButton.setImageResource(plain ? R.drawable.login_eye_open : R.drawable.login_eye_close);
		}
	}
}
