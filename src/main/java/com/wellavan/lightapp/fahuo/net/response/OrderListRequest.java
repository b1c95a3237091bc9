/*
 * Builds the paged form POST for the order list from a DeliveryQuery, with the auth code as a
 * header; REQ_ORDERLIST makes DeliveryApi parse the reply with OrderListResponse.
 */
package com.wellavan.lightapp.fahuo.net.response;

import java.util.HashMap;
import java.util.Map;

import com.wellavan.lightapp.fahuo.model.DeliveryQuery;
import com.wellavan.lightapp.fahuo.request.DeliveryRequest;

public class OrderListRequest extends DeliveryRequest {

    public OrderListRequest(String authcode, DeliveryQuery query,String page) {
        super(REQ_ORDERLIST);
        this.message = "/app/std_order/mvc/delivery/getOrderList.do";
        this.extras.put("Content-Type", "application/x-www-form-urlencoded");
        try {
            this.extras.put("auth-code", authcode);
        } catch (Exception e) {
        }
        
        Map<String, String> params = new HashMap<String, String>();
        // query must not be null; employeeId is sent as emp here but as sentEmp in the delivery
        // list, and the date range uses order_date_ keys.
        params.put("cm_id", query.customerId);
        params.put("emp", query.employeeId);
        params.put("orderNo", query.orderNo);
        params.put("order_date_begin", query.startDate);
        params.put("order_date_end", query.endDate);
        params.put("currentPage", page);

        this.params.putAll(params);
    }

}
