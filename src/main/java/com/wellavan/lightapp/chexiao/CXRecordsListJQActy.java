/*
 * Lists coupon-exchange records using the base list screen. The adapter subclass fills display
 * fields before showing each batch, so exchange rows get the car number and exchange number as
 * code and name. loadData sends request code 17 with the current page to JqListHandler, and search
 * restarts from page 1. A row tap passes the record's exchangeNo on to the detail screen, which
 * fetches the full record.
 */
package com.wellavan.lightapp.chexiao;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.chexiao.adapter.TransactionListAdapter;
import com.wellavan.lightapp.chexiao.model.*;
import com.wellavan.lightapp.chexiao.response.*;

import java.util.ArrayList;
import java.util.List;

/**
 * 车销记录：奖券兑换记录列表。
 */
public class CXRecordsListJQActy extends CXRecordsListBaseActy {

	/**
	 * 1-based page; search resets it to 1.
	 */
	int page = 1;
	CarExchangeListResponse response;
	/**
	 * Must match the adapter's rows for the tap lookup by index.
	 */
	List<BaseRecord> records = new ArrayList<BaseRecord>();
	TransactionListAdapter adapter;
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("title");
		titleView.setText(title == null || title.length() == 0 ? getString(R.string.cx_title_jq_records) : title);
		adapter = new TransactionListAdapter(this) {
			@Override
			public void setItems(List<BaseRecord> items) {
				fillDisplayFields(items);
				super.setItems(items);
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
				// The header count is taken off because the list's positions include header views.
				int i = position - listView.getHeaderViewsCount();
				// Taps outside the record range, such as on a header, do nothing.
				if (i < 0 || i >= records.size()) {
					return;
				}
				android.content.Intent intent = new android.content.Intent(mContext, CXRecordsDetailJQActy.class);
				// The detail screen sends this value to the server as the record id.
				intent.putExtra("id", records.get(i).exchangeNo);
				startActivity(intent);
			}
		});
		handler = new JqListHandler(this);
		listView.setonRefreshListener(new JqRefreshListener(this));
		listView.setonHistoryListener(new JqLoadMoreListener(this));
		loadData();
	}

	@Override
	void search() {
		page = 1;
		loadData();
	}

	void loadData() {
		showProgressDialog(getString(R.string.cx_loading));
		// Code 17 identifies the reply for JqListHandler.
		send(handler, new CarSaleQueryRequest(17, "huoQuJiangJuanDuiHuanList.action", getToken(), buildQuery(page)));
	}
}
