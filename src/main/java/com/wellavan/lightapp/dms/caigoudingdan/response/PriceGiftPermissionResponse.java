/*
 * Parses the reply that says whether the current user may change prices and gifts;
 * PermissionHandler saves the two flags it produces. Each flag becomes true only when the code is
 * "1" and the field holds exactly the string "1". A missing field leaves the flag false.
 */
package com.wellavan.lightapp.dms.caigoudingdan.response;

import org.json.JSONObject;

import com.wellavan.lightapp.dms.caigoudingdan.net.ApiResponse;

public class PriceGiftPermissionResponse extends ApiResponse {

    public String code;
    public String message;
    public boolean canModifyPrice;// 能否修改价格
    public boolean canModifyGift;// 能否修改赠品

    public PriceGiftPermissionResponse() {
        super(131);
    }

    /**
     * 解析价格、赠品能否修改的权限
     */
    @Override
    public boolean parseResponse(String strResponse) {
        boolean ok = true;
        try {
            JSONObject jsonObject = new JSONObject(strResponse);

            // A missing code returns false, and any exception caught below also gives false.
            if (jsonObject.isNull("code")) {
                return false;
            }

            code = jsonObject.getString("code");

            if ("1".equalsIgnoreCase(code)) {
                if (!jsonObject.isNull("canModifyPrice")
                        && "1".equals(jsonObject.getString("canModifyPrice"))) {

                    this.canModifyPrice = true;
                }

                if (!jsonObject.isNull("canModifyGift")
                        && "1".equals(jsonObject.getString("canModifyGift"))) {
                    this.canModifyGift = true;
                }
            } else {
                if (!jsonObject.isNull("message")) {
                    message = jsonObject.getString("message");
                }
            }
        } catch (Exception e) {
            ok = false;
        }
        return ok;
    }
}
