package com.wellavan.lightapp.chexiao.net.response;

import com.wellavan.lightapp.chexiao.response.RecordListResponse;

/**
 * The reply of request code 24 (RequestSender.createResponse), read as a RecordListResponse.
 */
public class Command24Response extends RecordListResponse {
}
