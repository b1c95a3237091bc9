/*
 * Applies a page of stock-count records, delivered to this main-thread handler, to the list
 * screen. On a successful reply it clears the records when page 1 arrived, appends the new ones,
 * and toggles load-more by comparing the current page with the reply's total page count. On
 * failure it keeps any existing rows and steps the page counter back, or shows the empty view with
 * the reply's message. Either way it then stops whichever list indicator the request started.
 */
package com.wellavan.lightapp.dms.kucunpandian;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.dms.kucunpandian.http.response.PdListResponse;

class ResultHandler
	extends Handler
{
	final DMSRecordsListPDActy	activity;

	ResultHandler(
		DMSRecordsListPDActy dmsrecordslistpdacty)
	{
		super();
		activity = dmsrecordslistpdacty;
	}

	@Override
	public void handleMessage(
		Message message)
	{
		super.handleMessage(message);
		switch (message.what)
		{
		// Only messages whose what is 35 are handled; any other value is ignored.
		case 35:
			activity.dismissProgressDialog();
			int requestedPage = activity.currentPage;
			PdListResponse pdlistresponse = (PdListResponse) message.obj;
			String s = pdlistresponse.message;
			if (pdlistresponse.isSuccess() && "1".equals(pdlistresponse.status))
			{
				activity.listView.setVisibility(View.VISIBLE);
				activity.emptyView.setVisibility(View.GONE);
				if (activity.currentPage == 1)
					activity.records.clear();
				if (pdlistresponse.records.size() > 0)
					activity.records.addAll(pdlistresponse.records);
				activity.adapter.notifyDataSetChanged();
				// Example: on page 2 of 3, load-more stays enabled; on page 3 of 3, it is
				// disabled.
				if (activity.currentPage != pdlistresponse.totalPages)
					activity.listView.enableLoadMore();
				else
					activity.listView.disableLoadMore();
				if (activity.records.size() == 0)
				{
					activity.listView.setVisibility(View.GONE);
					activity.emptyView.setVisibility(View.VISIBLE);
					activity.emptyView.showNoData();
				}
			} else
			if (activity.records.size() > 0)
			{
				activity.currentPage--;
				activity.listView.setVisibility(View.VISIBLE);
				activity.emptyView.setVisibility(View.GONE);
				activity.showToast(s);
			} else
			{
				activity.listView.setVisibility(View.GONE);
				activity.emptyView.setVisibility(View.VISIBLE);
				// A blank reply message falls back to the connect_timeout string.
				activity.emptyView.showNoData(CommonUtils.isBlank(s) ? activity.getString(R.string.connect_timeout) : s);
			}
			// This uses the page number from before any rollback to decide which indicator to stop.
			if (requestedPage == 1)
				activity.listView.onRefreshComplete("");
			else
				activity.listView.onLoadMoreComplete();
			break;
		default:
			break;
		}
	}
}
