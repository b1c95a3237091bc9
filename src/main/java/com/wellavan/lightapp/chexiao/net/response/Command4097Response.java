package com.wellavan.lightapp.chexiao.net.response;

import com.wellavan.lightapp.chexiao.response.ResultResponse;

/**
 * The reply of request code 4097 (RequestSender.createResponse), read as a ResultResponse.
 */
public class Command4097Response extends com.wellavan.lightapp.chexiao.response.CommandRequest4097 {
}
