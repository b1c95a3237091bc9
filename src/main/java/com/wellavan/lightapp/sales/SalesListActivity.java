/*
 * Shows the retail report records page by page. refresh and loadMore set isRefresh and pageIndex,
 * then load posts the page number on a background thread and hands the parsed JSON, or null on any
 * error, to handler on the main thread. The handler rebuilds or extends salesList, which the
 * adapter shares, and uses totalPage to decide whether the load-more footer stays. The top-bar add
 * button opens SalesCartActivity, and EventBus events trigger a refresh.
 */
package com.wellavan.lightapp.sales;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.sales.adapter.SalesSearchAdapter;
import com.wellavan.lightapp.sales.model.SalesItem;
import com.wellavan.lightapp.view.NoNetView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 零售上报记录：按页取，下拉刷新回到第一页，上拉加载下一页；点击看详情，右上角新建上报。
 */
public class SalesListActivity extends WqBaseActivity {

	NoNetView emptyView;
	CustomListview listView;
	SalesSearchAdapter adapter;
	List<SalesItem> salesList = new ArrayList<SalesItem>();
	/**
	 * Read by handler to choose between clearing the list and appending, and between the two
	 * completion calls on listView; set before each load.
	 */
	boolean isRefresh = true;
	int pageIndex = 1;
	/**
	 * Last total page count reported by the server; kept unchanged when a request fails.
	 */
	int totalPage = 1;

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			JSONObject json = (JSONObject) msg.obj;
			// A refresh empties the list before the result is checked, so a failed refresh leaves
			// the list empty and shows the error view.
			if (isRefresh) {
				salesList.clear();
			}
			if (json != null && "1".equals(json.optString("code"))) {
				JSONObject data = json.optJSONObject("data");
				// A missing data object counts as one page, which hides the load-more footer.
				totalPage = data == null ? 1 : data.optInt("totalPage", 1);
				JSONArray array = data == null ? null : data.optJSONArray("list");
				for (int i = 0; array != null && i < array.length(); i++) {
					JSONObject obj = array.optJSONObject(i);
					SalesItem item = new SalesItem();
					item.id = obj.optString("id");
					item.code = obj.optString("code");
					item.title = obj.optString("title");
					item.amount = obj.optDouble("amount", 0);
					item.typeName = obj.optString("typeName");
					item.date = obj.optString("date");
					item.state = obj.optString("state");
					item.confirmEmp = obj.optString("confirmEmp");
					item.confirmEmpName = obj.optString("confirmEmpName");
					salesList.add(item);
				}
				if (salesList.isEmpty()) {
					emptyView.setVisibility(View.VISIBLE);
					emptyView.showNoData();
				} else {
					emptyView.setVisibility(View.GONE);
				}
			} else {
				// Undoes loadMore's increment so the next pull asks for the same page again:
				// failing on page 3 returns pageIndex to 2, and the next loadMore requests 3.
				if (pageIndex > 1) {
					pageIndex--;
				}
				if (salesList.isEmpty()) {
					emptyView.setVisibility(View.VISIBLE);
					emptyView.showError(json == null ? getString(R.string.connect_timeout) : json.optString("message"));
				}
			}
			// The footer shows only while pages remain: with totalPage 3 it stays on pages 1 and 2
			// and hides on page 3.
			if (pageIndex < totalPage) {
				listView.showLoadMore();
			} else {
				listView.hideLoadMore();
			}
			adapter.notifyDataSetChanged();
			if (isRefresh) {
				listView.onRefreshComplete("");
			} else {
				listView.onLoadMoreComplete();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sales_layout_list);
		((TextView) findViewById(R.id.sales_topbar_tv_center)).setText(
				getIntent().hasExtra("title") ? getIntent().getStringExtra("title") : getString(R.string.sales_func));
		findViewById(R.id.sales_topbar_img_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		findViewById(R.id.sales_topbar_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, SalesCartActivity.class);
				intent.putExtra("title", getIntent().getStringExtra("title"));
				startActivity(intent);
			}
		});
		emptyView = (NoNetView) findViewById(R.id.sales_list_empty);
		emptyView.setVisibility(View.GONE);
		emptyView.reloadView.setOnClickListener(new SalesListRefreshClickListener(this));
		listView = (CustomListview) findViewById(R.id.sales_list_lv);
		adapter = new SalesSearchAdapter(this, salesList);
		listView.setAdapter(adapter);
		listView.setonRefreshListener(new SalesListRefreshListener(this));
		listView.setonHistoryListener(new SalesListLoadMoreListener(this));
		listView.setOnItemClickListener(new SalesItemClickListener(this));
		// Registers with EventBus; the refreshActivity override reloads the first page when it is
		// called with an event.
		EventBus.getInstance().addObserver(this);
		showProgressDialog(getString(R.string.compons_loading));
		refresh();
	}

	@Override
	public void refreshActivity(EventBus.DataEvent event) {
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
		// Token and page are read on the main thread and captured, so a later change to pageIndex
		// does not alter the request already in flight.
		final String token = LoginSettings.getInstance().getToken(this);
		final String page = String.valueOf(pageIndex);
		new Thread() {
			@Override
			public void run() {
				JSONObject json = null;
				try {
					HashMap<String, String> headers = new HashMap<String, String>();
					headers.put("auth-code", token);
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("condition.page", page);
					json = new JSONObject(HttpHelper.postForm(
							AppConfig.getServerUrl() + "/app/xlsb/client/v1/getSalesList.action", headers, params));
				} catch (Exception e) {
					// Network errors and non-JSON bodies both end up as null, which the handler
					// reports as a connection timeout.
					json = null;
				}
				handler.obtainMessage(1002, json).sendToTarget();
			}
		}.start();
	}
}
