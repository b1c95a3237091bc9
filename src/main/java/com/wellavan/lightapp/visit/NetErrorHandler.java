/*
 * Holds the form screen so that messages of its no-network retry can reach it; no messages are
 * handled in this class itself.
 */
package com.wellavan.lightapp.visit;

import android.os.Handler;

/**
 * Carries the form screen to the retry of its no-network view.
 */
class NetErrorHandler extends Handler {
	final CustomFormActivity owner;

	NetErrorHandler(CustomFormActivity owner) {
		this.owner = owner;
	}
}
