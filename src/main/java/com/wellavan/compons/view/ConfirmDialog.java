/*
 * Builds a fixed-layout confirm dialog with a title, a message and up to four buttons, where the
 * constructor's style value picks which buttons stay visible. Every button shares one click
 * handler. It closes the dialog first when autoClose is set, then passes the clicked view to the
 * listener, which tells the buttons apart by id. The many setters are aliases that write text or
 * color into the message or a given button, and addButton can reveal a button that the style hid.
 * The back key cannot cancel the dialog unless setCancelableFlag turns that on.
 */
package com.wellavan.compons.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

/**
 * 提示对话框：标题、内容和一排按钮。按钮 id 固定：button1 确定、button2 取消、button4 第三个选项、
 * button3 单按钮时的确定。点击按钮先关闭对话框，再回调 listener。
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

	/** 两个按钮：button2 取消 + button1 确定 */
	public static final int STYLE_TWO_BUTTONS = 0;
	/** 一个按钮：button3 确定 */
	public static final int STYLE_ONE_BUTTON = 1;
	/** 三个按钮：button2 取消 + button4 + button1 确定 */
	public static final int STYLE_THREE_BUTTONS = 2;

	/**
	 * These aliases all equal STYLE_TWO_BUTTONS (value 0), so any of them selects the button2 plus
	 * button1 layout.
	 */
	public static final int STYLE_DEFAULT = STYLE_TWO_BUTTONS;
	public static final int DEFAULT_STYLE = STYLE_TWO_BUTTONS;
	public static final int TYPE_DEFAULT = STYLE_TWO_BUTTONS;
	public static final int TYPE_CONFIRM = STYLE_TWO_BUTTONS;
	public static final int TYPE_TWO_BUTTONS = STYLE_TWO_BUTTONS;
	public static final int TYPE_DOUBLE = STYLE_TWO_BUTTONS;
	public static final int TYPE_DOUBLE_BUTTON = STYLE_TWO_BUTTONS;
	public static final int BUTTON_DOUBLE = STYLE_TWO_BUTTONS;
	public static final int BUTTON_TYPE = STYLE_TWO_BUTTONS;
	public static final int TYPE_OK_CANCEL = STYLE_TWO_BUTTONS;
	public static final int TYPE_NOTICE = STYLE_TWO_BUTTONS;
	public static final int TYPE_DELETE = STYLE_TWO_BUTTONS;
	public static final int TYPE_CUSTOM = STYLE_TWO_BUTTONS;
	public static final int TYPE_ASK = STYLE_TWO_BUTTONS;
	public static final int type = STYLE_TWO_BUTTONS;
	public static final int buttonType = STYLE_TWO_BUTTONS;

	/**
	 * These aliases all equal STYLE_ONE_BUTTON (value 1), so passing any of them, TWO_BUTTONS
	 * included, shows only button3.
	 */
	public static final int DEFAULT_TYPE = STYLE_ONE_BUTTON;
	public static final int DEFAULT_CONTENT = STYLE_ONE_BUTTON;
	public static final int TYPE_NORMAL = STYLE_ONE_BUTTON;
	public static final int TYPE_SINGLE = STYLE_ONE_BUTTON;
	public static final int TYPE_SINGLE_BUTTON = STYLE_ONE_BUTTON;
	public static final int TYPE_ONE_BUTTON = STYLE_ONE_BUTTON;
	public static final int TYPE_WARNING = STYLE_ONE_BUTTON;
	public static final int TYPE_ERROR = STYLE_ONE_BUTTON;
	public static final int TYPE_B = STYLE_ONE_BUTTON;
	public static final int SINGLE_BUTTON = STYLE_ONE_BUTTON;
	public static final int BUTTON_SINGLE = STYLE_ONE_BUTTON;
	public static final int STYLE_BUTTON3 = STYLE_ONE_BUTTON;
	public static final int TWO_BUTTONS = STYLE_ONE_BUTTON;
	public static final int confirmText = STYLE_ONE_BUTTON;

	public interface ButtonClickListener {
		void onClick(View v);
	}

	private TextView titleText;
	private TextView messageText;
	private TextView button1;
	private TextView button2;
	private TextView button3;
	private TextView button4;
	private ButtonClickListener listener;
	/**
	 * Read on every click. It is true by default, so a click closes the dialog before the listener
	 * runs.
	 */
	private boolean autoClose = true;

	/**
	 * Shorthand with an empty message, so the message view gets no text but keeps its visibility.
	 */
	public ConfirmDialog(Context context, String title, int type, ButtonClickListener listener) {
		this(context, title, "", type, listener);
	}

	public ConfirmDialog(Context context, String title, String message, int type, ButtonClickListener listener) {
		super(context, R.style.ComponsDialog);
		this.listener = listener;
		setContentView(R.layout.compons_confirm_dialog);
		// The back key cannot close the dialog by default, which leaves the buttons as the way
		// out; setCancelableFlag changes this.
		setCancelable(false);

		titleText = (TextView) findViewById(R.id.confirm_dialog_title);
		messageText = (TextView) findViewById(R.id.confirm_dialog_message);
		button1 = (TextView) findViewById(R.id.button1);
		button2 = (TextView) findViewById(R.id.button2);
		button3 = (TextView) findViewById(R.id.button3);
		button4 = (TextView) findViewById(R.id.button4);
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		button3.setOnClickListener(this);
		button4.setOnClickListener(this);

		if (TextUtils.isEmpty(title)) {
			titleText.setVisibility(View.GONE);
		} else {
			titleText.setText(title);
		}
		setMessage(message);

		// Unknown style values fall to the default branch, so for example 5 gives the two-button
		// layout. STYLE_ONE_BUTTON keeps only button3, and STYLE_THREE_BUTTONS hides only button3.
		switch (type) {
			case STYLE_ONE_BUTTON:
				button1.setVisibility(View.GONE);
				button2.setVisibility(View.GONE);
				button4.setVisibility(View.GONE);
				break;
			case STYLE_THREE_BUTTONS:
				button3.setVisibility(View.GONE);
				break;
			default:
				button3.setVisibility(View.GONE);
				button4.setVisibility(View.GONE);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		// Because the dialog is dismissed before the callback, a listener that shows another
		// dialog runs after this one is already gone.
		if (autoClose) {
			dismiss();
		}
		if (listener != null) {
			listener.onClick(v);
		}
	}

	public void setMessage(String message) {
		messageText.setText(message);
	}

	public void setMessageTextColor(int color) {
		messageText.setTextColor(color);
	}

	public void setMessageColor(int color) {
		setMessageTextColor(color);
	}

	/**
	 * 设置 id 为 buttonId 的按钮文字
	 */
	public void setButtonText(String text, int buttonId) {
		((TextView) findViewById(buttonId)).setText(text);
	}

	public void setButton(String text, int buttonId) {
		setButtonText(text, buttonId);
	}

	/**
	 * 设置按钮文字并显示该按钮
	 */
	public void addButton(String text, int buttonId) {
		// Reveals a button that the style hid. For example, addButton(text, R.id.button4) on a
		// two-button dialog yields the three-button row.
		TextView button = (TextView) findViewById(buttonId);
		button.setText(text);
		button.setVisibility(View.VISIBLE);
	}

	/**
	 * buttonId must name a TextView in the dialog's layout, and it is looked up again on each
	 * call.
	 */
	public void setButtonTextColor(int color, int buttonId) {
		((TextView) findViewById(buttonId)).setTextColor(color);
	}

	/** 确定按钮（button1）文字 */
	public void setPositiveText(String text) {
		// In the one-button style button1 is hidden, so this text is not seen there; set button3
		// through setButtonText instead.
		button1.setText(text);
	}

	public void setConfirmText(String text) {
		setPositiveText(text);
	}

	public void setOkText(String text) {
		setPositiveText(text);
	}

	public void setPositiveButtonText(String text) {
		setPositiveText(text);
	}

	public void setRightButton(String text) {
		setPositiveText(text);
	}

	/** 取消按钮（button2）文字 */
	public void setNegativeText(String text) {
		button2.setText(text);
	}

	public void setCancelText(String text) {
		setNegativeText(text);
	}

	public void setLeftButton(String text) {
		setNegativeText(text);
	}

	public void setNegativeTextColor(int color) {
		button2.setTextColor(color);
	}

	/** 第三个选项（button4）文字 */
	public void setNeutralText(String text) {
		button4.setText(text);
	}

	/**
	 * Turns back-key cancel on or off, overriding the false set in the constructor.
	 */
	public void setCancelableFlag(boolean flag) {
		setCancelable(flag);
	}

	/**
	 * autoClose 为 true（默认）时点击任一按钮即关闭对话框
	 */
	public void setAutoClose(boolean autoClose) {
		// With false, clicks only reach the listener, and the listener must call dismiss itself.
		this.autoClose = autoClose;
	}
}
