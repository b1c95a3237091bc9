package com.wellavan.lightapp.chexiao.net.response;

/**
 * The reply of request code 18 (RequestSender.createResponse), read as a JQRecordDetailResponse.
 */
public class Command18Response extends JQRecordDetailResponse {
}
