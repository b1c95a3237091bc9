/*
 * Thin wrapper over BaseSelectViewNew_vertical that exposes its click callback and its select
 * dialog under order-page names.
 */
package com.wellavan.lightapp.order.view;

import android.content.Context;
import android.util.AttributeSet;

import com.wellavan.lightapp.view.BaseSelectViewNew_vertical;

/**
 * 订单页的选择项：点击先交给 ClickListener（例如先取选项），取到后再弹出选择。
 */
public class OrderSelectView extends BaseSelectViewNew_vertical {

	public OrderSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** null 时点击直接弹出选择 */
	public void setOnClickViewListener(ClickListener listener) {
		setClickCallback(listener);
	}

	/**
	 * Lets a click listener open the choice after its options have arrived.
	 */
	public void showSelectDialog() {
		showSelect();
	}
}
