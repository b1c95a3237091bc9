package com.wellavan.lightapp.im.activity;

import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * 官方团队的消息，由会话列表打开
 */
public class WQ365Activity extends WqBaseActivity {
}
