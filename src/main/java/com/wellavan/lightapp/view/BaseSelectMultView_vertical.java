/*
 * Multiple-pick field inflated from its vertical layout. After the base class has stored a
 * confirmed pick, the optional callback is told without arguments, so it must read the new state
 * from the view itself.
 */
package com.wellavan.lightapp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.welmerex.shennongke.client.R;

import java.util.List;

/**
 * Field holding several picked objects, label above their count. The callback is told when a
 * pick has been confirmed.
 */
public class BaseSelectMultView_vertical extends BaseSelectMultView {

	public interface Callback {
		void onConfirm();
	}

	Callback callback;

	public BaseSelectMultView_vertical(Context context) {
		this(context, null);
	}

	public BaseSelectMultView_vertical(Context context, AttributeSet attrs) {
		super(context, attrs, R.layout.base_select_mult_view_vertical);
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	@Override
	protected void onPicked(List<?> list) {
		// The base class stores the pick first, so the callback below already sees it.
		super.onPicked(list);
		if (callback != null) {
			callback.onConfirm();
		}
	}
}
