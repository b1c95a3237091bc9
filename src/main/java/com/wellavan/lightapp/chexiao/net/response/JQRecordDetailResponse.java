package com.wellavan.lightapp.chexiao.net.response;

import com.wellavan.lightapp.chexiao.response.CarDetailResponse;

/**
 * The reply of a voucher exchange's detail (request code 18).
 */
public class JQRecordDetailResponse extends CarDetailResponse {
}
