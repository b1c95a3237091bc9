/*
 * Request base whose constructor hands its operation code to ResultHolder.
 */
package com.wellavan.lightapp.im.net;

import com.wellavan.compons.settings.ResultHolder;

public class Request2 extends ResultHolder {
	public Request2(int opType) {
		super(opType);
	}
}
