/*
 * Adds nothing to ChoiceDialog: the one constructor forwards all arguments unchanged, so types and
 * the listener behave identically.
 */
package com.wellavan.compons.view;

import android.content.Context;

/**
 * 升级提示、手工输入等处用的选择对话框，同 ChoiceDialog。
 */
public class LoadingDialog2 extends ChoiceDialog {

	public LoadingDialog2(Context context, String title, String message, int type, ChoiceDialogListener listener) {
		super(context, title, message, type, listener);
	}
}
