package com.wellavan.lightapp.chexiao.net.response;

import com.wellavan.lightapp.chexiao.response.FormDetailResponse;

/**
 * The reply of request code 29 (RequestSender.createResponse), read as a FormDetailResponse.
 */
public class Command29Response extends FormDetailResponse {
}
