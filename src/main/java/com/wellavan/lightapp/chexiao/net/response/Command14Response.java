package com.wellavan.lightapp.chexiao.net.response;

/**
 * The reply of request code 14 (RequestSender.createResponse), read as a XSInvalidResponse.
 */
public class Command14Response extends XSInvalidResponse {
}
