/*
 * Carries the list query as strings, starting at page 1 with 20 rows and queryType "0".
 */
package com.wellavan.lightapp.diaobodan.transfer;

import java.io.Serializable;

/**
 * Query of the transfer-order list: paging, status, date range and submitter; "" means any.
 */
public class AllocationQuery implements Serializable {
    public String pageIndex = "1";
    public String pageSize = "20";
    public String queryType = "0";
    public String status = "";
    public String startDate = "";
    public String endDate = "";
    public String employeeId = "";

    /**
     * Clears only the filters; paging and queryType keep their values, so a caller that wants page
     * one again resets pageIndex itself.
     */
    public void reset() {
        status = "";
        startDate = "";
        endDate = "";
        employeeId = "";
    }
}
