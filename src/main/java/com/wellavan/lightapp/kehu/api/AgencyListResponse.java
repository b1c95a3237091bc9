package com.wellavan.lightapp.kehu.api;

import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import java.util.ArrayList;

import com.wellavan.lightapp.kehu.net.ApiResponse;

/**
 * Dealers.
 */
public class AgencyListResponse extends ApiResponse {

	public String code;
	public String message;

	public AgencyListResponse() {
		super(0);
	}

	@Override
	public boolean parse(String result) {
		return false;
	}

	public String resultCode;
	public ArrayList<CustomerInfo> customers;
}
