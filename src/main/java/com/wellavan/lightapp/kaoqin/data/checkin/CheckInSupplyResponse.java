package com.wellavan.lightapp.kaoqin.data.checkin;

import com.wellavan.lightapp.kaoqin.api.response.SimpleResponse;

/**
 * Reply to a supplement of a shift's sign-in or sign-out (code and message).
 */
public class CheckInSupplyResponse extends SimpleResponse {
}
