/*
 * Compound date field inflated from sy_date_view. Tapping the text opens one shared ConfirmDialog,
 * and applySelectedDate fills the text with today's date, keeps the time in milliseconds as its
 * tag and reveals the clear button. The listener fields are package-private so the click handlers
 * in this package can reach them; owner and customerId are only stored and returned.
 */
package com.wellavan.lightapp.syorder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期项：点击弹出确认框，确认时把今天的日期写入文本；有值时显示清除按钮。
 * owner 非空时清除会一并删除拜访缓存里的这一项。
 */
public class SyBaseDateView extends LinearLayout {

	/** 确认框的确定、取消 */
	public interface DateSelectListener {
		void onConfirm();

		void onCancel();
	}

	/** 清除后回调 */
	public interface ClearListener {
		void onCleared();
	}

	TextView dateText;
	View clearButton;
	DateSelectListener dateSelectListener;
	ClearListener clearListener;
	private String owner = "";
	private String customerId = "";
	/**
	 * Built once in the constructor and reused on every tap; its message is empty.
	 */
	private final ConfirmDialog dialog;

	public SyBaseDateView(Context context) {
		this(context, null);
	}

	public SyBaseDateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.sy_date_view, this);
		dateText = (TextView) findViewById(R.id.sy_date_tv);
		clearButton = findViewById(R.id.btnClear);
		// The clear button starts hidden, and applySelectedDate is what makes it visible.
		clearButton.setVisibility(View.GONE);
		clearButton.setOnClickListener(new ClearButtonListener(this));
		dialog = new ConfirmDialog(context, context.getString(R.string.res_msg_tip), "", ConfirmDialog.TYPE_DEFAULT,
				new DateDialogClickListener(this, dateText));
		dateText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.show();
			}
		});
	}

	/** 把今天按 yyyy-MM-dd 写入 textView，并显示清除按钮 */
	static void applySelectedDate(SyBaseDateView view, TextView textView) {
		Calendar date = Calendar.getInstance();
		// Locale.CHINA fixes the output regardless of the device locale, giving a four-digit year
		// and a two-digit month and day joined by dashes.
		textView.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date.getTime()));
		// The tag is a boxed Long of the same instant, so readers must cast it to Long.
		textView.setTag(date.getTimeInMillis());
		view.clearButton.setVisibility(View.VISIBLE);
	}

	public String getValue() {
		return dateText.getText().toString();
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

	public void setDateSelectListener(DateSelectListener listener) {
		dateSelectListener = listener;
	}

	public void setClearListener(ClearListener listener) {
		clearListener = listener;
	}
}
