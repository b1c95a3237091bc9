package com.wellavan.lightapp.chexiao.net.response;

import com.wellavan.lightapp.chexiao.response.CarInventoryListResponse;

/**
 * The reply of request code 35 (RequestSender.createResponse), read as a CarInventoryListResponse.
 */
public class Command35Response extends CarInventoryListResponse {
}
