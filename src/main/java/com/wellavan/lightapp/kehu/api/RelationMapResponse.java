/*
 * Response type for customer relations, holding a string-to-string relationMap beside code and
 * message.
 */
package com.wellavan.lightapp.kehu.api;

import com.wellavan.lightapp.kehu.net.ApiResponse;

/**
 * Customer relations.
 */
public class RelationMapResponse extends ApiResponse {

	public String code;
	public String message;

	public RelationMapResponse() {
		super(0);
	}

	@Override
	public boolean parse(String result) {
		return false;
	}

	public java.util.HashMap<String, String> relationMap;
}
