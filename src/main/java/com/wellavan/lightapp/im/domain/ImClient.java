/*
 * Keeps process-wide chat state in one lazily created instance: the application context and the
 * list of target conversation ids.
 */
package com.wellavan.lightapp.im.domain;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat state of the running process. targetIds are the conversations the app handles itself;
 * GroupMessageListener answers true for their messages and leaves the unread label alone.
 */
public class ImClient {
	private static ImClient instance = null;

	private Context context;
	private List<String> targetIds = new ArrayList<String>();

	/**
	 * Synchronized, so two first calls on different threads still create only one instance.
	 */
	public static synchronized ImClient getInstance() {
		if (instance == null) {
			instance = new ImClient();
		}
		return instance;
	}

	public void init(Context context) {
		// Stores the application context rather than the one passed in, so an activity given here
		// is not held.
		this.context = context.getApplicationContext();
	}

	/**
	 * Does the same as init and returns the instance, so calls can be chained.
	 */
	public ImClient forContext(Context context) {
		init(context);
		return this;
	}

	/**
	 * Returns the list itself, so callers add and remove ids in place.
	 */
	public List<String> getTargetIds() {
		return targetIds;
	}
}
