/*
 * Lists customer returns one server page at a time. Pull-to-refresh resets page to 1 and load-more
 * increments it; load then sends a LIST request on a background thread. ListHandler receives the
 * reply on the main thread, replaces or appends rows, and copies each order's return fields into
 * the names the row adapter shows. A failed later page rolls page back. An EventBus event, posted
 * after a return is saved, reloads the first page. A row opens CustomerReturnGoodsDetailActy by
 * id, and "+" opens CustomerReturnTypeListActy.
 */
package com.wellavan.lightapp.returngoods;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.returngoods.adapter.ReturnGoodsOrderAdapter;
import com.wellavan.lightapp.returngoods.cache.ReturnPermissions;
import com.wellavan.lightapp.returngoods.model.ReturnOrder;
import com.wellavan.lightapp.returngoods.request.GetReturnListResponse;
import com.wellavan.lightapp.returngoods.request.ReturnRequest;
import com.wellavan.lightapp.returngoods.request.ReturnRequestThread;
import com.wellavan.lightapp.view.NoNetView;

import java.util.HashMap;

/**
 * Customer return orders by page; a row opens its detail, "+" starts a new return (by type).
 */
public class CustomerReturnGoodsListActivity extends WqBaseActivity implements View.OnClickListener {

    CustomListview listView;
    NoNetView emptyView;
    ReturnGoodsOrderAdapter adapter;
    /**
     * One-based page number: incremented before a load-more request and decremented again if that
     * request fails, so it always names the last page loaded.
     */
    int page = 1;
    private Handler handler;
    private TextView addButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.return_goods_layout_list);
        ReturnPermissions.getInstance(this).refreshPermissions();
        handler = new ListHandler();

        findViewById(R.id.order_topbar_img_left).setOnClickListener(this);
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.order_topbar_tv_center)).setText(title == null ? getString(R.string.rg_list_title) : title);
        addButton = (TextView) findViewById(R.id.order_topbar_submit);
        addButton.setText(getString(R.string.rg_add));
        addButton.setOnClickListener(this);
        // "+" shows only for users allowed to create returns.
        addButton.setVisibility(ReturnPermissions.getInstance(this).canCreateReturn() ? View.VISIBLE : View.GONE);

        listView = (CustomListview) findViewById(R.id.list_lv);
        emptyView = (NoNetView) findViewById(R.id.nnv_view);
        adapter = new ReturnGoodsOrderAdapter(this);
        listView.setAdapter(adapter);
        listView.setonRefreshListener(new CustomListview.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                load();
            }
        });
        listView.setonHistoryListener(new CustomListview.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                load();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position counts header rows; with one header, position 1 is the first order.
                ReturnOrder order = adapter.items.get(position - listView.getHeaderViewsCount());
                Intent intent = new Intent(mContext, CustomerReturnGoodsDetailActy.class);
                intent.putExtra("id", order.id);
                startActivity(intent);
            }
        });
        EventBus.getInstance().addObserver(this);
        listView.startRefresh();
    }

    void load() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        new ReturnRequestThread(handler, new ReturnRequest(ReturnRequest.LIST, auth_code, params)).start();
    }

    @Override
    public void refreshActivity(EventBus.DataEvent event) {
        // Any reinit event restarts from page 1, which the handler treats as a refresh that
        // replaces the rows.
        page = 1;
        load();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.order_topbar_img_left) {
            back();
        } else if (v.getId() == R.id.order_topbar_submit) {
            startActivity(new Intent(this, CustomerReturnTypeListActy.class));
        }
    }

    class ListHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Only LIST replies are handled; other message kinds are ignored.
            if (msg.what != ReturnRequest.LIST) {
                return;
            }
            GetReturnListResponse response = (GetReturnListResponse) msg.obj;
            // Read before any rollback, so a failed first page is still ended as a refresh.
            boolean first = page == 1;
            // Success needs both the transport flag and a code of "1".
            if (response.isSuccess() && "1".equals(response.code)) {
                if (first) {
                    adapter.items.clear();
                }
                for (ReturnOrder order : response.returnList) {
                    // the row shows customer, return number, amount, kinds, time, submitter, state
                    order.goodsName = order.cmName;
                    order.orderCode = order.returnNo;
                    order.amount = order.returnAmount;
                    // The actual amount shows only for status "1"; every other state leaves it
                    // blank.
                    order.actualAmount = "1".equals(order.returnStatus) ? order.confirmAmount : "";
                    order.varietyCount = order.prodColNum;
                    order.submitTime = order.returnTime;
                    order.submitUser = order.returnEmpName;
                    order.status = order.returnStatus;
                    order.supplierName = order.dealerName;
                    order.customerId = order.cmId;
                    order.customerName = order.cmName;
                    adapter.items.add(order);
                }
                adapter.notifyDataSetChanged();
                // A full page means more may follow: with limit 20, 20 rows enable load-more and
                // 15 disable it; a limit of 0 always disables it.
                if (response.limit > 0 && response.returnList.size() >= response.limit) {
                    listView.enableLoadMore();
                } else {
                    listView.disableLoadMore();
                }
                if (adapter.items.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.showNoData();
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            } else {
                // Stepping back means the next load-more asks for the same page again.
                if (!first) {
                    page--;
                }
                String message = CommonUtils.isBlank(response.message) ? getString(R.string.connect_timeout) : response.message;
                // With no rows shown, the error fills the empty view; otherwise the existing rows
                // stay and a toast shows it.
                if (adapter.items.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.showMessage(message);
                } else {
                    showToast(message);
                }
            }
            // Ends the spinner that matches the kind of request, refresh or load-more.
            if (first) {
                listView.onRefreshComplete("");
            } else {
                listView.onLoadMoreComplete();
            }
        }
    }
}
