/*
 * Response type holding a status and three tiers of CustomerInfo lists, firstLevel through
 * thirdLevel, beside the code and message shared by these replies.
 */
package com.wellavan.lightapp.kehu.api;

import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import java.util.ArrayList;

import com.wellavan.lightapp.kehu.net.ApiResponse;

/**
 * Map info.
 */
public class CRCMapInfoResponse extends ApiResponse {

	public String code;
	public String message;

	public CRCMapInfoResponse() {
		super(0);
	}

	@Override
	public boolean parse(String result) {
		return false;
	}

	public String status;
	public ArrayList<CustomerInfo> firstLevel;
	public ArrayList<CustomerInfo> secondLevel;
	public ArrayList<CustomerInfo> thirdLevel;
}
