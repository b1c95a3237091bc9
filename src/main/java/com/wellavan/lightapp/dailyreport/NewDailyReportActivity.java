package com.wellavan.lightapp.dailyreport;

import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * 新建日报（无模板的日报、周报、月报和分享）。
 */
public class NewDailyReportActivity extends WqBaseActivity {
}
