/*
 * A multi-line text field. The one-argument constructor delegates to the two-argument one, which
 * lays the children out vertically, inflates single_text_view_vertical into this view and passes
 * the result to the inherited bindCommonViews.
 */
package com.wellavan.lightapp.kehu.view;

import com.welmerex.shennongke.client.R;
import android.view.View;
import android.view.LayoutInflater;
import android.content.Context;
import android.util.AttributeSet;

/**
 * A multi-line text field, label beside the text.
 */
public class MultilineTextViewH extends CMCustomView {

	public MultilineTextViewH(Context context) {
		this(context, null);
	}

	public MultilineTextViewH(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		View view = LayoutInflater.from(context).inflate(R.layout.single_text_view_vertical, this, true);
		bindCommonViews(view);
	}


	/**
	 * Starts empty rather than null, so getCacheId returns "" until a caller assigns the public
	 * field.
	 */
	public String cacheId = "";

	public String getCacheId() {
		return cacheId;
	}

	public String getFieldKey() {
		return code;
	}
}
