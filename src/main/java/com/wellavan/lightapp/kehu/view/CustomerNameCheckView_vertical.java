/*
 * A vertical field on the shared select layout, plus a listener interface for credit records found
 * for a customer name.
 */
package com.wellavan.lightapp.kehu.view;

import com.welmerex.shennongke.client.R;
import android.view.View;
import android.view.LayoutInflater;
import com.wellavan.lightapp.kehu.adapter.CreditInfo;
import android.content.Context;
import android.util.AttributeSet;

/**
 * The customer name field, checked against the credit records.
 */
public class CustomerNameCheckView_vertical extends CMCustomView {

	public CustomerNameCheckView_vertical(Context context) {
		this(context, null);
	}

	public CustomerNameCheckView_vertical(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		View view = LayoutInflater.from(context).inflate(R.layout.cm_field_select, this, true);
		bindCommonViews(view);
	}


	public interface CustomerNameListener {
		/**
		 * Both methods default to doing nothing, so an implementer overrides only the one it needs
		 * and can ignore the other.
		 */
		default void fillContactFields(CreditInfo info) {
		}

		default void onCustomerSelected(CreditInfo info) {
		}
	}

}
