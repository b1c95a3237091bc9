/*
 * A vertical form field built on the shared select layout; CMCustomView binds its label, required
 * star, content and bottom line. It also declares a callback interface for taps on a contact.
 */
package com.wellavan.lightapp.kehu.view;

import com.welmerex.shennongke.client.R;
import android.view.LayoutInflater;
import android.view.View;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The contacts block of the add-customer form.
 */
public class AddCustomerLinkManView extends CMCustomView {

	public AddCustomerLinkManView(Context context) {
		this(context, null);
	}

	public AddCustomerLinkManView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// With attachToRoot true the layout's children are added to this view and the returned
		// view is this field, so bindCommonViews searches this field's own tree.
		View view = LayoutInflater.from(context).inflate(R.layout.cm_field_select, this, true);
		bindCommonViews(view);
	}


	public interface LinkManClickListener {
		void onLinkManClick(View v);
	}


	public void setIsMain(boolean isMain) {
	}
	/**
	 * Nothing here assigns it, so it stays null until set from outside.
	 */
	public android.widget.LinearLayout linkManLayout;
}
