/*
 * Shows allocation records page by page, with a slide-in filter panel. onCreate seeds the status
 * filter from the "status" extra, builds the dialog, handler, views, listeners and filter panel,
 * then registers with EventBus. Every reload goes through loadList, which stamps paging onto the
 * one shared AllocationQuery and sends it on a RequestThread whose replies reach the DataHandler.
 * Applying filters, the dialog's button3 and EventBus events each restart from page 1 with the
 * current query. initHandler runs before initViews, so handler is already set when loadList sends
 * a request.
 */
package com.wellavan.lightapp.diaobodan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataManager;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.diaobodan.adapter.DBDListAdapter;
import com.wellavan.lightapp.diaobodan.http.RequestThread;
import com.wellavan.lightapp.diaobodan.http.entity.AllocationListRequest;
import com.wellavan.lightapp.diaobodan.config.DbdWarehouseConfig;
import com.wellavan.lightapp.diaobodan.transfer.AllocationItem;
import com.wellavan.lightapp.diaobodan.transfer.AllocationQuery;
import com.wellavan.lightapp.diaobodan.transfer.SelectableItem;
import com.wellavan.lightapp.view.DateViewNoClear;
import com.wellavan.lightapp.view.EmployeeSelectView;
import com.wellavan.lightapp.view.NoNetView;
import com.wellavan.lightapp.view.SingleSelectViewNew;
import com.wellavan.lightapp.view.SlidePopupHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observer;

public class DBDListActivity extends WqBaseActivity implements View.OnClickListener, ConfirmDialog.ButtonClickListener, Observer {

    private ImageView backImage;
    private TextView titleView;
    private TextView submitButton;
    private TextView searchButton;

    CustomListview listView;
    NoNetView noNetView;

    private Handler handler;
    DBDListAdapter adapter;
    List<AllocationItem> items;
    private ConfirmDialog dialog;

    private SlidePopupHelper popupWindow;
    private View searchView;
    private SingleSelectViewNew statusSelector;
    DateViewNoClear startDateView;
    DateViewNoClear endDateView;
    private EmployeeSelectView employeeView;
    private TextView confirmButton;
    private List<SelectableItem> statusItems = new ArrayList<SelectableItem>();

    /**
     * One-based page number that loadList sends; applying filters and EventBus events set it back
     * to 1 before reloading.
     */
    int pageIndex = 1;
    /**
     * Single query object shared by the filter panel, loadList and event reloads, so filter values
     * stay in force across pages until changed or reset.
     */
    AllocationQuery queryParams = new AllocationQuery();

    View dspLayout;
    TextView approvalCountView;
    // DataHandler's names for the no-data view and the approval count
    NoNetView emptyView;
    View countLayout;
    TextView countText;

    /**
     * Snapshots of the two date views' values, taken right after the views are cleared in
     * initSearchView and set to null by resetSearch.
     */
    HashMap<String, String> startDateMap;
    HashMap<String, String> endDateMap;

