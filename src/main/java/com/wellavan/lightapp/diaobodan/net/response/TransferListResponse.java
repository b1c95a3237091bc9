/*
 * Parses a page of van return records by giving the body to a new CarReturnListResponse and
 * copying its code, message, page count and records. Its accepts result is returned unchanged.
 */
package com.wellavan.lightapp.diaobodan.net.response;

import com.wellavan.lightapp.chexiao.model.BaseRecord;
import com.wellavan.lightapp.chexiao.net.ApiResponse;
import com.wellavan.lightapp.chexiao.response.CarReturnListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of stock transfers back to the warehouse (the van's return records): code, message,
 * page count and the rows.
 */
public class TransferListResponse extends ApiResponse {

	public String code;
	public String message;
	public int totalPage;
	public List<BaseRecord> records = new ArrayList<BaseRecord>();

	public TransferListResponse() {
		super(1024);
	}

	@Override
	public boolean accepts(String result) {
		CarReturnListResponse page = new CarReturnListResponse();
		boolean ok = page.accepts(result);
		code = page.responseCode;
		message = page.message;
		totalPage = page.totalPage;
		// Records are appended, so calling accepts twice on one instance keeps the earlier rows.
		if (page.records != null) {
			records.addAll(page.records);
		}
		return ok;
	}
}
