/*
 * Wraps a plain Dialog that holds a spinner and one message line, and exposes only the message
 * text, show with a cancel choice, isShowing and dismiss. The dialog is built once in the
 * constructor and can be shown and dismissed again and again. Touching outside never closes it.
 */
package com.wellavan.compons.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

/**
 * 加载中对话框：转圈和一行文字。show(cancelable) 显示对话框，cancelable 决定返回键能否关闭它。
 * setCancelable/setDismissible/setBackCancelable/showDialog 是首次提交的调用方对 show(cancelable) 的叫法
 * （UpdateHandler 在对话框未显示时用 setCancelable(false) 显示下载进度，showLoading 方法也这样用）。
 */
public class LoadingDialog {
	private Dialog dialog;
	private TextView messageText;

	public LoadingDialog(Context context) {
		dialog = new Dialog(context, R.style.ComponsDialog);
		dialog.setContentView(R.layout.compons_loading_dialog);
		dialog.setCanceledOnTouchOutside(false);
		messageText = (TextView) dialog.findViewById(R.id.loading_dialog_message);
	}

	public void setMessage(String message) {
		messageText.setText(message);
		// An empty or null message hides the line, so a spinner-only dialog needs no extra call.
		messageText.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
	}

	public void setProgressText(String text) {
		setMessage(text);
	}

	public void show() {
		// Defaults to cancelable, so the back key closes the dialog.
		show(true);
	}

	public void show(boolean cancelable) {
		// Cancelable is set on every show, so each call decides anew whether the back key can
		// close the dialog.
		dialog.setCancelable(cancelable);
		dialog.show();
	}

	public void showDialog(boolean cancelable) {
		show(cancelable);
	}

	public void setCancelable(boolean cancelable) {
		show(cancelable);
	}

	public void setDismissible(boolean cancelable) {
		show(cancelable);
	}

	public void setBackCancelable(boolean cancelable) {
		show(cancelable);
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
