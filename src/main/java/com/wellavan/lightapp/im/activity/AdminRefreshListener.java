/*
 * Adds no behavior: the admin list's refresh does exactly what the inherited load-more listener
 * does.
 */
package com.wellavan.lightapp.im.activity;

/**
 * Pull-to-refresh of the admin-assistant list: loads the next older page (as
 * XiaomishuLoadMoreListener does for this screen).
 */
class AdminRefreshListener extends XiaomishuLoadMoreListener {
	AdminRefreshListener(AdminListActivity activity) {
		super(activity);
	}
}
