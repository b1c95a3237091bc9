package com.wellavan.lightapp.im.activity;

import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * 客服聊天（官方客服会话），由会话列表和客服消息通知打开
 */
public class CustomServiceChatActivity extends WqBaseActivity {
}
