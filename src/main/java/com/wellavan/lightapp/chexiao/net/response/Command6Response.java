package com.wellavan.lightapp.chexiao.net.response;

import com.wellavan.lightapp.chexiao.response.CarInfoResponse;

/**
 * The reply of request code 6 (RequestSender.createResponse), read as a CarInfoResponse.
 */
public class Command6Response extends CarInfoResponse {
}
