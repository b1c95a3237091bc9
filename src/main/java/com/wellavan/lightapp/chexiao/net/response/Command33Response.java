package com.wellavan.lightapp.chexiao.net.response;

import com.wellavan.lightapp.chexiao.response.ResultResponse;

/**
 * The reply of request code 33 (RequestSender.createResponse), read as a ResultResponse.
 */
public class Command33Response extends ResultResponse {
}
