/*
 * Reuses the dealer order list screen and adds only the loading of the menu's permissions from the
 * menuId extra.
 */
package com.wellavan.lightapp.dms.weixinorder;

import android.os.Bundle;

import com.wellavan.lightapp.dms.order.DMSOrderListActivity;
import com.wellavan.lightapp.dms.weixinorder.permission.WeixinOrderPermission;

/**
 * 微信订单: the dealer orders placed through WeChat, listed like the dealer orders of the menu
 * ("menuId" 8461272496554471854); the menu's confirm/send/cancel permissions are loaded on open.
 */
public class DMSWeiXinOrderListActivity extends DMSOrderListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Done before super.onCreate so the permissions are loaded before the parent screen builds
		// itself.
		WeixinOrderPermission.getInstance().loadPermissions(getIntent().getStringExtra("menuId"));
		super.onCreate(savedInstanceState);
	}
}
