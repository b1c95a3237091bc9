/*
 * Runs the holder's activity performDelayedAction whenever this Runnable is executed.
 */
package com.wellavan.lightapp.dms.chepu;

class ProcessSelectRunnable implements Runnable {
	final ChepuProcessSelectActivity.ChepuActivityHolder callback;
	
	ProcessSelectRunnable(ChepuProcessSelectActivity.ChepuActivityHolder cb){
		callback = cb;
	}

	@Override
	public void run() {
		callback.activity.performDelayedAction();
	}

}
