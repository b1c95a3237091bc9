package com.wellavan.lightapp.chexiao.net.response;

/**
 * The reply of request code 13 (RequestSender.createResponse), read as a XSRecordDetailResponse.
 */
public class Command13Response extends XSRecordDetailResponse {
}
