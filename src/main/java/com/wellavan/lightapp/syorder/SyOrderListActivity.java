/*
 * Lists sales orders with pull-to-refresh and load-more on a CustomListview, and opens the detail
 * screen on tap. One OrderQuery is reused for every request. refresh sets dataType 0 and
 * createTime 0; loadMore sets dataType 1 and uses the last loaded order's createTimeStr as the
 * cursor. Results go to SyOrderListHandler. isRefreshing records which kind of request was sent.
 * The screen registers with EventBus so that an event after submitting an order reloads it, and it
 * unregisters in onDestroy.
 */
package com.wellavan.lightapp.syorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.syorder.model.OrderQuery;
import com.wellavan.lightapp.syorder.model.SalesOrder;
import com.wellavan.lightapp.syorder.request.ReportThread;
import com.wellavan.lightapp.syorder.request.command.GetOrdersRequest;
import com.wellavan.lightapp.view.NoNetView;

import java.util.ArrayList;
import java.util.List;

/**
 * 速颜订单列表：下拉刷新、上拉加载更多，点击进入订单详情，有下单权限时可新建订单。
 */
public class SyOrderListActivity extends WqBaseActivity implements View.OnClickListener {

	View approvalLayout;
	TextView approvalCountView;
	/**
	 * Backs the adapter and the item-click lookup; both read it by index.
	 */
	List<SalesOrder> orderList = new ArrayList<SalesOrder>();
	/**
	 * Starts true because the first load is always a refresh.
	 */
	boolean isRefreshing = true;
	BaseAdapter orderAdapter;
	CustomListview listView;
	NoNetView emptyView;
	SalesOrder updatedOrder;
	ConfirmDialog messageDialog;
	private SyOrderListHandler handler;
	private OrderQuery query = new OrderQuery();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sy_order_layout_list);
		SyOrderPermission.getInstance(mContext).loadPermissions();
		handler = new SyOrderListHandler(this);

		((TextView) findViewById(R.id.sy_list_title)).setText(getIntent().hasExtra("title")
				? getIntent().getStringExtra("title") : getString(R.string.sy_order_title));
		findViewById(R.id.sy_list_back).setOnClickListener(this);
		View addView = findViewById(R.id.sy_list_add);
		addView.setOnClickListener(this);
		// The add button is hidden when the user lacks create permission.
		addView.setVisibility(SyOrderPermission.getInstance(mContext).isCanCreateOrder() ? View.VISIBLE : View.GONE);
		approvalLayout = findViewById(R.id.sy_list_approval_ll);
		approvalCountView = (TextView) findViewById(R.id.sy_list_approval_count);
		emptyView = (NoNetView) findViewById(R.id.sy_list_empty);
		listView = (CustomListview) findViewById(R.id.sy_list_lv);
		orderAdapter = new OrderListAdapter();
		listView.setAdapter(orderAdapter);
		listView.setonRefreshListener(new CustomListview.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refresh();
			}
		});
		listView.setonHistoryListener(new CustomListview.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				loadMore();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions include header views, so the header count is subtracted. With one
				// header, position 1 opens orderList[0]; positions outside the list range are
				// ignored.
				int index = position - listView.getHeaderViewsCount();
				if (index >= 0 && index < orderList.size()) {
					Intent intent = new Intent(mContext, SyOrderDetailActivity.class);
					intent.putExtra("orderId", orderList.get(index).id);
					intent.putExtra("orderNo", orderList.get(index).orderNo);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				}
			}
		});
		messageDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), "", ConfirmDialog.STYLE_ONE_BUTTON, new ConfirmDialog.ButtonClickListener() {
			@Override
			public void onClick(View v) {
				messageDialog.dismiss();
			}
		});
		// The optional status filter stays in place across refresh and load-more, because those
		// only reset dataType and createTime.
		if (getIntent().hasExtra("orderStatus")) {
			query.orderStatus = getIntent().getStringExtra("orderStatus");
		}
		EventBus.getInstance().addObserver(this);
		// The progress dialog is shown only for this first load, not for later pull-to-refresh.
		showProgressDialog(getString(R.string.sy_order_loading));
		refresh();
	}

	void refresh() {
		isRefreshing = true;
		query.dataType = 0;
		query.createTime = 0;
		loadOrders();
	}

	void loadMore() {
		// With nothing loaded there is no cursor, so the call becomes a refresh.
		if (orderList.isEmpty()) {
			refresh();
			return;
		}
		isRefreshing = false;
		query.dataType = 1;
		try {
			// The cursor is the last order's createTimeStr parsed as a long. A null, empty or
			// non-numeric value sets it to 0, but dataType stays 1.
			query.createTime = Long.parseLong(orderList.get(orderList.size() - 1).createTimeStr);
		} catch (Exception e) {
			query.createTime = 0;
		}
		loadOrders();
	}

	private void loadOrders() {
		GetOrdersRequest request = new GetOrdersRequest(LoginSettings.getInstance().getToken(this), query);
		new ReportThread(handler, request).start();
	}

	@Override
	public void refreshActivity(EventBus.DataEvent event) {
		refresh();
	}

	@Override
	protected void onDestroy() {
		EventBus.getInstance().deleteObserver(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sy_list_back:
			back();
			break;
		case R.id.sy_list_add:
			Intent intent = new Intent(mContext, SyOrderCartActivity.class);
			intent.putExtra("title", ((TextView) findViewById(R.id.sy_list_title)).getText().toString());
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		default:
			break;
		}
	}

	/**
	 * Maps status "0", "1" and "2" to their labels; any other value, including null, gives an
	 * empty string.
	 */
	static String statusName(String status) {
		if ("0".equals(status)) {
			return "待确认";
		} else if ("1".equals(status)) {
			return "已确认";
		} else if ("2".equals(status)) {
			return "已打回";
		}
		return "";
	}

	class OrderListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return orderList.size();
		}

		@Override
		public Object getItem(int position) {
			return orderList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, and every field is set on each call so a reused row never keeps
			// another order's data.
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.sy_order_list_item, null);
			}
			SalesOrder order = orderList.get(position);
			((TextView) convertView.findViewById(R.id.sy_item_no)).setText(order.orderNo);
			((TextView) convertView.findViewById(R.id.sy_item_customer)).setText(order.cmName);
			((TextView) convertView.findViewById(R.id.sy_item_amount)).setText("¥" + PriceUtils.formatScaleGrouped(order.actualAmount + "", 2, true));
			((TextView) convertView.findViewById(R.id.sy_item_status)).setText(statusName(order.orderStatus));
			((TextView) convertView.findViewById(R.id.sy_item_date)).setText(order.orderDate);
			return convertView;
		}
	}
}
