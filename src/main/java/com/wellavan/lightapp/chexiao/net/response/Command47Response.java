package com.wellavan.lightapp.chexiao.net.response;

import com.wellavan.lightapp.chexiao.response.AmountResponse;

/**
 * The reply of request code 47 (RequestSender.createResponse), read as a AmountResponse.
 */
public class Command47Response extends AmountResponse {
}
