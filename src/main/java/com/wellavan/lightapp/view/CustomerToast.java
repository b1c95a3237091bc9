/*
 * Shows vertically centred custom toasts inflated from customer_toast_view. Every public method
 * ends in showToastWithDuration, which puts the text into the ctv_tv TextView and shows a new
 * Toast; the net-error helpers and showError supply the net_error string when they have no text of
 * their own.
 */
package com.wellavan.lightapp.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welmerex.shennongke.client.R;

public class CustomerToast {

	public static void showToast(Context pContext,CharSequence text){
		showToastWithDuration(pContext, text, Toast.LENGTH_SHORT);
	}
	public static void showToast(Context pContext,CharSequence text,int duration){
		showToastWithDuration(pContext, text, duration);
	}
	public static void showToastWithDuration(Context pContext,CharSequence text,int duration){
		// A null parent is fine because the toast hosts the view itself; the layout must contain
		// ctv_tv, or findViewById returns null and setText fails.
		View uiView = LayoutInflater.from(pContext).inflate(R.layout.customer_toast_view, null);
		TextView tv = (TextView) uiView.findViewById(R.id.ctv_tv);
		tv.setText(text);
		// The application context keeps the toast from holding an Activity that may finish while
		// it is visible.
		Toast toast = new Toast(pContext.getApplicationContext());
		toast.setDuration(duration);
		// Zero x and y offsets keep the toast exactly at the vertical centre.
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setView(uiView);
		toast.show();
	}
	
	/**
	 * Shows the toast for a request failure code (1001 to 1005 set by the request threads): the
	 * net_error string.
	 */
	public static void showToast(Context pContext,int resultCode){
		showNetError(pContext);
	}

	public static void showNetError(Context pContext){
		showToastWithDuration(pContext, new StringBuffer().append(pContext.getString(R.string.net_error)).toString(), Toast.LENGTH_SHORT);
	}
	public static void showNetErrorWithDuration(Context pContext,int duration){
		showToastWithDuration(pContext, new StringBuffer().append(pContext.getString(R.string.net_error)).toString(), Toast.LENGTH_SHORT);
	}

	/**
	 * A failed request: its error text, or the net_error string when there is none.
	 */
	public static void showError(Context pContext, String error) {
		// Null and empty both count as no message.
		if (error == null || error.length() == 0) {
			showNetError(pContext);
		} else {
			showToastWithDuration(pContext, error, Toast.LENGTH_SHORT);
		}
	}

	public static void show(Context pContext, String text, int duration) {
		showToastWithDuration(pContext, text, duration);
	}

	public static void show(Context pContext, String text) {
		showToastWithDuration(pContext, text, Toast.LENGTH_SHORT);
	}
}