    private void initViews() {
        dspLayout = findViewById(R.id.dsp_ll);
        approvalCountView = (TextView) findViewById(R.id.tvApprovCount);

        backImage = (ImageView) findViewById(R.id.order_topbar_img_left);
        submitButton = (TextView) findViewById(R.id.order_topbar_submit);
        searchButton = (TextView) findViewById(R.id.order_topbar_search);
        searchButton.setBackgroundColor(Color.TRANSPARENT);
        searchButton.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.index_add_select, 0, 0, 0);
        submitButton.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.title_filter_selector, 0, 0, 0);

        // The create button appears only when DbdWarehouseConfig allows creation; permissions are
        // refreshed in onCreate before this runs.
        if (DbdWarehouseConfig.getInstance(this).isCanCreate()) {
            searchButton.setVisibility(View.VISIBLE);
        } else {
            searchButton.setVisibility(View.GONE);
        }
        submitButton.setText("");
        submitButton.setVisibility(View.VISIBLE);

        // A "status" extra marks the instance opened from dsp_ll; it hides both the filter and
        // create buttons, overriding the visibility set just above.
        if (getIntent().hasExtra("status")) {
            submitButton.setVisibility(View.GONE);
            searchButton.setVisibility(View.GONE);
        }

        titleView = (TextView) findViewById(R.id.order_topbar_tv_center);
        // Uses the "title" extra when given, else the default allocation list title.
        titleView.setText(getIntent().getStringExtra("title") == null ? getString(R.string.allocation_list) : getIntent().getStringExtra("title"));

        listView = (CustomListview) findViewById(R.id.list_lv);
        noNetView = (NoNetView) findViewById(R.id.nnv_view);
        emptyView = noNetView;
        countLayout = dspLayout;
        countText = approvalCountView;

        // Tapping reload on the no-data view goes through RefreshClickListener with this activity.
        noNetView.reloadView.setOnClickListener(new RefreshClickListener(this));

        items = new ArrayList<AllocationItem>();
        adapter = new DBDListAdapter(this, items);

        listView.setAdapter(adapter);
        listView.setHeadViewBackgroundResource(R.color.system_bg);
        listView.setonRefreshListener(new FirstPageListener(this));
        listView.setonHistoryListener(new LoadMoreListener(this));
        listView.setOnItemClickListener(new ListItemClickListener(this));

        // The refresh state is set up before startRefresh, which begins the first load as soon as
        // the views are built.
        listView.initRefreshState();
        listView.startRefresh();
    }

    /**
     * The paging fields come from the pageIndex field, not the argument; e.g. with pageIndex 3 the
     * request carries pageIndex "3" and pageSize "20". queryType is always overwritten with "0".
     */
    final void loadList(AllocationQuery queryParams) {
        queryParams.pageIndex = String.valueOf(pageIndex);
        queryParams.pageSize = String.valueOf(20);
        queryParams.queryType = "0";

        AllocationListRequest request = new AllocationListRequest(auth_code, queryParams);
        new RequestThread(handler, request).start();
    }

    private void bindListeners() {
        backImage.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        dspLayout.setOnClickListener(this);
    }

    private void initSearchView() {
        // Inflated with no parent because the panel is handed to SlidePopupHelper rather than
        // added to this layout.
        searchView = ((LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dbd_layout_search, null);
        statusSelector = (SingleSelectViewNew) searchView.findViewById(R.id.status_ll);
        startDateView = (DateViewNoClear) searchView.findViewById(R.id.date_start_ll);
        endDateView = (DateViewNoClear) searchView.findViewById(R.id.date_end_ll);
        employeeView = (EmployeeSelectView) searchView.findViewById(R.id.submit_ll);

        confirmButton = (TextView) searchView
                .findViewById(R.id.plt_topbar_tv_right);
        // The top-bar confirm button is hidden yet still wired, so it and olos_btn_ok share the
        // same apply case in onClick.
        confirmButton.setVisibility(View.GONE);
        confirmButton.setOnClickListener(this);

        searchView.findViewById(R.id.olos_btn_reset).setOnClickListener(this);
        searchView.findViewById(R.id.olos_btn_ok).setOnClickListener(this);

        statusSelector.setLabel(getString(R.string.label_tracker_7));
        statusSelector.setEditable(true);
        statusSelector.setLabelColor(Color.parseColor("#1a1a1a"));

        // "-1" stands for all statuses and is sent as an empty filter
        statusItems.clear();
        statusItems.add(new SelectableItem("-1", getString(R.string.home_all)));
        statusItems.add(new SelectableItem("0", getString(R.string.dbd_status_1)));
        statusItems.add(new SelectableItem("1", getString(R.string.dbd_status_2)));
        statusItems.add(new SelectableItem("2", getString(R.string.dbd_status_3)));
        statusSelector.setValueItems(statusItems);
        // The panel starts on the "all" item, so an untouched panel sends an empty status.
        statusSelector.setSelectedItem(statusItems.get(0));

        startDateView.setLabel(getString(R.string.allocation_date_start));
        startDateView.setDate(null);
        startDateView.setLabelColor(Color.parseColor("#1a1a1a"));
        startDateView.setHint(getString(R.string.select_date));

        endDateView.setLabel(getString(R.string.allocation_date_end));
        endDateView.setDate(null);
        endDateView.setLabelColor(Color.parseColor("#1a1a1a"));
        endDateView.setHint(getString(R.string.select_date));

        // Taken after both dates were set to null, so the snapshots hold the views' empty state.
        startDateMap = startDateView.getDate();
        endDateMap = endDateView.getDate();
        startDateView.setOnDateChangedListener(new StartDateChangeListener(this));
        endDateView.setOnDateChangedListener(new EndDateChangeListener(this));

        employeeView.setLabel(getString(R.string.managers));
        employeeView.setHint(getString(R.string.select_managers));
        employeeView.setAclType(OfflineDataManager.DataScope.SELF);
        employeeView.setAclType(AppConfig.ready ? OfflineDataManager.DataScope.ALL : OfflineDataManager.DataScope.SELF);
        employeeView.setLabelColor(Color.parseColor("#1a1a1a"));

        statusSelector.setBottomLineStatus(false);

        popupWindow = new SlidePopupHelper(mContext, searchView,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                SlidePopupHelper.PopupType.TYPE_RIGHT);
    }

    /**
     * Clears the panel and the shared query without reloading; the list keeps its current rows
     * until filters are applied again.
     */
    private void resetSearch() {
        startDateView.clearValue();
        endDateView.clearValue();
        employeeView.clearValue();
        statusSelector.clearValue();

        // After clearValue the selector is put back on "all" so the next apply sends an empty
        // status, not a stale one.
        statusSelector.setSelectedItem(statusItems.get(0));

        queryParams.reset();

        startDateMap = null;
        endDateMap = null;
    }

    private void initHandler() {
        handler = new DataHandler(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_topbar_img_left:
                back();
                break;

            case R.id.dsp_ll:
                // Opens another instance of this activity with status "0", which seeds its status
                // filter and hides its filter and create buttons.
                Intent approval = new Intent(mContext, DBDListActivity.class);
                approval.putExtra("title", getString(R.string.for_my_approval));
                approval.putExtra("status", "0");
                startActivity(approval);
                break;

            case R.id.order_topbar_search:
                startActivity(new Intent(mContext, AddDBDActivity.class));
                break;

            case R.id.order_topbar_submit:
                // Slides the filter panel in over the root view, offset 0.5 dp down.
                popupWindow.show(findViewById(R.id.root), 0, CommonUtils.dipToPxRounded(mContext, 0.5f));
                break;

            case R.id.plt_topbar_tv_right:
            case R.id.olos_btn_ok:
                // Example: selecting "-1" sends "", selecting "2" sends "2". Empty dates and no
                // employee are also sent as "".
                queryParams.status = statusSelector.getSelectedId().replace("-1", "");
                queryParams.startDate = startDateView.getDateString("yyyy-MM-dd") == null ? "" : startDateView.getDateString("yyyy-MM-dd");
                queryParams.endDate = endDateView.getDateString("yyyy-MM-dd") == null ? "" : endDateView.getDateString("yyyy-MM-dd");
                queryParams.employeeId = employeeView.getSelectedEmployee() == null ? "" : employeeView.getSelectedEmployee().id;

                // A new filter always starts from the first page, not from the page last loaded.
                pageIndex = 1;

                loadList(queryParams);

                popupWindow.dismiss();
                break;

            case R.id.olos_btn_reset:
                resetSearch();
                break;

            // button3 belongs to the dialog built in onCreate with this activity as its listener;
            // it closes the dialog and restarts the list refresh.
            case R.id.button3:
                dialog.dismiss();
                listView.startRefresh();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dbd_layout_list);

        // Permissions are refreshed before initViews reads isCanCreate.
        DbdWarehouseConfig.getInstance(this).refreshPermissions();

        // Without the extra the status filter starts empty, i.e. all statuses.
        queryParams.status = getIntent().hasExtra("status") ? getIntent().getStringExtra("status") : "";

        dialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), ConfirmDialog.TYPE_NORMAL, this);

        initHandler();
        initViews();
        bindListeners();
        initSearchView();

        // Registers as an observer; EventBus posts such as "reinit_activity" reach
        // refreshActivity.
        EventBus.getInstance().addObserver(this);
    }

    /**
     * Reloads the first page with whatever filters the shared query holds at that moment.
     */
    @Override
    public void refreshActivity(EventBus.DataEvent event) {
        pageIndex = 1;
        loadList(queryParams);
    }
}
