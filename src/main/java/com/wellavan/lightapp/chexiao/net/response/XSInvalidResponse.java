package com.wellavan.lightapp.chexiao.net.response;

import com.wellavan.lightapp.chexiao.response.ResultResponse;

/**
 * The reply of voiding a van-sale order (request code 14).
 */
public class XSInvalidResponse extends ResultResponse {
}
