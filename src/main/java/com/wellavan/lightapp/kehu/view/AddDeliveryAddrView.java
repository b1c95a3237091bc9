/*
 * A vertical form field on the shared select layout. It adds a callback interface that reports
 * taps and check changes on an address, and a public slot for a confirm dialog.
 */
package com.wellavan.lightapp.kehu.view;

import com.welmerex.shennongke.client.R;
import android.view.LayoutInflater;
import android.view.View;
import com.wellavan.compons.view.ConfirmDialog;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The delivery-address block of the add-customer form.
 */
public class AddDeliveryAddrView extends CMCustomView {

	public AddDeliveryAddrView(Context context) {
		this(context, null);
	}

	public AddDeliveryAddrView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		View view = LayoutInflater.from(context).inflate(R.layout.cm_field_select, this, true);
		bindCommonViews(view);
	}


	public interface AddrListener {
		void onAddrClick(View v);

		/**
		 * Carries the new checked state together with the view that changed.
		 */
		void onAddrChecked(View v, boolean checked);
	}

	/**
	 * Nothing here creates or shows it, so it is null until assigned from outside.
	 */
	public ConfirmDialog tipsDialog;
}
