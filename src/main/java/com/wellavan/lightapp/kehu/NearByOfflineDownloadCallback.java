/*
 * Shows progress while offline data downloads, then handles the outcome. It reloads nearby
 * customers when the result is 1 or a refresh was pending, and always clears pendingRefresh
 * afterwards.
 */
package com.wellavan.lightapp.kehu;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.detail.DataLoader;

class NearByOfflineDownloadCallback implements DataLoader.LoadCallback
{
	final CMCustomerNearByActivity activity;
	NearByOfflineDownloadCallback(CMCustomerNearByActivity customerNearByActivity) {
		activity=customerNearByActivity;
	}

	@Override
	public void onStart()
	{
		activity.showProgressDialog(activity.getString(R.string.cm_str_offlinedown_hint));
	}

	@Override
	public void onResult(int result)
	{
		// The page indicator is set again from currentPage before any reload.
		activity.listView.setPageIndicator(activity.currentPage);
		activity.dismissProgressDialog();
		// 下载完成或有待刷新时重新加载附近客户
		if (result == 1 || activity.pendingRefresh)
		{
			activity.loadNearbyCustomers();
		}
		// Cleared in every case, so one pending request causes at most one reload.
		activity.pendingRefresh = false;
	}
}
