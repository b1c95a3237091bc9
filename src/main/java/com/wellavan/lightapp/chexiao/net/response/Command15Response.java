package com.wellavan.lightapp.chexiao.net.response;

import com.wellavan.lightapp.chexiao.response.ResultResponse;

/**
 * The reply of request code 15 (RequestSender.createResponse), read as a ResultResponse.
 */
public class Command15Response extends ResultResponse {
}
