/*
 * Lazily created singleton Observable. getInstance is synchronized so that two threads cannot
 * create two instances.
 */
package com.wellavan.lightapp.view.event;

import java.util.Observable;

/**
 * Process-wide channel between picker screens and the views that opened them. A picker posts a
 * SelectionEvent; each observer checks returnTo against its own id and removes itself once served.
 */
public class EventCenter extends Observable {
	private static EventCenter instance = null;

	public static synchronized EventCenter getInstance() {
		if (instance == null) {
			instance = new EventCenter();
		}
		return instance;
	}

	@Override
	public void notifyObservers(Object arg) {
		// Observable notifies only after setChanged, so marking it first makes every post reach
		// all observers.
		setChanged();
		super.notifyObservers(arg);
	}
}
