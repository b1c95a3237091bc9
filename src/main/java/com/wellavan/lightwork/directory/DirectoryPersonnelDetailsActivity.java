package com.wellavan.lightwork.directory;

import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * 通讯录人员详情
 */
public class DirectoryPersonnelDetailsActivity extends WqBaseActivity {
}
