/*
 * A number field that inflates the shared vertical text layout into itself and binds the inherited
 * common views. Its public fields hold the input, the decimal digit count, the clear-button state,
 * a delayed save through a Handler and a Runnable, and listeners for input and for changes that
 * other fields are computed from.
 */
package com.wellavan.lightapp.kehu.view;

import com.welmerex.shennongke.client.R;
import android.view.LayoutInflater;
import android.os.Handler;
import android.view.View;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A number field.
 */
public class NumberTextView_vertical extends CMCustomView {

	public NumberTextView_vertical(Context context) {
		this(context, null);
	}

	public NumberTextView_vertical(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		View view = LayoutInflater.from(context).inflate(R.layout.single_text_view_vertical, this, true);
		bindCommonViews(view);
	}

	public int decimalDigits;
	public android.widget.EditText editText;

	/**
	 * Empty rather than null by default, so getCacheId returns "" until it is assigned.
	 */
	public String cacheId = "";

	public String getCacheId() {
		return cacheId;
	}

	public String getFieldKey() {
		return code;
	}
	public ActionCallback inputCallback;
	public String relatedKey;

	public void onSpanClick() {
	}
	public Runnable saveRunnable;
	public Handler delayHandler;
	public boolean showClear;
	public View clearButton;

	/**
	 * Hears a change of the number that other fields are computed from.
	 */
	public interface NumberRefreshListener {
		void onRefresh();
	}

	public NumberRefreshListener refreshListener;
}
