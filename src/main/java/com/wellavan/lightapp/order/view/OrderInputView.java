/*
 * Inflates order_input_view into this view, binds the shared parts through bindCommonViews, and
 * keeps the EditText for callers.
 */
package com.wellavan.lightapp.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.view.CMCustomView;

/**
 * 订单页的一行录入：标签与输入框，inputFilter 给出允许输入的字符。
 */
public class OrderInputView extends CMCustomView {

	/** 允许输入的字符 */
	public static class InputFilter {
		/**
		 * The default set is the ten digits and the decimal point; callers can replace the array.
		 */
		public char[] acceptedChars = "0123456789.".toCharArray();
	}

	public final InputFilter inputFilter = new InputFilter();
	/**
	 * This is the same object as inputFilter under a second name, so a change through one shows
	 * through the other.
	 */
	public final InputFilter inputConfig = inputFilter;
	public final EditText editText;

	public OrderInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View view = View.inflate(context, R.layout.order_input_view, this);
		bindCommonViews(view);
		editText = (EditText) view.findViewById(R.id.cmv_tv_content);
		// The label comes from android:contentDescription in the layout XML; it is empty when
		// attrs is null or the attribute is absent.
		String label = attrs == null ? null : attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "contentDescription");
		setLabel(label == null ? "" : label);
	}
}
