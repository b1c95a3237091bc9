/*
 * Lists shipping notes page by page for a delivery date range. onCreate wires the date pickers,
 * the search button and the pull list to listener classes, then starts a refresh. search bumps
 * pageIndex and starts a request thread, and ListHandler takes the reply on the main thread. A
 * first page replaces deliveryList and later pages append to it; on failure pageIndex is rolled
 * back so the same page is asked again. The adapter is built on deliveryList and told of each
 * change.
 */
package com.wellavan.lightapp.fahuo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.fahuo.adapter.FaHuoListAdapter;
import com.wellavan.lightapp.fahuo.model.DeliveryDetail;
import com.wellavan.lightapp.fahuo.model.DeliveryQuery;
import com.wellavan.lightapp.fahuo.net.response.DeliveryListRequest;
import com.wellavan.lightapp.fahuo.net.response.SentListResponse;
import com.wellavan.lightapp.fahuo.prefs.FahuoPermissions;
import com.wellavan.lightapp.fahuo.request.DeliveryRequest;
import com.wellavan.lightapp.fahuo.request.DeliveryRequestThread;
import com.wellavan.lightapp.view.BaseDateView_vertical;
import com.wellavan.lightapp.view.NoNetView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shipping notes (发货单) by page, filtered by the delivery date range; a row opens its detail.
 */
public class FaHuoDanListActivity extends WqBaseActivity implements View.OnClickListener {

    CustomListview listView;
    NoNetView emptyView;
    BaseDateView_vertical startDateView;
    BaseDateView_vertical endDateView;
    HashMap<String, String> startDateMap;
    HashMap<String, String> endDateMap;
    DeliveryQuery searchCondition = new DeliveryQuery();
    List<DeliveryDetail> deliveryList = new ArrayList<DeliveryDetail>();
    int pageIndex = 0;
    private FaHuoListAdapter adapter;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fahuo_layout_list);
        FahuoPermissions.getInstance(this).syncPermissions();
        handler = new ListHandler();

        findViewById(R.id.order_topbar_img_left).setOnClickListener(this);
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.order_topbar_tv_center)).setText(title == null ? getString(R.string.fahuodan_list_title) : title);

        startDateView = (BaseDateView_vertical) findViewById(R.id.fahuo_start_date);
        endDateView = (BaseDateView_vertical) findViewById(R.id.fahuo_end_date);
        startDateView.setLabel(getString(R.string.allocation_date_start));
        endDateView.setLabel(getString(R.string.allocation_date_end));
        startDateView.setOnDateChangedListener(new FaHuoDanListStartDateListener(this));
        endDateView.setOnDateChangedListener(new FaHuoDanListEndDateListener(this));
        findViewById(R.id.fahuo_search_btn).setOnClickListener(this);

        listView = (CustomListview) findViewById(R.id.list_lv);
        emptyView = (NoNetView) findViewById(R.id.nnv_view);
        emptyView.reloadView.setOnClickListener(new FaHuoDanListClickListener(this));
        adapter = new FaHuoListAdapter(this, deliveryList);
        listView.setAdapter(adapter);
        listView.setonRefreshListener(new FaHuoDanListRefreshListener(this));
        listView.setonHistoryListener(new FaHuoDanListLoadMoreListener(this));
        listView.setOnItemClickListener(new FaHuoDanListItemClickListener(this));
        // The first load goes through the list's refresh path rather than calling search directly.
        listView.startRefresh();
    }

    /**
     * Asks for the next page (pageIndex 0 after a refresh asks for page 1) with the dates picked.
     */
    void search(DeliveryQuery query) {
        // Dates are read from the pickers only for the screen's own condition on a first page, so
        // later pages keep the range the first page used even if the pickers have changed since.
        if (query == searchCondition && pageIndex == 0 && startDateView != null) {
            // An unset picker gives null, which is stored as "" so the query has no bound.
            query.startDate = startDateView.getDateString("yyyy-MM-dd") == null ? "" : startDateView.getDateString("yyyy-MM-dd");
            query.endDate = endDateView.getDateString("yyyy-MM-dd") == null ? "" : endDateView.getDateString("yyyy-MM-dd");
        }
        // Incremented before the request, so pageIndex already names the page in flight when the
        // reply arrives.
        pageIndex++;
        new DeliveryRequestThread(handler, new DeliveryListRequest(auth_code, query, String.valueOf(pageIndex))).start();
    }

    void openDetail(DeliveryDetail detail) {
        Intent intent = new Intent(this, FaHuoDanDetailActy.class);
        intent.putExtra("sentId", detail.sentId);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.order_topbar_img_left) {
            back();
        } else if (v.getId() == R.id.fahuo_search_btn) {
            // a new date range starts again from page 1
            listView.startRefresh();
        }
    }

    class ListHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != DeliveryRequest.REQ_LIST) {
                return;
            }
            SentListResponse response = (SentListResponse) msg.obj;
            // A pageIndex of 1 marks a refresh reply, which also decides below which list
            // completion to signal.
            boolean first = pageIndex == 1;
            if (response != null && response.getMessage() && "1".equals(response.resultCode)) {
                if (first) {
                    // Cleared only after a first page succeeds, so a failed refresh leaves the old
                    // rows on screen.
                    deliveryList.clear();
                }
                for (DeliveryDetail item : response.items) {
                    // the list row shows customer, note and order numbers, amount, date, deliverer
                    item.title = item.customerName;
                    item.sendCode = item.sentNo;
                    item.orderCode = item.orderNo;
                    item.amount = item.sentAmount;
                    item.date = item.sentTime;
                    item.confirmEmp = item.sentEmpName;
                    deliveryList.add(item);
                }
                adapter.notifyDataSetChanged();
                // More pages are assumed only when a page came back full. With perPage 20, 20
                // items enable load-more and 7 items disable it; a perPage of 0 always disables
                // it.
                if (response.perPage > 0 && response.items.size() >= response.perPage) {
                    listView.enableLoadMore();
                } else {
                    listView.disableLoadMore();
                }
                if (deliveryList.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.showNoData();
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            } else {
                // Undoes the increment so the next refresh or load-more asks for the same page
                // again: a failed page 3 leaves pageIndex at 2.
                pageIndex--;
                String message = response == null ? null : response.message;
                // With no rows, the message fills the empty view; with rows on screen, it shows as
                // a toast so the rows stay visible.
                if (deliveryList.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.showMessage(CommonUtils.isBlank(message) ? getString(R.string.connect_timeout) : message);
                } else {
                    showToast(CommonUtils.isBlank(message) ? getString(R.string.connect_timeout) : message);
                }
            }
            // first was read before the rollback above, so even a failed refresh ends the refresh
            // spinner.
            if (first) {
                listView.onRefreshComplete("");
            } else {
                listView.onLoadMoreComplete();
            }
        }
    }
}
