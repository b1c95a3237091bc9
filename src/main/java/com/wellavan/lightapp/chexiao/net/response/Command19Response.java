package com.wellavan.lightapp.chexiao.net.response;

import com.wellavan.lightapp.chexiao.response.ResultResponse;

/**
 * The reply of request code 19 (RequestSender.createResponse), read as a ResultResponse.
 */
public class Command19Response extends ResultResponse {
}
