/*
 * A vertical field on the shared select layout that declares a callback passing on the number of a
 * picked big trading area.
 */
package com.wellavan.lightapp.kehu.view;

import com.welmerex.shennongke.client.R;
import android.view.View;
import android.view.LayoutInflater;
import android.content.Context;
import android.util.AttributeSet;

/**
 * A field picking one big trading area.
 */
public class BigTradingAreaView extends CMCustomView {

	public BigTradingAreaView(Context context) {
		this(context, null);
	}

	public BigTradingAreaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		View view = LayoutInflater.from(context).inflate(R.layout.cm_field_select, this, true);
		bindCommonViews(view);
	}


	public interface BigTradingAreaListener {
		/**
		 * The area is passed as a plain string number, not as a model object.
		 */
		void onBigTradingAreaSelected(String bigTradingAreaNo);
	}


	public void setSmallTradingArea(String smallTradingArea) {
	}
}
