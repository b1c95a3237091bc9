package com.wellavan.lightapp.kaoqin.api.record;

import com.wellavan.lightapp.kaoqin.net.protocol.ClockListResponse;

/**
 * Reply to a clock list request read by the record fragment (attInfos, recPerPage, code).
 */
public class ClockRecordsResponse extends ClockListResponse {
}
