package com.wellavan.lightapp.chexiao.net.response;

import com.wellavan.lightapp.chexiao.response.CarReturnListResponse;

/**
 * The reply of request code 9 (RequestSender.createResponse), read as a CarReturnListResponse.
 */
public class Command9Response extends CarReturnListResponse {
}
