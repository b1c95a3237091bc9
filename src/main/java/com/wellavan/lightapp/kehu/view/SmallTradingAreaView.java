/*
 * A trading-area selection field that inflates cm_field_select into itself and binds the inherited
 * common views. SmallTradingAreaListener is the callback shape for reporting a chosen area number.
 */
package com.wellavan.lightapp.kehu.view;

import com.welmerex.shennongke.client.R;
import android.view.View;
import android.view.LayoutInflater;
import android.content.Context;
import android.util.AttributeSet;

/**
 * A field picking one small trading area.
 */
public class SmallTradingAreaView extends CMCustomView {

	public SmallTradingAreaView(Context context) {
		this(context, null);
	}

	public SmallTradingAreaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		View view = LayoutInflater.from(context).inflate(R.layout.cm_field_select, this, true);
		bindCommonViews(view);
	}


	public interface SmallTradingAreaListener {
		void onSmallTradingAreaSelected(String smallTradingAreaNo);
	}


	public void setBigTradingArea(String bigTradingArea) {
	}
}
