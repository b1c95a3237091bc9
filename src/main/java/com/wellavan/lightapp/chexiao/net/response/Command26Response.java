package com.wellavan.lightapp.chexiao.net.response;

import com.wellavan.lightapp.chexiao.response.NameListResponse;

/**
 * The reply of request code 26 (RequestSender.createResponse), read as a NameListResponse.
 */
public class Command26Response extends NameListResponse {
}
