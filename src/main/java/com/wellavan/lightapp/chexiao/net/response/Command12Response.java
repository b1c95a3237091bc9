package com.wellavan.lightapp.chexiao.net.response;

import com.wellavan.lightapp.chexiao.response.SaleOrderListResponse;

/**
 * The reply of request code 12 (RequestSender.createResponse), read as a SaleOrderListResponse.
 */
public class Command12Response extends SaleOrderListResponse {
}
