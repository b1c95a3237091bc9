package com.wellavan.lightapp.im.activity;

import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * 待办工作，由会话列表打开
 */
public class DaibanrenwuActivity extends WqBaseActivity {
}
