package com.wellavan.lightapp.dailyreport;

import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * 某人的日报主页。
 */
public class NewPersonInfoActivity extends WqBaseActivity {
}
