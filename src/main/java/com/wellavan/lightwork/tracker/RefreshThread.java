/*
 * Rebuilds the fragment's markers on a new thread: emptying overlays lets buildMarkers run.
 */
package com.wellavan.lightwork.tracker;

class RefreshThread extends Thread {

		@Override
		public void run() {
			owner.owner.overlays.clear();
			owner.owner.buildMarkers();
		}

	final MapStatusListener owner;

	RefreshThread(MapStatusListener map) {
		owner = map;
	}

}
