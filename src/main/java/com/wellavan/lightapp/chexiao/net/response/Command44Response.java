package com.wellavan.lightapp.chexiao.net.response;

import com.wellavan.lightapp.chexiao.response.ResultResponse;

/**
 * The reply of request code 44 (RequestSender.createResponse), read as a ResultResponse.
 */
public class Command44Response extends ResultResponse {
}
