/*
 * Pages through the customers related to the "cmId" customer, 20 rows at a time, in a list with
 * two listener objects that share its public paging fields. Each page request goes out through
 * CustomerRequestTask, and the reply goes to RelationListHandler. This class itself only sends
 * requests: it never fills relationList or moves currentPage past 1.
 */
package com.wellavan.lightapp.kehu;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.net.ApiRequest;
import com.wellavan.lightapp.kehu.net.CustomerRequestTask;

import com.wellavan.lightapp.kehu.adapter.CustomerListAdapter;
import android.view.View;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import java.util.ArrayList;

import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * 客户关系: the customers related to a customer.
 */
public class RelationListActivity extends WqBaseActivity {

	public int totalPage = 1;
	public int currentPage = 1;
	public CustomListview listView;
	public ArrayList<CustomerInfo> relationList = new ArrayList<CustomerInfo>();
	public CustomerListAdapter adapter;
	public com.wellavan.lightapp.view.NoNetView emptyView;
	public View contentLayout;
	public boolean isRefresh;
	android.os.Handler handler;
	String customerId;

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_relation_list);
		handler = new RelationListHandler(this);
		customerId = getIntent().getStringExtra("cmId");
		findViewById(R.id.crl_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		contentLayout = findViewById(R.id.crl_ll_content);
		emptyView = (com.wellavan.lightapp.view.NoNetView) findViewById(R.id.crl_nnv_empty);
		listView = (CustomListview) findViewById(R.id.crl_lv_relations);
		adapter = new CustomerListAdapter(this, relationList);
		listView.setAdapter(adapter);
		listView.setonRefreshListener(new RelationListLoadMoreListener(this));
		listView.setonHistoryListener(new RelationListRefreshListener(this));
		// The first page is requested at creation, with currentPage still at 1.
		loadPage(currentPage);
	}

	/**
	 * One page of the customers related to "cmId" (its dealer and the customers it supplies),
	 * from /app/cm/client/cmdlg_query.action ("relationCmId"); RelationListHandler (9) adds them.
	 */
	public void loadPage(int page) {
		ApiRequest request = new ApiRequest(9);
		request.path = "/app/cm/client/cmdlg_query.action";
		request.headers.put("auth-code", auth_code);
		// A null cmId is sent as an empty relationCmId.
		request.params.put("relationCmId", customerId == null ? "" : customerId);
		request.params.put("page", String.valueOf(page));
		// The page size is fixed at 20 rows.
		request.params.put("rows", "20");
		new CustomerRequestTask(handler, request).start();
	}
}
