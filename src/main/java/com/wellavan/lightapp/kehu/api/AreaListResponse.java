package com.wellavan.lightapp.kehu.api;

import com.wellavan.lightapp.kehu.adapter.FilterField;
import java.util.ArrayList;

import com.wellavan.lightapp.kehu.net.ApiResponse;

/**
 * Areas.
 */
public class AreaListResponse extends ApiResponse {

	public String code;
	public String message;

	public AreaListResponse() {
		super(0);
	}

	@Override
	public boolean parse(String result) {
		return false;
	}


	public boolean b() {
		return false;
	}
	public ArrayList<FilterField> unselectedItems;
	public ArrayList<FilterField> selectedItems;
}
