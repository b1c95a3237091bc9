/*
 * Form request with code 1, which createCommand pairs with JsonResponse; it carries an action
 * path, a form content type and an auth-code header entry, and sends the id as params.id.
 */
package com.wellavan.lightwork.directory.net.card;

import com.wellavan.lightwork.directory.net.Request2;

public class LinkCardDetailRequest extends Request2 {
    public LinkCardDetailRequest(String auth_code, String id) {
        super(1);
        this.message = "/client/getLinkCardDetail.action";
        this.extras.put("Content-Type", "application/x-www-form-urlencoded");
        // 身份验证
        try {
            extras.put("auth-code", auth_code);
        } catch (Exception e) {
        }
        // 请求的参数
        params.put("params.id", id);
    }

}
