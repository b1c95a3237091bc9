package com.wellavan.lightapp.chexiao.net.response;

import com.wellavan.lightapp.chexiao.response.ReceiptListResponse;

/**
 * The reply of request code 40 (RequestSender.createResponse), read as a ReceiptListResponse.
 */
public class Command40Response extends ReceiptListResponse {
}
