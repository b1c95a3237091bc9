/*
 * Groups two callback interfaces under a holder class that its private constructor keeps from
 * being instantiated; ViewClickListener receives only the view, while ActionClickListener also
 * receives an object.
 */
package com.wellavan.lightapp.dailyreport.model;

import android.view.View;

/**
 * Callbacks the report screens hand to their rows.
 */
public final class ActionCallbacks {
	private ActionCallbacks() {
	}

	/** A view of a row was clicked. */
	public interface ViewClickListener {
		void onViewClick(View view);
	}

	/** An action of a row was clicked; attach is the row's object (a report or a comment). */
	public interface ActionClickListener {
		void onClick(View view, Object attach);
	}
}
