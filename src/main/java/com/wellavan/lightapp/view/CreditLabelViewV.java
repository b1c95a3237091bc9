/*
 * Customer form field that shows one credit's name. setCreditInfo stores the CreditInfo together
 * with the returnTo tag for the click listener attached to the whole field.
 */
package com.wellavan.lightapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.adapter.CreditInfo;
import com.wellavan.lightapp.kehu.view.CMCustomView;

/**
 * Credit field of a customer form: label above the credit's name. A tap opens the credit's
 * details once credit info is set.
 */
public class CreditLabelViewV extends CMCustomView {

	final Context context;
	CreditInfo creditInfo;
	/**
	 * Handed to the detail screen, which sends its result back to this requester.
	 */
	String returnTo;

	public CreditLabelViewV(Context context) {
		this(context, null);
	}

	public CreditLabelViewV(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(VERTICAL);
		View view = LayoutInflater.from(context).inflate(R.layout.credit_label_view_v, this, true);
		bindCommonViews(view);
		// The whole field, not only the value text, takes the tap.
		setOnClickListener(new CreditLabelClickListener(this));
	}

	/**
	 * Shows the credit; null clears the field.
	 */
	public void setCreditInfo(CreditInfo creditInfo, String returnTo) {
		this.creditInfo = creditInfo;
		this.returnTo = returnTo;
		// Clearing also drops the text, and returnTo is replaced even when creditInfo is null.
		contentView.setText(creditInfo == null ? "" : creditInfo.name);
	}

	public CreditInfo getCreditInfo() {
		return creditInfo;
	}
}
