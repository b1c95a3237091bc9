package com.wellavan.lightapp.chexiao.net.response;

import com.wellavan.lightapp.chexiao.response.ConfirmResultResponse;

/**
 * The reply of request code 46 (RequestSender.createResponse), read as a ConfirmResultResponse.
 */
public class Command46Response extends ConfirmResultResponse {
}
