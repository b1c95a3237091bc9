package com.welmerex.xloc.broadcast;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the location components inside this app that the app went to the foreground or the
 * background. The broadcast is limited to the app's own package.
 */
public class LocBroadcaster {
	public static String foregroundAction = "com.welmerex.xloc.broadcast.FOREGROUND";
	public static String backgroundAction = "com.welmerex.xloc.broadcast.BACKGROUND";

	private Context context;

	public LocBroadcaster(Context context) {
		this.context = context;
	}

	public void broadcast(String action) {
		Intent intent = new Intent(action);
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}
}
