package com.wellavan.lightapp.im.activity;

import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * 聊天会话界面
 */
public class RcConversationActivity extends WqBaseActivity {
}
