package com.wellavan.lightapp.dms.chepu;

import com.wellavan.lightapp.visit.SeniorVisitRecordDetailActivity;

/**
 * 车铺拜访记录详情: the daily report's photo grid opens it for a visit report of visit type "3" with the same
 * extras as the visit record detail ("visitId", "comment_id", "editable", "canViewCM", "showComment",
 * "canViewAll", "isFromPush"); it shows the record as that screen does.
 */
public class ChepuRecordDetailActivity extends SeniorVisitRecordDetailActivity {
}
