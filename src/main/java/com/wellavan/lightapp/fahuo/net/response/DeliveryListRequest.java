/*
 * Builds the paged form POST for the delivery list: DeliveryQuery fields go under the server's
 * parameter names and the page string as currentPage; REQ_LIST makes DeliveryApi parse the reply
 * with SentListResponse.
 */
package com.wellavan.lightapp.fahuo.net.response;

import java.util.HashMap;
import java.util.Map;

import com.wellavan.lightapp.fahuo.model.DeliveryQuery;
import com.wellavan.lightapp.fahuo.request.DeliveryRequest;

public class DeliveryListRequest extends DeliveryRequest {
    
    public DeliveryListRequest(String authcode,DeliveryQuery query, String page){
        super(REQ_LIST);
        this.message = "/app/std_order/mvc/delivery/getDeliveryList.do";
        this.extras.put("Content-Type", "application/x-www-form-urlencoded");
        try {
            this.extras.put("auth-code", authcode);
        } catch (Exception e) {
        }

        Map<String, String> params = new HashMap<String, String>();
        // query must not be null; its fields are copied as they are, so a null field is put as a
        // null value rather than left out.
        params.put("cm_id", query.customerId);
        params.put("hcStatus", query.hcStatus);
        params.put("orderNo", query.orderNo);
        params.put("sentEmp", query.employeeId);
        params.put("sentNo", query.sentNo);
        params.put("sent_date_begin", query.startDate);
        params.put("sent_date_end", query.endDate);
        params.put("currentPage", page);

        this.params.putAll(params);
    }

}
