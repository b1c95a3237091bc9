/*
 * Shows competitor report records page by page. refresh resets to page 1 and loadMore steps
 * forward; load sends the page number from a worker thread and wraps the reply in a
 * SalesListResult, which SalesListHandler receives with what 1002. salesList is shared with the
 * adapter, and the click listeners are given this activity so they can call back into it.
 */
package com.wellavan.lightapp.salesJP;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.salesJP.adapter.SalesSearchAdapter;
import com.wellavan.lightapp.sales.model.SalesItem;
import com.wellavan.lightapp.salesJP.protocol.response.SalesListResult;
import com.wellavan.lightapp.view.NoNetView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 竞品上报记录：按页取，下拉刷新回到第一页，上拉加载下一页；点击打开详情。
 */
public class SalesListActivityJP extends WqBaseActivity {

	NoNetView emptyView;
	CustomListview listView;
	SalesSearchAdapter adapter;
	List<SalesItem> salesList = new ArrayList<SalesItem>();
	/**
	 * Set by refresh and loadMore before each request so the result handler can tell a reload from
	 * an appended page.
	 */
	boolean isRefresh = true;
	int pageIndex = 1;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sales_jp_layout_list);
		// Created here, on the main thread, before any load can post to it.
		handler = new SalesListHandler(this);
		((TextView) findViewById(R.id.sales_topbar_tv_center)).setText(
				getIntent().hasExtra("title") ? getIntent().getStringExtra("title") : getString(R.string.sales_func));
		findViewById(R.id.sales_topbar_img_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		emptyView = (NoNetView) findViewById(R.id.sales_list_empty);
		emptyView.setVisibility(View.GONE);
		emptyView.reloadView.setOnClickListener(new SalesListClickListener(this));
		listView = (CustomListview) findViewById(R.id.sales_list_lv);
		adapter = new SalesSearchAdapter(this, salesList);
		listView.setAdapter(adapter);
		listView.setonRefreshListener(new SalesListLoadMoreListener(this));
		listView.setonHistoryListener(new SalesListRefreshListener(this));
		listView.setOnItemClickListener(new SalesListItemClickListener(this));
		showProgressDialog(getString(R.string.compons_loading));
		refresh();
	}

	/** 回到第一页重新取 */
	void refresh() {
		isRefresh = true;
		pageIndex = 1;
		load();
	}

	/** 取下一页 */
	void loadMore() {
		isRefresh = false;
		pageIndex++;
		load();
	}

	private void load() {
		// Page and token are captured before the thread starts, so later changes to pageIndex do
		// not alter this request.
		final String token = LoginSettings.getInstance().getToken(this);
		final String page = String.valueOf(pageIndex);
		new Thread() {
			@Override
			public void run() {
				SalesListResult result = new SalesListResult();
				try {
					HashMap<String, String> headers = new HashMap<String, String>();
					headers.put("auth-code", token);
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("condition.page", page);
					String body = HttpHelper.postForm(AppConfig.getServerUrl() + "/app/jp/client/v1/getSalesList.action",
							headers, params);
					// The enabled flag is true only when the body parsed as a JSON object and its
					// list entries were objects.
					result.setEnabled(result.accepts(body));
				} catch (Exception e) {
					result.setEnabled(false);
					// Any exception, network or otherwise, leaves a disabled result with a
					// connection-timeout message.
					result.errorMessage = getString(R.string.connect_timeout);
				}
				handler.obtainMessage(1002, result).sendToTarget();
			}
		}.start();
	}
}
