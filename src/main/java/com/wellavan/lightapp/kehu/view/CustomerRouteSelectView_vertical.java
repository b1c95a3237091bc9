/*
 * Keeps the selected RouteModel behind a field whose shown text is the route's name, along with a
 * visitor id. selectRoute is the only path that changes the selection and notifies listeners; all
 * three registered listeners get the same changed flag. reset clears the selection without telling
 * anyone. windowMode and from are stored as callers set them.
 */
package com.wellavan.lightapp.kehu.view;

import com.welmerex.shennongke.client.R;
import android.view.View;
import android.view.LayoutInflater;
import com.wellavan.lightapp.visit.model.RouteModel;
import android.content.Context;
import android.util.AttributeSet;

/**
 * A route field.
 */
public class CustomerRouteSelectView_vertical extends CMCustomView {

	public CustomerRouteSelectView_vertical(Context context) {
		this(context, null);
	}

	public CustomerRouteSelectView_vertical(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		View view = LayoutInflater.from(context).inflate(R.layout.cm_field_select, this, true);
		bindCommonViews(view);
	}


	boolean windowMode;
	String from = "";
	String visitorId = "";
	RouteModel selectedRoute;
	OnRouteSelectListener routeSelectListener;
	RouteSelectedListener routeSelectedListener;
	OnRouteValueListener routeValueListener;

	public void setWindowMode(boolean windowMode) {
		this.windowMode = windowMode;
	}

	/**
	 * "cm_select" when the field sits in a customer picker.
	 */
	public void setFrom(String from) {
		this.from = from;
	}

	public void setOnRouteValueListener(OnRouteValueListener listener) {
		routeValueListener = listener;
	}

	public void setOnRouteSelectListener(OnRouteSelectListener listener) {
		routeSelectListener = listener;
	}

	public void setRouteSelectedListener(RouteSelectedListener listener) {
		routeSelectedListener = listener;
	}

	public interface OnRouteSelectListener {
		void onRouteSelected(boolean changed, RouteModel route);
	}

	public interface RouteSelectedListener {
		void onRouteSelected(boolean changed, RouteModel route);
	}

	public interface OnRouteValueListener {
		void onRouteValue(boolean fetchData, RouteModel route);
	}

	/**
	 * Picks route for the field and tells the listeners; changed when it differs from the last.
	 */
	public void selectRoute(RouteModel route) {
		// changed is true when exactly one of old and new is null, or when both exist with
		// different ids. For example, old null and new null gives false, old A and new A with the
		// same id gives false, and old A and new null gives true. When both exist, route.id must
		// not be null.
		boolean changed = selectedRoute == null ? route != null : route == null || !route.id.equals(selectedRoute.id);
		selectedRoute = route;
		// A null route shows as empty text, so getValue gives "" when no route is picked.
		setValue(route == null ? "" : route.name);
		if (routeSelectListener != null) {
			routeSelectListener.onRouteSelected(changed, route);
		}
		if (routeSelectedListener != null) {
			routeSelectedListener.onRouteSelected(changed, route);
		}
		if (routeValueListener != null) {
			// The third listener receives the changed flag as its fetchData argument.
			routeValueListener.onRouteValue(changed, route);
		}
	}

	/**
	 * Clears the picked route.
	 */
	public void reset() {
		// No listener hears this, and the next selectRoute compares against null, so any non-null
		// route then counts as changed.
		selectedRoute = null;
		setValue("");
	}

	/**
	 * The visitor whose routes are offered.
	 */
	public void setVisitor(String visitorId) {
		// null is stored as "", so getSelectedVisitor never returns null.
		this.visitorId = visitorId == null ? "" : visitorId;
	}

	public String getSelectedVisitor() {
		return visitorId;
	}
}
