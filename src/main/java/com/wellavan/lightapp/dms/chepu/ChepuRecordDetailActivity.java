package com.wellavan.lightapp.dms.chepu;

import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * 铺货记录详情（DMS 部分完成）。The daily report's photo grid opens it for a visit report of visit
 * type "3" with "visitId", "comment_id", "editable", "canViewCM", "showComment", "canViewAll" and
 * "isFromPush".
 */
public class ChepuRecordDetailActivity extends WqBaseActivity {
}
