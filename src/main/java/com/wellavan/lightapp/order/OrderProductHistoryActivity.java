/*
 * Shows a paged list of past order records for one customer and product, both identified by intent
 * extras. loadData builds each request from productList. The loadAfter flag chooses between
 * fetching newer rows, using an "after" cursor taken from the first row, and older rows, using a
 * "before" cursor taken from the last row. Requests run on OrderReportThread. Replies arrive as
 * message 1013 at ProductHistoryHandler, which merges records into productList, refreshes the
 * adapter and switches history paging and the no-data or error view. setupViews must run before
 * any load, because it creates the handler that the thread posts to.
 */
package com.wellavan.lightapp.order;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.util.DailyReportUtil;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.order.adapter.OrderProductHistoryAdapter;
import com.wellavan.lightapp.order.model.OrderBean;
import com.wellavan.lightapp.order.model.ProductHistoryParams;
import com.wellavan.lightapp.order.net.OrderReportThread;
import com.wellavan.lightapp.order.net.response.OrderDeleteRequest;
import com.wellavan.lightapp.order.net.response.ProductHistoryRequest;
import com.wellavan.lightapp.view.CustomerToast;
import com.wellavan.lightapp.view.NoNetView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderProductHistoryActivity extends WqBaseActivity implements
		View.OnClickListener {
	private ImageView backButton;
	private TextView tipsView;
	private TextView titleView;
	private View emptyView;
	CustomListview listView;
	/**
	 * true fetches newer rows and false fetches older rows. The handler reads it again when the
	 * reply arrives to decide where the records go.
	 */
	boolean loadAfter = true;
	private NoNetView noNetView;
	OrderProductHistoryAdapter adapter;
	private ProductHistoryHandler handler;
	private Context context;
	/**
	 * Backs the adapter directly. The handler changes it in place and then calls
	 * notifyDataSetChanged.
	 */
	private List<OrderBean> productList = new ArrayList<OrderBean>();
	/**
	 * Reused for every request. loadData overwrites direction, cursor, cmId and prodId on each
	 * call.
	 */
	private ProductHistoryParams requestParams = new ProductHistoryParams();

	private void initViews() {
		titleView = (TextView) findViewById(R.id.visit_topbar_tv_center);
		tipsView = (TextView) findViewById(R.id.tvTop);
		backButton = (ImageView) findViewById(R.id.visit_topbar_img_left);
		listView = (CustomListview) findViewById(R.id.listView1);
		emptyView = findViewById(R.id.emptyView);
		noNetView = (NoNetView) findViewById(R.id.nnv_view);
	}

	/**
	 * The progress dialog appears only while the list is empty, so paging over rows already loaded
	 * runs without it.
	 */
	final void loadData(boolean refresh) {
		if (productList.size() == 0) {
			this.showProgressDialog(this.getString(R.string.order_getorders_loading));
		}
		if (loadAfter) {
			requestParams.direction = "after";
			// A refresh or an empty list sends an empty cursor. For example, with 20 rows,
			// loadData(true) asks from the top, while loadData(false) passes the first row's rowId
			// to get only newer rows.
			if (!refresh && productList.size() > 0) {
				requestParams.cursor = productList.get(0).rowId;
			} else {
				requestParams.cursor = "";
			}
		} else {
			// Older rows page from the last row's rowId. An empty list again sends an empty
			// cursor.
			requestParams.direction = "before";
			if (productList.size() > 0) {
				requestParams.cursor = productList.get(productList.size() - 1).rowId;
			} else {
				requestParams.cursor = "";
			}
		}
		// cmId and prodId are reread from the intent on every call, so every page targets the same
		// customer and product.
		requestParams.cmId = getIntent().getStringExtra("cmId");
		requestParams.prodId = getIntent().getStringExtra("prodId");
		String token = LoginSettings.getInstance()
				.getToken(OrderProductHistoryActivity.this);
		ProductHistoryRequest req = new ProductHistoryRequest(
				token, requestParams);
		// The reply is posted to handler, which is null until setupViews has run.
		OrderReportThread thread = new OrderReportThread(handler, req);
		thread.start();
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);// 返回
		listView.setonRefreshListener(new OrderProductHistoryLoadMoreListener(
				this));
		listView.setonHistoryListener(new OrderProductHistoryRefreshListener(
				this));
		listView.setOnItemClickListener(new OrderProductHistoryItemClickListener(
				this));
		noNetView.reloadView
				.setOnClickListener(new OrderProductHistoryReloadListener(this));
	}

	/**
	 * Formats history_record_tips with the bracketed customer and product names, then marks both
	 * in dark grey at 16sp. For example, cmName "A" becomes "[A]", and a missing extra appears as
	 * "[null]".
	 */
	private void setupViews() {
		handler = new ProductHistoryHandler(this);
		adapter = new OrderProductHistoryAdapter(context, productList);
		listView.setAdapter(adapter);
		listView.setEmptyView(emptyView);
		listView.setAutoRefresh(false);
		titleView.setText(this.getString(R.string.history_record));
		String cmName = getIntent().getStringExtra("cmName");
		String prodName = getIntent().getStringExtra("prodName");
		cmName = "[" + cmName + "]";
		prodName = "[" + prodName + "]";
		String text = this.getString(R.string.history_record_tips);
		text = String.format(text, cmName, prodName);
		List<HashMap<String, Object>> textMarkList = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> textMark = new HashMap<String, Object>();
		textMark.put("markString", cmName);// 需要设置效果的文本
		textMark.put("color", Color.parseColor("#1a1a1a"));
		textMark.put("markSize", CommonUtils.spToPx(context, 16));
		textMarkList.add(textMark);
		textMark = new HashMap<String, Object>();
		textMark.put("markString", prodName);// 需要设置效果的文本
		textMark.put("color", Color.parseColor("#1a1a1a"));
		textMark.put("markSize", CommonUtils.spToPx(context, 16));
		textMarkList.add(textMark);
		tipsView.setText(DailyReportUtil.highlightMarks(text, textMarkList));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.visit_topbar_img_left:// 返回
			back();
			break;
		default:
			break;
		}
	}

	/**
	 * context is assigned before setupViews, which needs it for the adapter and the sp conversion.
	 * startRefresh comes last, once the listeners, adapter and handler exist.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.requestNoTitle(this);
		context = this;
		this.setContentView(R.layout.order_product_history_layout);
		initViews();
		bindListeners();
		setupViews();
		listView.startRefresh();
	}

	/**
	 * Static, holding the activity through a weak reference, so a pending reply does not keep a
	 * finished activity alive. Replies that arrive after the activity has been collected are
	 * dropped.
	 */
	static class ProductHistoryHandler extends Handler {
		private WeakReference<OrderProductHistoryActivity> activityRef = null;

		public ProductHistoryHandler(OrderProductHistoryActivity activity) {
			if (activityRef == null) {
				activityRef = new WeakReference<OrderProductHistoryActivity>(
						activity);
			}
		}

		@Override
		public void handleMessage(Message msg) {
			OrderProductHistoryActivity activity = activityRef.get();
			if (activity != null) {
				// Every reply first ends the progress dialog and both the refresh and history
				// indicators, whatever its type.
				activity.dismissProgressDialog();
				activity.listView.onRefreshComplete();
				activity.listView.onHistoryComplete("");
				switch (msg.what) {
				case 1013:
					// The 1013 reply is read as OrderDeleteRequest, whose records, pageSize and
					// fullRefresh fields drive the merge.
					OrderDeleteRequest req = (OrderDeleteRequest) msg.obj;
					if (req.isOk() && "1".equals(req.rescd)) {
						if (req.records != null && req.records.size() > 0) {
							if (activity.loadAfter) {// 刷新
								// A full refresh replaces the list outright; any other
								// newer-rows result is inserted above the existing rows.
								if (req.fullRefresh) {
									activity.productList.clear();
									activity.productList.addAll(req.records);
								} else {
									activity.productList.addAll(0, req.records);// 添加到顶部
								}
							} else {// 加载历史数据
								activity.productList.addAll(req.records);
							}
							activity.adapter.notifyDataSetChanged();
							// A reply holding a whole number of pages means more history may
							// exist. With pageSize 20, 20 or 40 records enable history paging and
							// 15 disable it.
							if (req.records.size() > 0
									&& req.records.size() % req.pageSize == 0) {
								activity.listView.enableHistory();
							} else {
								activity.listView.disableHistory();
							}
						}
						// Checked even when the reply had no records, so an empty first load shows
						// the no-data view.
						if (activity.productList.size() == 0) {// 列表无数据
							activity.noNetView.setVisibility(View.VISIBLE);
							activity.noNetView.showNoData();
						} else {
							activity.noNetView.setVisibility(View.GONE);
						}
					} else {
						// The server message is preferred. When it is empty, errorInfo is shown
						// instead.
						String rescd_instro = req.message;
						if (TextUtils.isEmpty(rescd_instro)) {
							CustomerToast.showToast(activity, req.errorInfo);
						} else {
							CustomerToast.showToastWithDuration(activity,
									rescd_instro, Toast.LENGTH_SHORT);
						}
						// The error view replaces the list only for a full refresh, or for a
						// newer-rows load on an empty list. A failed older-rows load keeps the
						// rows already shown.
						if (req.fullRefresh || (activity.loadAfter && activity.productList.size() == 0)) {
							activity.productList.clear();
							activity.adapter.notifyDataSetChanged();
							activity.noNetView.setVisibility(View.VISIBLE);
							activity.noNetView.showError(req.errorInfo);
						}
					}
					break;

				default:
					break;
				}
			}

		}
	}
}
