package com.wellavan.lightapp.visit.network;

import com.wellavan.compons.settings.ResultHolder;

/**
 * Request whose code selects the response class in RequestExecutor.createResponse.
 */
public class Request2 extends ResultHolder {

	public Request2(int cmdcode) {
		super(cmdcode);
	}


}
