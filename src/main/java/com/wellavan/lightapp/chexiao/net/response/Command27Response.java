package com.wellavan.lightapp.chexiao.net.response;

import com.wellavan.lightapp.chexiao.response.DocumentDetailResponse;

/**
 * The reply of request code 27 (RequestSender.createResponse), read as a DocumentDetailResponse.
 */
public class Command27Response extends DocumentDetailResponse {
}
