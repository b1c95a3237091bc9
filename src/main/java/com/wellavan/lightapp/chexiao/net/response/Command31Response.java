package com.wellavan.lightapp.chexiao.net.response;

import com.wellavan.lightapp.chexiao.response.PickUpListResponse;

/**
 * The reply of request code 31 (RequestSender.createResponse), read as a PickUpListResponse.
 */
public class Command31Response extends PickUpListResponse {
}
