/*
 * Lists submitted store reports page by page, with refresh, load-more and a slide-in filter panel.
 * refresh and loadMore both fill the shared request condition and call loadStores. loadStores
 * sends a StoreDataRequest on a ReportThread bound to the StoreListHandler, and refreshing records
 * which kind of load is pending. The filter panel sets the customer, store code and date range in
 * request, and its OK button starts a new first-page load. The activity also registers with
 * EventBus and refreshes in refreshActivity.
 */
package com.wellavan.lightapp.store;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.kehu.view.SingleTextView_vertical;
import com.wellavan.lightapp.store.adapter.StoreSearchAdapter;
import com.wellavan.lightapp.store.helper.StoreDisplayHelper;
import com.wellavan.lightapp.store.model.OrderEntity;
import com.wellavan.lightapp.store.model.StoreQueryCondition;
import com.wellavan.lightapp.store.report.ReportThread;
import com.wellavan.lightapp.store.report.request.StoreDataRequest;
import com.wellavan.lightapp.view.CustomerSelectView_Vertical;
import com.wellavan.lightapp.view.DateViewNoClear_vertical;
import com.wellavan.lightapp.view.NoNetView;
import com.wellavan.lightapp.view.SlidePopupHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observer;

public class StoreListActivity extends WqBaseActivity implements View.OnClickListener,
    ConfirmDialog.ButtonClickListener, Observer {

  private ImageView backImage;
  private TextView titleView;
  private ImageButton searchButton;

  CustomListview listView;
  NoNetView noNetView;
  private Handler handler;
  StoreSearchAdapter adapter;

  /**
   * This is the backing list shared with adapter; loadMore reads the submitTime of its last entry
   * as the cursor.
   */
  List<OrderEntity> stores;
  private SlidePopupHelper filterPopup;
  private View searchView;

  private CustomerSelectView_Vertical customerSelect;
  private SingleTextView_vertical codeInput;
  DateViewNoClear_vertical startDate;
  DateViewNoClear_vertical endDate;


  private ConfirmDialog tipDialog;

  /**
   * One condition object is reused by every load, so filter values carry across refresh and
   * loadMore until they are changed or reset.
   */
  private StoreQueryCondition request = new StoreQueryCondition();

  /**
   * These date maps are taken from the pickers right after setDate(null), and resetFilter sets
   * both to null.
   */
  HashMap<String, String> startDateValues;
  HashMap<String, String> endDateValues;

  /**
   * true while the pending load is a refresh and false for a load-more; it is set before each
   * request.
   */
  boolean refreshing = true;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.store_layout_storeslist);
    StoreDisplayHelper.getInstance().saveCreateStoreFlag();
    
    tipDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip),
        ConfirmDialog.TYPE_SINGLE, this);

    // The order matters: the handler exists before any list listener can start a load, and
    // initList looks up backImage and searchButton, which bindListeners then uses.
    initHandler();
    initList();
    bindListeners();
    initSearchPanel();

    // Registers this activity with EventBus; refreshActivity reloads the first page for each
    // DataEvent.
    EventBus.getInstance().addObserver(this);
  }

  /**
   * Shows a progress dialog, then sends a StoreDataRequest with the login token and the condition
   * on a new ReportThread bound to handler.
   */
  private void loadStores(StoreQueryCondition condition) {

    showProgressDialog(getString(R.string.store_getstores_loading));

    final String token = LoginSettings.getInstance()
        .getToken(this);
    StoreDataRequest request = new StoreDataRequest(token, condition);

    ReportThread thread = new ReportThread(handler, request);
    thread.start();

  }

  @SuppressWarnings("deprecation")
  private void initList() {

  	backImage = (ImageView) this.findViewById(R.id.store_topbar_img_left);
  	titleView = (TextView) this.findViewById(R.id.store_topbar_tv_center);
    titleView.setText(getString(R.string.store_report_records));
    
    searchButton = (ImageButton) this.findViewById(R.id.store_topbar_search);
    searchButton.setVisibility(View.VISIBLE);

    listView = (CustomListview) this.findViewById(R.id.store_list_lv);
    noNetView = (NoNetView) this.findViewById(R.id.nnv_view);
    // The reload button of the no-network view calls refresh.
    noNetView.reloadView.setOnClickListener(new StoreListRetryListener(this));

    stores = new ArrayList<OrderEntity>();
    adapter = new StoreSearchAdapter(this, stores);

    listView.setAdapter(adapter);
    listView.setHeadViewBackgroundResource(R.color.system_bg);
    // Refresh, load-more and item clicks are each handed to a small listener class that holds this
    // activity.
    listView.setonRefreshListener(new StoreListRefreshListener(this));

    listView.setonHistoryListener(new StoreListHistoryListener(this));

    listView.setOnItemClickListener(new StoreListItemClickListener(this));

    listView.setupView();
    listView.resetView();


  }

  private void bindListeners() {
  	backImage.setOnClickListener(this);
    searchButton.setOnClickListener(this);
  }

  @SuppressWarnings("deprecation")
  private void initSearchPanel() {

    final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    searchView = inflater.inflate(R.layout.store_layout_storesearch, null);

    customerSelect = (CustomerSelectView_Vertical) searchView.findViewById(R.id.store_search_cname_ll);
    codeInput = (SingleTextView_vertical) searchView.findViewById(R.id.store_search_code_ll);
    startDate = (DateViewNoClear_vertical) searchView.findViewById(R.id.store_search_store_date_start_ll);
    endDate = (DateViewNoClear_vertical) searchView.findViewById(R.id.store_search_store_date_end_ll);
    endDate.setBottomLineStatus(false);

    final TextView titleView = (TextView) searchView.findViewById(R.id.plt_topbar_tv_right);
    titleView.setVisibility(View.GONE);

    final View searchButton = searchView.findViewById(R.id.slss_btn_ok);
    searchButton.setOnClickListener(this);

    final View resetButton = searchView.findViewById(R.id.slss_btn_reset);
    resetButton.setOnClickListener(this);

    customerSelect.setLabel(getString(R.string.customer));
    customerSelect.setHint(getString(R.string.select_customer_tips));
    codeInput.setLabel(getString(R.string.store_code));
    codeInput.setHint(getString(R.string.input_store_code));

    startDate.setLabel(getString(R.string.start_date));
    startDate.setDate(null);
    startDate.setHint(getString(R.string.select_time));

    endDate.setLabel(getString(R.string.end_date));
    endDate.setDate(null);
    endDate.setHint(getString(R.string.select_time));

    startDateValues = startDate.getDate();
    endDateValues = endDate.getDate();
    startDate.setOnDateChangedListener(new StartDateSelectListener(this));
    endDate.setOnDateChangedListener(new EndDateSelectListener(this));


    // The panel fills the screen and slides in from the right. The search button shows it, and OK
    // dismisses it.
    filterPopup = new SlidePopupHelper(mContext, searchView, LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT, SlidePopupHelper.PopupType.TYPE_RIGHT);

  }

  /**
   * Clears the panel's widgets and the matching fields in request but does not reload, so the old
   * list stays until the next search or refresh.
   */
  private void resetFilter() {
    customerSelect.clearSelection();
    codeInput.clearText();
    startDate.clearDate();
    endDate.clearDate();

    request.customerCode = "";
    request.startDate = "";
    request.endDate = "";
    request.storeNo = "";

    endDateValues = null;
    startDateValues = null;
  }

  private void initHandler() {

    handler = new StoreListHandler(this);

  }

  /**
   * Starts over from the first page with pageFlag "1" and a cleared cursor, keeping the current
   * filters.
   */
  protected void refresh() {
    refreshing = true;
    request.pageFlag = "1";
    request.cursor = "";
    loadStores(request);
  }

  /**
   * Asks for the next page with pageFlag "0" and the submitTime of the last loaded store as the
   * cursor, so stores must hold at least one entry.
   */
  protected void loadMore() {
    refreshing = false;
    request.pageFlag = "0";
    request.cursor = stores.get(stores.size() - 1).submitTime;
    loadStores(request);
  }



  @Override
  public void onClick(View view) {

    switch (view.getId()) {
    case R.id.store_topbar_img_left:
      back();
      break;
    // button3 is tipDialog's single button; closing the dialog also calls listView.resetView().
    case R.id.button3:
      tipDialog.dismiss();
      listView.resetView();
      break;
    case R.id.store_topbar_search:
    	filterPopup.show(this.findViewById(R.id.root), 0, 0);
      break;
    case R.id.slss_btn_ok:
      // With no customer selected the code becomes empty, and the typed store code is trimmed, so
      // " A12 " becomes "A12".
      request.customerCode = customerSelect.getCustomer() == null ? "" : customerSelect.getCustomer().code;
      request.storeNo = codeInput.getText().toString().trim();

      //获取开始日期
      request.startDate = startDate.getDateString("yyyy-MM-dd") == null ? "" : startDate.getDateString("yyyy-MM-dd");
      //获取截止日期
      request.endDate = endDate.getDateString("yyyy-MM-dd") == null ? "" : endDate.getDateString("yyyy-MM-dd");

      // Dates are read as yyyy-MM-dd and null becomes an empty string; then a first-page load runs
      // with the new filters and the panel closes.
      refresh();
      filterPopup.dismiss();
      break;
    case R.id.slss_btn_reset:
      resetFilter();
      break;
    default:
      break;
    }

  }

  @Override
  public void refreshActivity(EventBus.DataEvent event) {
    refresh();
  }



}
