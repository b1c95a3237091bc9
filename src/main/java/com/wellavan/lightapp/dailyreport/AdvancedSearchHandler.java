/*
 * Applies the position-list result for the advanced search screen on the UI thread. On success it
 * replaces the activity's remark list and redraws its remark views; on failure it shows the
 * server's error message in a toast.
 */
package com.wellavan.lightapp.dailyreport;

import android.os.Handler;
import android.os.Message;

import com.wellavan.lightapp.dailyreport.model.ReportRemark;
import com.wellavan.lightapp.dailyreport.request.command.PositionListResponse;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.ArrayList;

class AdvancedSearchHandler extends Handler
{
    final AdvancedSearchDailyReportActivity activity;

    AdvancedSearchHandler(AdvancedSearchDailyReportActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);

        switch (msg.what)
        {
            // Only message code 15 is handled; any other code has no effect.
            case 15:
            {
                // The progress dialog is dismissed before the result code is checked, so it also
                // closes when the request fails.
                activity.dismissProgressDialog();

                PositionListResponse resp = (PositionListResponse) msg.obj;
                if ("1".equals(resp.code))
                {
                    activity.remarks.clear();
                    ArrayList<ReportRemark> remarkList = resp.remarks;
                    activity.remarks.addAll(0, remarkList);

                    activity.updateRemarkViews();
                }
                else
                {
                    CustomerToast.showToast(activity, resp.errorMessage);
                }

                break;
            }
        }
    }
}
