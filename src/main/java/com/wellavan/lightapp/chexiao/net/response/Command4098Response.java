package com.wellavan.lightapp.chexiao.net.response;

import com.wellavan.lightapp.chexiao.response.CarStockResponse;

/**
 * The reply of request code 4098 (RequestSender.createResponse), read as a CarStockResponse.
 */
public class Command4098Response extends CarStockResponse {
}
