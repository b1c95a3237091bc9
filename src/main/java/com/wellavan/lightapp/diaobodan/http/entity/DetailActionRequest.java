/*
 * Builds one of three actions on a single order by id, and picks both the path and the reply type
 * from the same code.
 */
package com.wellavan.lightapp.diaobodan.http.entity;

/**
 * Approve (1026), delete (1027) or invalidate (1031) one transfer order by id; invalidate sends
 * its reason, approve a confirmed flag after the server's "2" warning.
 */
public class DetailActionRequest extends DBDRequest {

    public DetailActionRequest(int code, String authCode, String id, String reason, boolean confirmed) {
        // Any code other than 1026 or 1027 falls to the invalid path, so an unexpected code would
        // be sent as invalidate.
        super(code, code == 1026 ? "/app/esss/allocation/client/v1/approve.action"
                : code == 1027 ? "/app/esss/allocation/client/v1/delete.action"
                : "/app/esss/allocation/client/v1/invalid.action", authCode);
        params.put("id", id == null ? "" : id);
        if (reason != null) {
            params.put("reason", reason);
        }
        // confirmed is always sent, as "1" or "0", even for delete and invalidate.
        params.put("confirmed", confirmed ? "1" : "0");
    }

    @Override
    public DBDResponse createResponse() {
        // Mirrors the path choice: 1026 gives ApproveResponse, 1027 gives DeleteResponse, and
        // anything else InvalidateResponse.
        return code == 1026 ? new ApproveResponse() : code == 1027 ? new DeleteResponse() : new InvalidateResponse();
    }
}
