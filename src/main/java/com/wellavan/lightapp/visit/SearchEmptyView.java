/*
 * A centred text view that shows either the standard no-results text or a given message, such as a
 * search error.
 */
package com.wellavan.lightapp.visit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

/**
 * The text shown in place of a search list that found nothing, or the error of the search.
 */
public class SearchEmptyView extends TextView {

	public SearchEmptyView(Context context) {
		// Delegates to the two-argument constructor so that centring is set on both paths.
		this(context, null);
	}

	public SearchEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	public void show() {
		setText(R.string.no_search_data);
	}

	public void show(String message) {
		setText(message);
	}
}
