package com.wellavan.lightapp.chexiao.net.response;

import com.wellavan.lightapp.chexiao.response.AccountListResponse;

/**
 * The reply of request code 23 (RequestSender.createResponse), read as a AccountListResponse.
 */
public class Command23Response extends AccountListResponse {
}
