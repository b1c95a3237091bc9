/*
 * Lists car-sale orders page by page on top of the shared records-list base. onCreate sets the
 * title, installs an adapter that fills display fields before showing items, adds the
 * pull-to-refresh and load-more listeners, and loads the first page. search() resets pageNo to 1
 * before loading. loadData sends query request 12, whose reply goes to CXRecordsListXSHandler. The
 * handler and the listeners share response, records and pageNo with this activity.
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
 * 车销记录：销售单列表（按日期查询，下拉刷新，上拉翻页），可新开销售单。
 */
public class CXRecordsListXSActy extends CXRecordsListBaseActy {

	int pageNo = 1;
	SaleOrderListResponse response;
	List<BaseRecord> records = new ArrayList<BaseRecord>();
	TransactionListAdapter adapter;
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("title");
		titleView.setText(title == null || title.length() == 0 ? getString(R.string.cx_title_xs_records) : title);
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
				// List positions include the header views, so the header count is subtracted
				// first; a tap on a header or past the end gives an index outside records and is
				// ignored.
				int i = position - listView.getHeaderViewsCount();
				if (i < 0 || i >= records.size()) {
					return;
				}
				android.content.Intent intent = new android.content.Intent(mContext, CXRecordsDetailXSActy.class);
				// Each row is cast to CarSaleOrder, so records must only ever hold that type; only
				// its id is passed to the detail screen.
				intent.putExtra("id", ((CarSaleOrder) records.get(i)).id);
				startActivity(intent);
			}
		});
		handler = new CXRecordsListXSHandler(this);
		listView.setonRefreshListener(new CXRecordsListXSRefreshListener(this));
		listView.setonHistoryListener(new CXRecordsListXSLoadMoreListener(this));
		loadData();
	}

	@Override
	void search() {
		pageNo = 1;
		loadData();
	}

	void loadData() {
		showProgressDialog(getString(R.string.cx_loading));
		// Request code 12 lets the handler tell this reply apart, and the progress dialog shown
		// just before stays up until that reply is handled.
		send(handler, new CarSaleQueryRequest(12, "huoQuXiaoShouDanList.action", getToken(), buildQuery(pageNo)));
	}
}
