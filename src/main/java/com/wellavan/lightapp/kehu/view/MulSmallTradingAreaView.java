/*
 * A vertical field on the shared select layout for several small trading areas; its label, value
 * and required behaviour all come from CMCustomView.
 */
package com.wellavan.lightapp.kehu.view;

import com.welmerex.shennongke.client.R;
import android.view.View;
import android.view.LayoutInflater;
import android.content.Context;
import android.util.AttributeSet;

/**
 * A field picking several small trading areas.
 */
public class MulSmallTradingAreaView extends CMCustomView {

	public MulSmallTradingAreaView(Context context) {
		this(context, null);
	}

	public MulSmallTradingAreaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		View view = LayoutInflater.from(context).inflate(R.layout.cm_field_select, this, true);
		// attachToRoot true makes the inflated children part of this field, so view is the field
		// itself.
		bindCommonViews(view);
	}


	public void showSelector() {
	}

	public void onSpanClick() {
	}
	/**
	 * Starts false; only code outside this class writes it.
	 */
	public boolean selectorShown;

	public void hideSelector() {
	}
}
