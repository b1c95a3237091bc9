package com.wellavan.lightapp.chexiao.net.response;

import com.wellavan.lightapp.chexiao.response.StatusResponse;

/**
 * The reply of request code 42 (saveExchangeProducts), read as a StatusResponse.
 */
public class SaveExchangeProductsResponse extends StatusResponse {
}
