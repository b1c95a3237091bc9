package com.wellavan.lightapp.dailyreport;

import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * 按模板新建日报。
 */
public class NewDailyTempletActivity extends WqBaseActivity {
}
