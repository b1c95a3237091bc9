/*
 * Builds the form-encoded request for the approve-detail action. The caller's auth code travels as
 * the "auth-code" header, and every entry of the caller's map is copied into params as a body
 * field.
 */
package com.wellavan.lightapp.visit.request;

import java.util.HashMap;

import com.wellavan.lightapp.visit.network.Request2;

public class ApproveDetailRequest extends Request2 {

    public ApproveDetailRequest(String authCode, HashMap<String, String> inBody) {

        super(811);

        // 获取服务器数据的url
        url = "/app/customer_visit/client/v1/approveDetail.action";

        // 请求的http头
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        try {
            headers.put("auth-code", authCode);
        } catch (Exception e) {

        }
        // 请求的业务参数(像提交表单那样传送)
        params.putAll(inBody);
    }
}
