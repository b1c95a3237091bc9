/*
 * Runs on the search screen's handler for what 718 and reads a VisitTypeListResponse. A page
 * shorter than pageSize ends paging, while a full page advances page. Every reply, success or not,
 * clears the pull list's keyword, ends its refresh and resets loading, so the next request can
 * start.
 */
package com.wellavan.lightapp.visit;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.wellavan.lightapp.visit.request.VisitTypeListResponse;
import com.wellavan.lightapp.visit.model.SelectItem;

import java.util.ArrayList;

/**
 * Appends each search page reply of the current keyword to the item list and switches between
 * list and empty view.
 */
class SearchResultHandler extends Handler
{
	final ChildFormSearchActivity activity;

	SearchResultHandler(ChildFormSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
		case 718:
			// A reply to a search the text has since replaced is dropped.
			if (activity.handler != this)
			{
				break;
			}
			activity.dismissProgressDialog();
			VisitTypeListResponse response = (VisitTypeListResponse) msg.obj;
			if (response.code != null && "1".equals(response.code))
			{
				ArrayList<SelectItem> senioritem = response.types;
				// With a pageSize of 20, a reply of 12 items marks no more data and leaves page as
				// it is, while 20 items advance page by one.
				if (senioritem.size() < activity.pageSize)
				{
					activity.pullList.setNoMoreData();
				}
				else
				{
					activity.pullList.finishLoadMore();
					activity.page++;
				}
				activity.items.addAll(senioritem);
				if (activity.items.size() == 0)
				{
					activity.pullList.setVisibility(View.GONE);
					activity.emptyView.setVisibility(View.VISIBLE);
					activity.emptyView.show();
				}
				else
				{
					activity.pullList.setVisibility(View.VISIBLE);
					activity.emptyView.setVisibility(View.GONE);
					activity.adapter.setItems(activity.items);
				}
			}
			else
			{
				// On failure, an empty list shows the response's error message; otherwise the
				// items already loaded stay visible.
				if (activity.items.size() == 0)
				{
					activity.pullList.setVisibility(View.GONE);
					activity.emptyView.setVisibility(View.VISIBLE);
					activity.emptyView.show(response.errorMessage);
				}
				else
				{
					activity.pullList.setVisibility(View.VISIBLE);
					activity.pullList.finishLoadMore();
					activity.emptyView.setVisibility(View.GONE);
				}
			}
			activity.pullList.setKeyword("");
			activity.pullList.finishRefresh();
			activity.loading = false;
			break;
		default:
			break;
		}
	}
}
