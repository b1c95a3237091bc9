package com.wellavan.lightapp.order.net;

import com.wellavan.compons.settings.Setting;

/**  
*   订单上报的网络请求响应类。<br>
 */
public class OrderResponse extends Setting {
    public OrderResponse(int level){
    	super(level);
    }
    /**
     * Stays 0 unless sendReport stores 1001, 1002, 1004 or 1005.
     */
    public int resultCode = 0;

    /**
     * Whether the reply was received and accepted (OrderReportThread retries when it was not).
     */
    public boolean getMessage() {
    	return isSuccess();
    }
}
