package com.wellavan.lightapp.chexiao.net.response;

import com.wellavan.lightapp.chexiao.response.IdResponse;

/**
 * The reply of request code 34 (RequestSender.createResponse), read as a IdResponse.
 */
public class Command34Response extends IdResponse {
}
