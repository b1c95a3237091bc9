package com.wellavan.lightapp.im.activity;

import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * 选择文件发送
 */
public class SelectFileActivity extends WqBaseActivity {
}
