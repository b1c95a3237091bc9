/*
 * Parses one page of the order list. Each row goes through ListResponse.parseHead, so list items
 * carry the same head fields as a detail.
 */
package com.wellavan.lightapp.diaobodan.http.response;

import com.wellavan.lightapp.diaobodan.http.entity.DBDResponse;
import com.wellavan.lightapp.diaobodan.http.entity.ListResponse;
import com.wellavan.lightapp.diaobodan.transfer.AllocationItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of transfer orders; count is the number waiting for the user's approval.
 */
public class DBDListResponse extends DBDResponse {
    public int count;
    public List<AllocationItem> items = new ArrayList<AllocationItem>();

    public DBDListResponse() {
        super(1024);
    }

    @Override
    protected void parse(JSONObject obj) throws Exception {
        JSONObject data = obj.optJSONObject("data");
        if (data == null) {
            return;
        }
        // A missing approveCount leaves count at 0.
        count = data.optInt("approveCount", 0);
        JSONArray rows = data.optJSONArray("rows");
        // data without rows leaves items empty, though count may still be set.
        if (rows == null) {
            return;
        }
        for (int i = 0; i < rows.length(); i++) {
            items.add(ListResponse.parseHead(rows.getJSONObject(i)));
        }
    }
}
