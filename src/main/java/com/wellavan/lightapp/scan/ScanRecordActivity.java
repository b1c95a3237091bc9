/*
 * Lists scan records page by page in a pull-to-refresh list, with a filter panel that slides in
 * from the right. Each load sends the current queryParams plus the page number through a
 * RequestTask that reports back to ScanRecordHandler. The refresh, load-more and item-click
 * listeners all receive this activity. Applying a filter swaps in a new parameter map, empties the
 * shared records list, resets paging to 1 and restarts the list's refresh. The first load and the
 * reload button start the same way.
 */
package com.wellavan.lightapp.scan;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.kehu.view.SingleTextView_vertical;
import com.wellavan.lightapp.scan.model.RecordAdapter;
import com.wellavan.lightapp.scan.model.RecordItem;
import com.wellavan.lightapp.scan.net.RequestTask;
import com.wellavan.lightapp.scan.net.request.RecordListRequest;
import com.wellavan.lightapp.view.DateViewNoClear_vertical;
import com.wellavan.lightapp.view.NoNetView;
import com.wellavan.lightapp.view.SlidePopupHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class ScanRecordActivity extends WqBaseActivity implements
		View.OnClickListener {

	// 数据
	ArrayList<RecordItem> records = new ArrayList<RecordItem>();

	CustomListview listView;

	/**
	 * Wraps the records list instance itself, so clearing or filling that list changes what the
	 * adapter shows.
	 */
	RecordAdapter adapter;
	/**
	 * Sent as condition.page on every load; applyFilter sets it to 1.
	 */
	int page;
	boolean hasMore = true;// 默认还有数据

	NoNetView noNetView;
	View hasDataView;

    private View screeningView; // 筛选视图
    private SlidePopupHelper filterPopup; // 筛选子页面
	private SingleTextView_vertical queryCodeView;
	DateViewNoClear_vertical startTimeView;
	DateViewNoClear_vertical endTimeView;
	/**
	 * Current filter conditions, starting empty; loadRecords writes the page into whichever map is
	 * installed here.
	 */
	private HashMap<String, String> queryParams = new HashMap<String, String>();

    private Handler handler;
    private void initHandler() {
        handler = new ScanRecordHandler(this);
    }
    private void initViews() {
		((ImageView) findViewById(R.id.visit_topbar_img_left)).setOnClickListener(this);
		
        TextView tvtitle = (TextView)findViewById(R.id.visit_topbar_tv_center);
        tvtitle.setText(R.string.scan_str_queryrecord);
		
        TextView tvRight = (TextView) findViewById(R.id.visit_topbar_tv_right);
        tvRight.setOnClickListener(this);
        // The text is blanked and the filter icon is drawn on the left, so the right-hand top-bar
        // button shows only the icon.
        tvRight.setText("");
        tvRight.setCompoundDrawablesWithIntrinsicBounds(R.drawable.title_filter_selector, 0, 0, 0);

		hasDataView = findViewById(R.id.llHasData);

		noNetView = (NoNetView) findViewById(R.id.nnv_view);
		// The reload view is routed to onClick; the list starts visible and the no-network view
		// hidden.
		noNetView.reloadView.setOnClickListener(this);
		noNetView.setVisibility(View.GONE);
		hasDataView.setVisibility(View.VISIBLE);

		listView = (CustomListview) findViewById(R.id.customListview1);
		findViewById(R.id.listBottomLine).setVisibility(View.GONE);
		adapter = new RecordAdapter(mContext, records);
		listView.setAdapter(adapter);

		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.setHeadViewBackgroundResource(R.color.system_bg);
		listView.setFooterViewBackgroundResource(R.color.system_bg);
		// The list is reset before its listeners are attached and before any refresh is shown.
		listView.reset();
		// 设置下拉刷新监听器
		listView.setonRefreshListener(new ScanRecordRefreshListener(this));
		// 设置加载更多监听器
		listView.setonHistoryListener(new ScanRecordLoadMoreListener(this));
		// 条目被点击事件处理
		listView.setOnItemClickListener(new ScanRecordItemClickListener(this));
		initFilterView();
		// The refresh starts last, once the listeners, adapter and filter widgets all exist.
		listView.showRefreshing();
    }

	private void initFilterView(){
		// Inflated with no parent, because this view lives inside filterPopup rather than the
		// activity layout.
		screeningView = LayoutInflater.from(this).inflate(R.layout.scan_queryrecord_screening,null);

		// 标题
		screeningView.findViewById(R.id.plt_topbar_tv_right).setVisibility(View.GONE);

		queryCodeView = (SingleTextView_vertical) screeningView.findViewById(R.id.queryCode);
		queryCodeView.setLabel(getString(R.string.scan_str_datacode));
		queryCodeView.setClickable(true);

		startTimeView = (DateViewNoClear_vertical) screeningView.findViewById(R.id.startTime);
		startTimeView.setLabel(getString(R.string.scan_str_startdate));
		// Both dates start empty, so the first filter applied sends empty date conditions unless
		// the user picks dates.
		startTimeView.clearDate();
		startTimeView.setHint(getString(R.string.input_hint));
		endTimeView = (DateViewNoClear_vertical) screeningView.findViewById(R.id.endTime);
		endTimeView.setLabel(getString(R.string.scan_str_enddate));
		endTimeView.clearDate();
		endTimeView.setHint(getString(R.string.input_hint));
		endTimeView.setBottomLineStatus(false);

		startTimeView.setOnConfirmListener(new StartDateClickListener(this));
		endTimeView.setOnConfirmListener(new EndDateClickListener(this));
		// 操作
		screeningView.findViewById(R.id.btnReset).setOnClickListener(this);
		screeningView.findViewById(R.id.btnOK).setOnClickListener(this);

		// A full-screen popup sliding in from the right edge that hosts the filter view.
		filterPopup = new SlidePopupHelper(mContext, screeningView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, SlidePopupHelper.PopupType.TYPE_RIGHT);
	}

	/** 加载扫码记录列表 */
	final void loadRecords() {
		// The page goes into the same map applyFilter installed, so each request carries the
		// active filter plus the page; right after a filter is applied this is "1".
		queryParams.put("condition.page", String.valueOf(page));
		showProgressDialog("");
		String token = LoginSettings.getInstance().getToken(mContext);
		RecordListRequest request = new RecordListRequest(token,queryParams);
		// The task gets the handler, which is why initHandler must run before anything calls
		// loadRecords.
		RequestTask task = new RequestTask(handler,request);
		task.start();
	}

	/**
	 * 重置筛选项
	 */
	private void resetFilter() {
		// Only clears the widgets; queryParams stays unchanged until btnOK applies the filter.
		queryCodeView.setValue("");
		startTimeView.clearDate();
		endTimeView.clearDate();
	}

	private void applyFilter(){
		HashMap<String, String> tempHashMap = new HashMap<String, String>();
		tempHashMap.put("condition.scancode", String.valueOf(queryCodeView.getValue()));
		// A date is sent only when its view shows content, in yyyy-MM-dd form; otherwise the
		// condition is sent as an empty string.
		String tempString = TextUtils.isEmpty(startTimeView.getContent()) ? "":
				startTimeView.getDateString("yyyy-MM-dd");
		tempHashMap.put("condition.startDate", tempString);
		tempString = TextUtils.isEmpty(endTimeView.getContent()) ? "":
				endTimeView.getDateString("yyyy-MM-dd");
		tempHashMap.put("condition.endDate", tempString);

		// Old rows are dropped before the list is reset, so the new query starts from an empty
		// list.
		records.clear();

		page = 1;
		// Replacing the whole map also drops the previous condition.page, which loadRecords adds
		// again.
		queryParams = tempHashMap;
		listView.reset();

		noNetView.setVisibility(View.GONE);
		hasDataView.setVisibility(View.VISIBLE);

		// The list is made visible again before the refresh, in case an earlier failure had
		// switched to the no-network view.
		listView.showRefreshing();

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.visit_topbar_img_left:
			back();
			break;
		case R.id.visit_topbar_tv_right:
            filterPopup.show(findViewById(R.id.root), 0, 0);
			break;
		case R.id.btnOK:
			applyFilter();
			// The filter is applied before the popup closes, so the refresh is already under way
			// behind it.
			filterPopup.dismiss();
			break;
		case R.id.btnReset:
			// Reset leaves the popup open and triggers no load; the user still has to press OK.
			resetFilter();
			break;
		case R.id.id_newkaoqin_tv_reloaddata:// 刷新有网络
			noNetView.setVisibility(View.GONE);
			hasDataView.setVisibility(View.VISIBLE);// 显示listview
			// Retries with the filter and page already set, without resetting either.
			listView.showRefreshing();// 显示当前正在加载中
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.requestNoTitle(this);
		setContentView(R.layout.visit_record_layout_new);

        // The handler comes first because initViews ends by starting a refresh.
        initHandler();
        initViews();
	}

}
