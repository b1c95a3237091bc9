/*
 * Builds the paged list query (1024) from an AllocationQuery and parses the answer into a
 * DBDListResponse.
 */
package com.wellavan.lightapp.diaobodan.http.entity;

import com.wellavan.lightapp.diaobodan.http.response.DBDListResponse;
import com.wellavan.lightapp.diaobodan.transfer.AllocationQuery;

/**
 * One page of transfer orders (1024).
 */
public class AllocationListRequest extends DBDRequest {

    public AllocationListRequest(String authCode, AllocationQuery query) {
        super(1024, "/app/esss/allocation/client/v1/getList.action", authCode);
        params.put("page", query.pageIndex);
        params.put("rows", query.pageSize);
        params.put("queryType", query.queryType);
        // Null filters become "", so every key is always sent and none is ever missing from the
        // form.
        params.put("status", query.status == null ? "" : query.status);
        params.put("startDate", query.startDate == null ? "" : query.startDate);
        params.put("endDate", query.endDate == null ? "" : query.endDate);
        params.put("empId", query.employeeId == null ? "" : query.employeeId);
    }

    @Override
    public DBDResponse createResponse() {
        return new DBDListResponse();
    }
}
