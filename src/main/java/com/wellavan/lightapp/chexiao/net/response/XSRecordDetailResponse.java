package com.wellavan.lightapp.chexiao.net.response;

import com.wellavan.lightapp.chexiao.response.SaleOrderDetailResponse;

/**
 * The reply of a van-sale order's detail (request code 13).
 */
public class XSRecordDetailResponse extends SaleOrderDetailResponse {
}
