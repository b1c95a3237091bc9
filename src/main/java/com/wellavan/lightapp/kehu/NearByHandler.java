/*
 * Applies nearby customer results to CMCustomerNearByActivity. what 9 carries a
 * CustomerSearchResponse, and what 1010 carries an ArrayList<CustomerInfo> directly. Both paths
 * set next-page paging, replace the shown customers when the page has rows, switch between list
 * and empty view, scroll to the top and show currentPage. Only what 9 updates the count text and
 * totalCount and sorts by distance.
 */
package com.wellavan.lightapp.kehu;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.kehu.api.CustomerSearchResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

class NearByHandler extends Handler
{
	final CMCustomerNearByActivity activity;
	NearByHandler(CMCustomerNearByActivity customerNearByActivity) {
	     activity=customerNearByActivity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what) {
		// 客户搜索回来
		case 9:
		{
			activity.dismissProgressDialog();
			CustomerSearchResponse detailResult = (CustomerSearchResponse) msg.obj;
			if (detailResult.isSuccess()) {
				//附近客户总页数
				int countAll = CommonUtils.parseIntOr(
						detailResult.totalPage, 1);
				//附近客户总数
				if (Locale.ENGLISH.equals(AppConfig.locale)){
					activity.countTextEn.setText(detailResult.count);
					activity.countTextEn.setTextColor(Color.parseColor("#ff9008"));
				}else{
					activity.countText.setText(detailResult.count);
					activity.countText.setTextColor(Color.parseColor("#ff9008"));
				}
				activity.totalCount = detailResult.count;
				// With currentPage 3 and totalPage "3", next page is disabled. The size check
				// below can still disable it again.
				if (activity.currentPage >= countAll)
					activity.listView.disableNextPage();
				else if (!activity.listView.isNextPageEnabled())
					activity.listView.enableNextPage();
				ArrayList<CustomerInfo> listData = detailResult.customers;
                if (listData != null) {
					// A page of fewer than 10 rows counts as the last one. An empty page steps
					// currentPage back: page 4 returning 0 rows leaves currentPage at 3, so the
					// indicator and a later next page use page 3 again.
					if (listData.size() < 10) {
                        activity.listView.disableNextPage();
						if(listData.size()==0){
							activity.currentPage=activity.currentPage-1;
						}
                    } else if (!activity.listView.isNextPageEnabled())
                        activity.listView.enableNextPage();
					// An empty page keeps the rows already shown. Only a non-empty page clears and
					// replaces them, sorted nearest first.
					if (listData.size() > 0) {
						Collections.sort(listData, new DistanceSortComparator(this));
						activity.customers.clear();
						activity.customers.addAll(listData);
						activity.adapter.notifyDataSetChanged();
					}

                }
				// The empty view shows only when nothing is shown at all, including a null
				// customers list in the response.
				if (activity.customers.size() == 0) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.emptyView.showNoData();
                    activity.listView.setVisibility( View.GONE);
                }else{
					activity.listView.setVisibility(View.VISIBLE);
				}
				if(listData!=null&&listData.size()>0){
					activity.listView.smoothScrollToPosition(0);
				}
                // The indicator is set after any step back above, so it reflects the page actually
                // on screen.
                activity.listView.setPageIndicator( activity.currentPage);
                activity.listView.setCurrentPage( activity.currentPage);

			   activity.dismissProgressDialog();
            }
			break;
		}
		case  1010:{
			// This is an unchecked cast. The sender must post an ArrayList<CustomerInfo> or null,
			// and these rows are shown in the order given.
			ArrayList<CustomerInfo> results=(ArrayList<CustomerInfo>)msg.obj;
			if (results != null) {
				if (results.size() < 10) {
					activity.listView.disableNextPage();
					if(results.size()==0){
						activity.currentPage=activity.currentPage-1;
					}
				} else if (!activity.listView.isNextPageEnabled())
					activity.listView.enableNextPage();
				if(results.size()>0){
					activity.customers.clear();
					activity.customers.addAll(results);
					activity.adapter.notifyDataSetChanged();
				}
			}
			if(activity.customers.size()==0){
				activity.emptyView.showNoData();
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.listView.setVisibility(View.GONE);
			}else{
				activity.listView.setVisibility(View.VISIBLE);
			}
			if(results!=null&&results.size()>0){
				activity.listView.smoothScrollToPosition(0);
			}
			// As in what 9, the page indicator uses currentPage after any step back.
			activity.listView.setPageIndicator(activity.currentPage);
			activity.listView.setCurrentPage(activity.currentPage);
			activity.dismissProgressDialog();
			break;
		}
		default:
			break;
		}
		
	}

}
