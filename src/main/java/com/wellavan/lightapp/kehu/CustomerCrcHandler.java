/*
 * Applies network results to the customer list screen by writing straight into the activity's
 * shared fields. Message 21 brings a CustomerOrderedResponse page and updates paging, the item
 * list, the search result hint and the empty view. Message 26 brings a CustomerStatusResponse that
 * shows or hides the count banner. Other message codes are ignored.
 */
package com.wellavan.lightapp.kehu;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.kehu.api.CustomerOrderedResponse;
import com.wellavan.lightapp.kehu.api.CustomerStatusResponse;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.ArrayList;

class CustomerCrcHandler extends Handler {

	final CustomerCRCActivity activity;
	
	CustomerCrcHandler(CustomerCRCActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what){
		case 21:
			activity.dismissProgressDialog();
			CustomerOrderedResponse response = (CustomerOrderedResponse)msg.obj;
			if(response.isSuccess()){
				// A missing or unparsable totalPage falls back to 1, so a single page is assumed
				// and load-more is turned off.
				int count = CommonUtils.parseIntOr(response.totalPage, 1);
				activity.totalPage = count;
				
				// For example, currentPage 3 of 3 disables load-more, while page 1 of 3 turns it
				// back on if it was off.
				if (activity.currentPage >= activity.totalPage) {
					activity.listView.disableLoadMore();
				} else {
					if (!activity.listView.isLoadMoreEnabled())
						activity.listView.enableLoadMore();
				}
				
				// A refresh clears the old items before this page is added; a load-more only ends
				// the footer's loading state.
				if (activity.isRefreshing) {
					activity.listView.setFooterText("");
					activity.items.clear();
				} else {
					activity.listView.onLoadComplete();
				}

				// 显示查询结果文本
				if (activity.searchMode && !TextUtils.isEmpty(response.count)) {
					String resultText = response.count;
					activity.searchHint.setVisibility(View.VISIBLE);
					String hintString = String.format(activity.getString(R.string.cm_search_result), resultText);
					SpannableStringBuilder ssb = new SpannableStringBuilder(hintString);
					int foreColor = Color.parseColor("#ff9008");
					// Finds the count inside the formatted hint so only those characters get the
					// highlight colour; for example, if the count "12" starts at index 3, the span
					// covers 3 to 5.
					int pos = hintString.indexOf(resultText);
					ForegroundColorSpan colorSpan = new ForegroundColorSpan(foreColor);
					ssb.setSpan(colorSpan, pos, pos + resultText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					activity.searchResultText.setText(ssb);
				} else {
					activity.searchHint.setVisibility(View.GONE);
				}

				ArrayList<CustomerInfo> items = response.customers;
				// A null customer list leaves the items, the adapter and all visibility unchanged.
				if(items != null){
					activity.items.addAll(items);
					activity.adapter.setItems(activity.items);
					activity.adapter.setOrderType(response.orderType);
					if (activity.items.size() == 0) {
						activity.emptyView.setVisibility(View.VISIBLE);
						activity.emptyView.showEmpty();
					} else {
						activity.emptyView.setVisibility(View.GONE);
					}
					activity.listView.setVisibility(View.VISIBLE);

					activity.adapter.notifyDataSetChanged();
				}
				
			} else {
				// If items are already shown, a failure only shows a toast and the list stays. If
				// nothing is loaded yet, the empty view shows the server's error message instead.
				if(activity.items.size() > 0){
					String errorMessage = activity.getString(R.string.getdata_fail) + "，" + activity.getString(R.string.plase_try_again) + "！";
					CustomerToast.showToastWithDuration(activity.mContext, errorMessage, Toast.LENGTH_SHORT);
					activity.listView.onLoadComplete();
				} else {
					activity.emptyView.setVisibility(View.VISIBLE);
					activity.emptyView.showEmpty(response.errorMsg);
					activity.listView.setVisibility(View.GONE);
				}
			}
			activity.dismissProgressDialog();
			break;
		case 26:
			CustomerStatusResponse statusResponse = (CustomerStatusResponse) msg.obj;
			if (statusResponse.isSuccess()) {
				// Only code "1" with a positive count shows the banner; every other case, failures
				// included, hides it and the adapter's counts.
				if ("1".equals(statusResponse.code) && statusResponse.count > 0) {
					activity.countLayout.setVisibility(View.VISIBLE);
					activity.countText.setText(statusResponse.count + "");
					activity.adapter.setCountVisible(true);
					activity.adapter.notifyDataSetChanged();
				} else {
					activity.countLayout.setVisibility(View.GONE);
					activity.adapter.setCountVisible(false);
					activity.adapter.notifyDataSetChanged();
				}
			} else {
				activity.countLayout.setVisibility(View.GONE);
				activity.adapter.setCountVisible(false);
				activity.adapter.notifyDataSetChanged();
			}
			break;
		}
	}
}
