/*
 * Builds a two-button dialog whose body is either a message or a text field, chosen once by type
 * in the constructor. Both buttons go to one listener, which gets the clicked view and must close
 * the dialog itself. Callers read the field through getInputText after a click.
 */
package com.wellavan.compons.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

/**
 * 选择对话框：标题、内容（或输入框）和 button2 取消、button1 确定两个按钮。点击后由 listener
 * 自行关闭对话框。
 */
public class ChoiceDialog extends Dialog implements View.OnClickListener {

	/** 两个按钮 */
	public static final int STYLE_TWO_BUTTONS = 0;
	/** 两个按钮，内容处换成输入框 */
	public static final int TYPE_INPUT = 1;

	public interface ChoiceDialogListener {
		void onClick(View v);
	}

	private TextView messageText;
	private EditText inputText;
	private TextView button1;
	private TextView button2;
	private ChoiceDialogListener listener;

	/**
	 * Any type other than TYPE_INPUT shows the message and hides the field. An empty or null title
	 * hides the title row.
	 */
	public ChoiceDialog(Context context, String title, String message, int type, ChoiceDialogListener listener) {
		super(context, R.style.ComponsDialog);
		this.listener = listener;
		setContentView(R.layout.compons_choice_dialog);

		TextView titleText = (TextView) findViewById(R.id.choice_dialog_title);
		messageText = (TextView) findViewById(R.id.choice_dialog_message);
		inputText = (EditText) findViewById(R.id.choice_dialog_input);
		button1 = (TextView) findViewById(R.id.button1);
		button2 = (TextView) findViewById(R.id.button2);
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);

		if (TextUtils.isEmpty(title)) {
			titleText.setVisibility(View.GONE);
		} else {
			titleText.setText(title);
		}
		messageText.setText(message);
		// The message is set even in input mode, only hidden, so the field and the message never
		// show together.
		if (type == TYPE_INPUT) {
			messageText.setVisibility(View.GONE);
		} else {
			inputText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Nothing is dismissed here, so with a null listener the buttons do nothing and the dialog
		// stays open until it is canceled.
		if (listener != null) {
			listener.onClick(v);
		}
	}

	/**
	 * buttonId is looked up in the dialog's layout, so it must name a TextView there, such as
	 * R.id.button1.
	 */
	public void setButtonColor(int color, int buttonId) {
		((TextView) findViewById(buttonId)).setTextColor(color);
	}

	public void setButton1Text(String text) {
		button1.setText(text);
	}

	public void setButton2Text(String text) {
		button2.setText(text);
	}

	public void setPositiveText(String text) {
		setButton1Text(text);
	}

	public void setNegativeText(String text) {
		setButton2Text(text);
	}

	/**
	 * Reads the current field text whether or not the field is visible.
	 */
	public String getInputText() {
		return inputText.getText().toString();
	}

	public void setInputText(String text) {
		inputText.setText(text);
	}

	public void setInputEnabled(boolean enabled) {
		inputText.setEnabled(enabled);
	}

	public void setCloseOnTouchOutside(boolean close) {
		setCanceledOnTouchOutside(close);
	}
}
