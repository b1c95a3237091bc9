package com.wellavan.lightapp.dailyreport.common;

import android.view.View;

/**
 * Callbacks a detail screen hands to its rows (the visit record detail uses them).
 */
public final class ActionCallbacks {
	private ActionCallbacks() {
	}

	/** A view of a row was clicked. */
	public interface ViewClickListener {
		void onViewClick(View view);
	}

	/** An action of a row was clicked; attach is the row's object. */
	public interface ActionClickListener {
		void onClick(View view, Object attach);
	}
}
