/*
 * Applies a page of visit customers from a what 17 CustomerPageResponse. A response for page "1"
 * replaces the list and later pages append, with load more on while full pages arrive and the
 * server total is not reached. Errors show a toast when rows are already shown, and the error view
 * otherwise.
 */
package com.wellavan.lightapp.kehu;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.kehu.api.CustomerPageResponse;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.ArrayList;

class VisitListHandler extends Handler
{

	final CMCustomerForVisistMultiModeActivity activity;
	VisitListHandler(CMCustomerForVisistMultiModeActivity customerForVisistMultiModeActivity)
	{
		activity = customerForVisistMultiModeActivity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		// Dismissed before the switch, so every message closes the progress dialog, whatever its
		// what.
		activity.dismissProgressDialog();
		switch (msg.what) {
		case 17:
			activity.listView.setVisibility(View.VISIBLE);
			activity.emptyView.setVisibility(View.GONE);
			CustomerPageResponse listResult = (CustomerPageResponse) msg.obj;
			if(listResult!=null)
			{
				if("1".equals(listResult.code))
				{
					ArrayList<CustomerInfo> listData=listResult.customers;
					if(listData!=null&&listData.size()>0)
					{
						// currentPage is compared as the string "1", so only the first page clears
						// the rows already shown.
						if("1".equals(listResult.currentPage)){
							activity.customers.clear();
							activity.customers.addAll(listData);
							activity.adapter.notifyDataSetChanged();
						}else{
							activity.customers.addAll(listData);
							activity.adapter.notifyDataSetChanged();
						}
						// An empty count counts as 0. With pageSize 20, a full page of 20 and 40
						// rows shown out of 45, load more stays on. At 45 shown it turns off.
						int countServer=0;
						if(!TextUtils.isEmpty(listResult.count))
							countServer= Integer.parseInt(listResult.count);
						if (listData.size() >= activity.pageSize&&activity.customers.size()!=countServer){
							activity.listView.enableLoadMore();
						}else{
							activity.listView.disableLoadMore();
						}
					}else if(activity.customers!=null&&activity.customers.size()>0){
						// An empty page with rows already shown clears them on page "1"; any
						// other page only stops load more.
						if("1".equals(listResult.currentPage)){
							activity.customers.clear();
							activity.adapter.notifyDataSetChanged();
							activity.emptyView.setVisibility(View.VISIBLE);
							activity.emptyView.showNoData();
						}else{
							activity.listView.disableLoadMore();
						}

					}else{
						// There is no data and no rows shown, so the empty view shows "no data"
						// while the list stays visible.
						activity.listView.setVisibility(View.VISIBLE);
						activity.emptyView.setVisibility(View.VISIBLE);
						activity.emptyView.showNoData();
					}
				}else{
					// For a code other than "1", rows already shown are kept and a toast explains.
					// The server message is used when present, and the connect_timeout text
					// otherwise.
					if(activity.customers!=null&&activity.customers.size()>0){
						if (!TextUtils.isEmpty(listResult.message))
							CustomerToast.showToastWithDuration(activity, listResult.message,Toast.LENGTH_LONG);
						else
							CustomerToast.showToastWithDuration(activity, activity.getString(R.string.connect_timeout),Toast.LENGTH_LONG);
					}else{
						activity.listView.setVisibility(View.VISIBLE);
						activity.emptyView.setVisibility(View.VISIBLE);
						activity.emptyView.showError(listResult.errorMessage);
					}
				}
			}
			// Refresh completes for every what 17 message, including a null response, so the
			// pull-to-refresh indicator always stops.
			activity.listView.setRefreshTime("");
			activity.listView.onRefreshComplete();
			break;
		default:
			break;
		}
	
		
	}
}
