/*
 * Lists the payment records of the order named by the "orderNo" extra, one page at a time.
 * load(pageNo) posts the page request on a background thread and parses each record. It then hands
 * the result to the UI thread, which is the only place records, page and hasMore change.
 * Pull-to-refresh and the first load ask for page 1, which replaces the list. loadMore asks for
 * the next page and appends it. A failed load hides the list and shows the retry view.
 */
package com.wellavan.lightapp.pay;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.pay.model.PayRecord;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订单的收款记录（extra "orderNo"），分页加载，点一条看详情
 */
public class PayListActivity extends WqBaseActivity {
	static final String PATH = "/app/pay/v1/getPayList.action";

	/**
	 * Backs the adapter. It is only modified inside the runOnUiThread block of load, so adapter
	 * reads never race with the worker thread.
	 */
	final List<PayRecord> records = new ArrayList<PayRecord>();
	CustomListview listView;
	View retryView;
	String orderNo;
	/**
	 * The last page that loaded successfully. A failed request leaves it unchanged, so loadMore
	 * asks for the same next page again.
	 */
	int page = 1;
	/**
	 * Set from the reply's total_page after each successful load. loadMore does nothing while it
	 * is false.
	 */
	boolean hasMore;
	final BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return records.size();
		}

		@Override
		public Object getItem(int position) {
			return records.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Rows are inflated once and then reused through convertView. Each call rebinds
				// all three text views, so a reused row never keeps an old record's text.
				convertView = View.inflate(mContext, R.layout.pay_list_item, null);
			}
			PayRecord r = records.get(position);
			((TextView) convertView.findViewById(R.id.pay_account)).setText(r.accountName);
			((TextView) convertView.findViewById(R.id.pay_type)).setText(r.type == null ? "" : r.getTypeName());
			((TextView) convertView.findViewById(R.id.pay_amount)).setText("¥" + new DecimalFormat("0.00").format(r.amount));
			return convertView;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_list_activity);
		orderNo = getIntent().getStringExtra("orderNo");
		findViewById(R.id.pay_back).setOnClickListener(new ListBackClickListener(this));
		retryView = findViewById(R.id.pay_retry);
		retryView.setOnClickListener(new ListRefreshClickListener(this));
		listView = (CustomListview) findViewById(R.id.pay_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PayItemClickListener(this));
		listView.setonHistoryListener(new ListLoadListener(this));
		listView.setonRefreshListener(new CustomListview.OnRefreshListener() {
			@Override
			public void onRefresh() {
				load(1);
			}
		});
		load(1);
	}

	/**
	 * Asks for the page after the last loaded one, for example page 3 after page 2. It only does
	 * so when the previous reply reported more pages.
	 */
	void loadMore() {
		if (hasMore) {
			load(page + 1);
		}
	}

	/**
	 * The request carries the inherited auth_code as the "auth-code" header, plus order_no (empty
	 * when no order number was passed) and currentPage. Any exception, including an unparsable
	 * reply, counts as a failure.
	 */
	void load(final int pageNo) {
		new Thread() {
			@Override
			public void run() {
				final List<PayRecord> list = new ArrayList<PayRecord>();
				boolean ok;
				boolean more = false;
				try {
					HashMap<String, String> headers = new HashMap<String, String>();
					headers.put("auth-code", auth_code);
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("order_no", orderNo == null ? "" : orderNo);
					params.put("currentPage", "" + pageNo);
					JSONObject obj = new JSONObject(HttpHelper.postForm(AppConfig.getServerUrl() + PATH, headers, params));
					// Success requires code "1". Records parsed from a reply with another code are
					// dropped on the UI thread.
					ok = "1".equals(obj.optString("code"));
					JSONArray data = obj.optJSONArray("data");
					for (int i = 0; data != null && i < data.length(); i++) {
						JSONObject o = data.getJSONObject(i);
						PayRecord r = new PayRecord();
						r.accountId = o.optString("account_id");
						r.accountName = o.optString("account_name");
						r.amount = o.optDouble("amount", 0.0);
						// Any pay_type other than "1", including a missing one, becomes TYPE_XJ.
						r.type = "1".equals(o.optString("pay_type")) ? PayRecord.PayType2.TYPE_SK : PayRecord.PayType2.TYPE_XJ;
						r.remark = o.optString("remark");
						list.add(r);
					}
					// When total_page is absent it defaults to 1, so there are no more pages.
					// Example: pageNo 2 with total_page 3 gives true; pageNo 3 gives false.
					more = pageNo < obj.optInt("total_page", 1);
				} catch (Exception e) {
					ok = false;
				}
				final boolean success = ok;
				final boolean moreLeft = more;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Ends the refresh indicator whether the load succeeded or failed.
						listView.onRefreshComplete();
						if (!success) {
							listView.setVisibility(View.GONE);
							retryView.setVisibility(View.VISIBLE);
							return;
						}
						// Page 1 replaces the list, so a refresh does not duplicate rows. Later
						// pages append.
						if (pageNo == 1) {
							records.clear();
						}
						page = pageNo;
						hasMore = moreLeft;
						records.addAll(list);
						adapter.notifyDataSetChanged();
					}
				});
			}
		}.start();
	}
}
