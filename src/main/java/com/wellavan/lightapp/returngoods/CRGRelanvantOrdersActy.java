/*
 * Lists a customer's related orders page by page. onCreate wires the list, its listeners and a
 * main-thread Handler, then loadOrders starts a ReturnRequestThread whose reply comes back through
 * that Handler. The page field is shared by loadOrders, loadMore and the Handler, which rolls it
 * back when a load fails. orders is the adapter's own list, so changing it changes what the list
 * shows.
 */
package com.wellavan.lightapp.returngoods;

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
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.returngoods.adapter.ReturnGoodsOrderAdapter;
import com.wellavan.lightapp.returngoods.model.ReturnOrder;
import com.wellavan.lightapp.returngoods.request.RelevantOrdersResponse;
import com.wellavan.lightapp.returngoods.request.ReturnRequest;
import com.wellavan.lightapp.returngoods.request.ReturnRequestThread;
import com.wellavan.lightapp.view.NoNetView;

import java.util.HashMap;
import java.util.List;

/**
 * Orders of the return's customer ("CMCustomerInfo"); a row opens its products, and once
 * products were taken back this screen closes too.
 */
public class CRGRelanvantOrdersActy extends WqBaseActivity implements View.OnClickListener {

    CustomListview listView;
    List<ReturnOrder> orders;
    int clickedPosition = -1;
    int page = 1;
    private ReturnGoodsOrderAdapter adapter;
    private NoNetView emptyView;
    private CustomerInfo customer;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.return_goods_layout_types);
        customer = (CustomerInfo) getIntent().getSerializableExtra("CMCustomerInfo");
        findViewById(R.id.order_topbar_img_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.order_topbar_tv_center)).setText(getString(R.string.rg_relevant_orders));
        emptyView = (NoNetView) findViewById(R.id.nnv_view);
        listView = (CustomListview) findViewById(R.id.list_lv);
        adapter = new ReturnGoodsOrderAdapter(this);
        // Because orders is the adapter's own list, the handler edits the shown data directly and
        // only needs to call notifyDataSetChanged.
        orders = adapter.items;
        listView.setAdapter(adapter);
        listView.setonRefreshListener(new RelevantOrdersRefreshListener(this));
        listView.setonHistoryListener(new RelevantOrdersRetryListener(this));
        listView.setOnItemClickListener(new RelevantOrdersItemClickListener(this));
        // The handler must exist before loadOrders runs, since each request thread is given it; it
        // is created here on the main thread, so handleMessage runs there too.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                dismissProgressDialog();
                RelevantOrdersResponse response = (RelevantOrdersResponse) msg.obj;
                if (response.isSuccess() && "1".equals(response.code)) {
                    // Page 1 replaces the list and later pages append; for example, page 2 adds
                    // its orders after those of page 1.
                    if (page == 1) {
                        orders.clear();
                    }
                    orders.addAll(response.orders);
                    adapter.notifyDataSetChanged();
                    // Load more is switched off after every successful reply.
                    listView.disableLoadMore();
                    if (orders.isEmpty()) {
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.showNoData();
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                } else {
                    // Undoing loadMore's increment lets the next try ask for the same page again;
                    // page 1 is never lowered.
                    if (page > 1) {
                        page--;
                    }
                    // A blank server message falls back to the connect-timeout text.
                    showToast(CommonUtils.isBlank(response.message) ? getString(R.string.connect_timeout) : response.message);
                }
                // Both indicators stop on success and on failure alike.
                listView.onRefreshComplete("");
                listView.onLoadMoreComplete();
            }
        };
        // The first load resets to page 1 and shows the progress dialog.
        loadOrders(true, true, false);
    }

    /** refresh starts again at page 1; progress shows a dialog; the third flag is not used. */
    void loadOrders(boolean refresh, boolean progress, boolean unused) {
        if (refresh) {
            page = 1;
        }
        if (progress) {
            showProgressDialog("");
        }
        HashMap<String, String> params = new HashMap<String, String>();
        // A missing customer sends an empty cmId instead of failing.
        params.put("cmId", customer == null ? "" : customer.id);
        params.put("page", String.valueOf(page));
        new ReturnRequestThread(handler, new ReturnRequest(ReturnRequest.ORDERS, auth_code, params)).start();
    }

    void loadMore() {
        // page is raised before the request is sent and is lowered again only by the handler when
        // the load fails.
        page++;
        loadOrders(false, false, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 291 that comes back RESULT_OK closes this screen; any
        // other result leaves the list as it is.
        if (requestCode == 291 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.order_topbar_img_left) {
            back();
        }
    }
}
