package com.wellavan.lightapp.chexiao.net.response;

import com.wellavan.lightapp.chexiao.response.StockCheckResponse;

/**
 * The reply of request code 36 (RequestSender.createResponse), read as a StockCheckResponse.
 */
public class Command36Response extends StockCheckResponse {
}
