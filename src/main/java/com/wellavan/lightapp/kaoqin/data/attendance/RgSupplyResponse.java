package com.wellavan.lightapp.kaoqin.data.attendance;

import com.wellavan.lightapp.kaoqin.response.SimpleResponse;

/**
 * Reply to an explanation of a sign-in or sign-out (code and message).
 */
public class RgSupplyResponse extends SimpleResponse {
}
