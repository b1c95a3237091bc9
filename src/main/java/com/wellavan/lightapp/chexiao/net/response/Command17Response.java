package com.wellavan.lightapp.chexiao.net.response;

import com.wellavan.lightapp.chexiao.response.CarExchangeListResponse;

/**
 * The reply of request code 17 (RequestSender.createResponse), read as a CarExchangeListResponse.
 */
public class Command17Response extends CarExchangeListResponse {
}
