package com.wellavan.lightapp.dailyreport;

import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * 搜索日报。
 */
public class SearchDailyReportActivity extends WqBaseActivity {
}
