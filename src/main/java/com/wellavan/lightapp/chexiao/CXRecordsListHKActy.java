/*
 * Lists return-to-depot requests using the base list screen. An anonymous adapter subclass runs
 * fillDisplayFields on each batch before showing it. loadData sends request code 1024 with the
 * current page to HkListHandler, and search resets to page 1. The refresh and load-more listeners
 * are separate classes, and a row tap opens the detail screen with the whole record.
 */
package com.wellavan.lightapp.chexiao;

import android.os.Bundle;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.chexiao.adapter.TransactionListAdapter;
import com.wellavan.lightapp.chexiao.model.BaseRecord;
import com.wellavan.lightapp.chexiao.response.CarSaleQueryRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 车销记录：回库记录列表（按日期查询，下拉刷新，上拉翻页）。
 */
public class CXRecordsListHKActy extends CXRecordsListBaseActy {

	/**
	 * Pages start at 1; search sets it back to 1 before loading.
	 */
	int page = 1;
	/**
	 * Row taps look up records here, so it must hold the same rows, in the same order, as the
	 * adapter.
	 */
	List<BaseRecord> records = new ArrayList<BaseRecord>();
	TransactionListAdapter adapter;
	HkListHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("title");
		titleView.setText(title == null || title.length() == 0 ? getString(R.string.cx_title_hk_records) : title);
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
				// List positions include header views, so the header count is subtracted; with one
				// header, position 1 is records.get(0).
				int i = position - listView.getHeaderViewsCount();
				// Taps on headers or outside the records are ignored.
				if (i < 0 || i >= records.size()) {
					return;
				}
				android.content.Intent intent = new android.content.Intent(mContext, CXRecordsDetailHKActy.class);
				// The record is passed whole; the detail screen reads it back from the "record"
				// extra.
				intent.putExtra("record", records.get(i));
				startActivity(intent);
			}
		});
		handler = new HkListHandler(this);
		listView.setonRefreshListener(new HkRefreshListener(this));
		listView.setonHistoryListener(new HkLoadMoreListener(this));
		loadData();
	}

	@Override
	void search() {
		page = 1;
		loadData();
	}

	void loadData() {
		showProgressDialog(getString(R.string.cx_loading));
		// Code 1024 tags this reply for HkListHandler.
		send(handler, new CarSaleQueryRequest(1024, "huoQuHuiKuShenQingList.action", getToken(), buildQuery(page)));
	}
}
