package com.wellavan.lightapp.kehu.api;

import com.wellavan.lightapp.kehu.adapter.FilterField;

import com.wellavan.lightapp.kehu.net.ApiResponse;

/**
 * The filter fields.
 */
public class FilterFieldsResponse extends ApiResponse {

	public String code;
	public String message;

	public FilterFieldsResponse() {
		super(0);
	}

	@Override
	public boolean parse(String result) {
		return false;
	}

	public java.util.ArrayList<FilterField> fields;
}
