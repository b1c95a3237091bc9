package com.wellavan.lightapp.im.activity;

import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * 群聊详情
 */
public class GroupDetailsActivity extends WqBaseActivity {
}
