/*
 * Both constructors forward unchanged to ConfirmDialog, so styles, button ids and auto-close
 * behave exactly as they do there.
 */
package com.wellavan.compons.view;

import android.content.Context;

/**
 * 登录流程用的提示对话框，界面和按钮同 ConfirmDialog。
 */
public class TipDialog extends ConfirmDialog {

	/**
	 * A subtype of ButtonClickListener, so ConfirmDialog's constructors accept it directly.
	 */
	public interface OnButtonClickListener extends ConfirmDialog.ButtonClickListener {
	}

	public TipDialog(Context context, String title, int type, OnButtonClickListener listener) {
		super(context, title, type, listener);
	}

	public TipDialog(Context context, String title, String message, int type, OnButtonClickListener listener) {
		super(context, title, message, type, listener);
	}
}
