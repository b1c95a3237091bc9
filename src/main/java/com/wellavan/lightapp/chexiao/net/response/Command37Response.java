package com.wellavan.lightapp.chexiao.net.response;

import com.wellavan.lightapp.chexiao.response.VoidResultResponse;

/**
 * The reply of request code 37 (RequestSender.createResponse), read as a VoidResultResponse.
 */
public class Command37Response extends VoidResultResponse {
}
