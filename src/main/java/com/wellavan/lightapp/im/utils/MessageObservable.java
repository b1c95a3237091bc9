/*
 * Lazily created singleton Observable whose notifyObservers marks itself changed first, so
 * observers added with addObserver hear every call.
 */
package com.wellavan.lightapp.im.utils;

import java.util.Observable;

/**
 * Process-wide notifier for chat screens that show unread counts. Every notifyObservers call
 * reaches the observers; the argument says what changed, e.g. "Rc_updateUnreadLabel".
 */
public class MessageObservable extends Observable {
	private static MessageObservable instance = null;

	public static synchronized MessageObservable getInstance() {
		if (instance == null) {
			instance = new MessageObservable();
		}
		return instance;
	}

	@Override
	public void notifyObservers(Object arg) {
		// Without setChanged, the base class drops the notification silently.
		setChanged();
		super.notifyObservers(arg);
	}
}
